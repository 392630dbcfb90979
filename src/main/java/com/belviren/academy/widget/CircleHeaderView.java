/*
 * Inflates the circle_header layout into this LinearLayout and keeps its image and title views, so
 * callers can load the picture through getImageView and change the text through setTitle.
 */
package com.belviren.academy.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviren.academy.R;
import com.prinelix.relativity.view.RoundedImageView;

public class CircleHeaderView extends LinearLayout{

    private RoundedImageView mImageView;
    private TextView mTitleText;

    public CircleHeaderView(Context context) {
        super(context);
        inflate(context, R.layout.circle_header, this);
        mImageView = (RoundedImageView) findViewById(R.id.circle_header_image);
        // The corner radius of 50 is set once here; a later setCornerRadius call on the returned
        // view replaces it.
        mImageView.setCornerRadius(50.0F);
        mTitleText = (TextView) findViewById(R.id.circle_header_title);
    }

    public ImageView getImageView() {
        return mImageView;
    }
    public TextView getTitleText() {
        return mTitleText;
    }

    public void setTitle(CharSequence title) {
        mTitleText.setText(title);
    }
}
