/*
 * Inflates the margin_title_arrow layout into this LinearLayout and keeps its title TextView, so
 * callers can change the displayed text through setTitle.
 */
package com.belviren.academy.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviren.academy.R;

public class MarginTitleArrowView extends LinearLayout {

    private TextView mTitleView;

    public MarginTitleArrowView(Context context) {
        super(context);
        inflate(context, R.layout.margin_title_arrow, this);
        mTitleView = (TextView) findViewById(R.id.titleTextView);
    }

    public void setTitle(CharSequence text) {
        mTitleView.setText(text);
    }
}
