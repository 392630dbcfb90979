/*
 * Wraps a single styled Button in a LinearLayout and forwards text and click handling to it, so
 * taps are handled by the button rather than by the layout.
 */
package com.belviren.academy.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.belviren.academy.R;
import com.prinelix.relativity.util.DensityUtil;

public class MButtonLayout extends LinearLayout{
    
    private Button button;
    
    public MButtonLayout(Context context,CharSequence text) {
        super(context);
        button = new Button(context);
        button.setBackgroundResource(R.drawable.button_selector);
        button.setText(text);
        button.setTextSize(15);
        button.setTextColor(context.getResources().getColor(R.color.white));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The 30 goes through DensityUtil.dip2px before use, because layout margins are set in
        // pixels.
        layoutParams.topMargin = DensityUtil.dip2px(context, 30);
        button.setLayoutParams(layoutParams);
        button.setGravity(Gravity.CENTER);
        
        addView(button);
        
    }
    
    public void setText(CharSequence text) {
        button.setText(text);
    }
    public CharSequence getText() {
        return button.getText();
    }
    
    /**
     * This overrides View.setOnClickListener, so the listener is attached to the inner button and
     * the surrounding layout never receives one.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }
    
}
