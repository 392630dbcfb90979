/*
 * Darkens the screen except for a clear window at a caller-given rectangle, and outlines that
 * window with a rounded border. setCenterRect and clearCenterRect store the window and request a
 * redraw, and onDraw reads it. While the window is null, onDraw draws nothing at all, not even the
 * ImageView content.
 */
package com.belviren.academy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.prinelix.relativity.util.DensityUtil;

public class MaskView extends ImageView{
    
    private final static String TAG = "Plugin-Camera";

    private Context mContext;

    private Paint mLinePaint;
    private Paint mAreaPaint;
    
    private Rect backRect;
    
    private RectF mCenterRect = null;
    int widthScreen;
    int heightScreen;

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

        mContext = context;
        Point p = DensityUtil.getScreenMetrics(mContext);
        widthScreen = p.x;
        heightScreen = p.y;
        // This is fixed at the screen size read during construction, so the darkened area does not
        // follow later size changes.
        backRect = new Rect(0,0,widthScreen,heightScreen);
    }

    private void initPaint() {

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(Color.BLACK);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(25);
        // Alpha is set after setColor because setColor replaces the alpha as well; 180 of 255
        // leaves the stroke about 70 percent opaque.
        mLinePaint.setAlpha(180);

        mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAreaPaint.setColor(Color.BLACK);
        mAreaPaint.setStyle(Paint.Style.FILL);
        mAreaPaint.setAlpha(180);

    }

    public void setCenterRect(Rect rect) {
        Log.i(TAG, "setCenterRect...");
        mCenterRect = new RectF(rect);
        
        // postInvalidate rather than invalidate, so this can be called from a non-UI thread.
        postInvalidate();
    }

    public void clearCenterRect(Rect rect) {
        mCenterRect = null;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
       Log.i(TAG, "onDraw...");
        if (mCenterRect != null) {
            canvas.save();
            canvas.clipRect(mCenterRect);
            // Because drawing is clipped to the window, only the inner half of the 25-pixel stroke
            // shows as a border inside the rectangle.
            canvas.drawRoundRect(mCenterRect, 30, 30, mLinePaint);
            // The clip is already the window, so XOR against the full screen leaves only the area
            // outside it, and the fill below darkens everything except the window.
            canvas.clipRect(backRect, Region.Op.XOR);
            canvas.drawRect(backRect, mAreaPaint);
            canvas.restore();
            super.onDraw(canvas);
        }
    }
}
