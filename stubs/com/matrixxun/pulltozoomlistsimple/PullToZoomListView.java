// Stand-in for the PullToZoomListView library (not available here): a ListView whose header
// stretches while the list is pulled down past its top and springs back when let go.
package com.matrixxun.pulltozoomlistsimple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class PullToZoomListView extends ListView {

    private View header;
    private int headerHeight;
    private int stretch;
    private float lastY;

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The header becomes list position 0, so the adapter's rows start at position 1.
     */
    public void setHeaderView(View view) {
        header = view;
        addHeaderView(view);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (header != null) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    headerHeight = header.getHeight();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = ev.getY() - lastY;
                    lastY = ev.getY();
                    if (getFirstVisiblePosition() == 0 && header.getTop() >= 0 && (dy > 0 || stretch > 0)) {
                        stretch = Math.max(0, stretch + (int) (dy / 2));
                        lp.height = headerHeight + stretch;
                        header.setLayoutParams(lp);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (stretch > 0) {
                        stretch = 0;
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        header.setLayoutParams(lp);
                        // The list saw no move, so it must not take this release as a tap.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
