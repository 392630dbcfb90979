// Stand-in for the PullToZoomListView library (not available here): a ListView with the one
// member the app calls beside ListView's own; the header does not zoom.
package com.matrixxun.pulltozoomlistsimple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullToZoomListView extends ListView {

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The header becomes list position 0, so the adapter's rows start at position 1.
     */
    public void setHeaderView(View view) {
        addHeaderView(view);
    }
}
