/*
 * Inflates the title_arrow layout into this LinearLayout and looks up its title TextView once, so
 * setTitle can update the text without searching again.
 */
package com.belviren.academy.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviren.academy.R;

public class TitleArrowView extends LinearLayout {

    private TextView mTitleView;

    public TitleArrowView(Context context) {
        super(context);
        inflate(context, R.layout.title_arrow, this);
        mTitleView = (TextView) findViewById(R.id.titleTextView);
    }

    public void setTitle(CharSequence text) {
        mTitleView.setText(text);
    }
}
