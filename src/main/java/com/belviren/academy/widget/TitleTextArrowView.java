/*
 * Inflates the title_text_arrow layout into this LinearLayout and caches its title and content
 * TextViews once, so setTitle and setContent change the two lines of text independently without a
 * lookup on each call.
 */
package com.belviren.academy.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviren.academy.R;

public class TitleTextArrowView extends LinearLayout {

    private TextView mTitleView;
    private TextView mContentView;

    public TitleTextArrowView(Context context) {
        super(context);
        inflate(context, R.layout.title_text_arrow, this);
        mTitleView = (TextView) findViewById(R.id.titleTextView);
        mContentView = (TextView) findViewById(R.id.contentTextView);
    }

    public void setTitle(CharSequence text) {
        mTitleView.setText(text);
    }

    public void setContent(CharSequence text) {
        mContentView.setText(text);
    }
}
