/*
 * Builds one expert list item by inflating expertor_item into this LinearLayout and caching its
 * eight child views once in the constructor. Callers fill the item through the text setters. There
 * is no setter for the picture, so callers load it themselves through getProfileImageView.
 */
package com.belviren.academy.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviren.academy.R;

public class ExpertorView extends LinearLayout {

    private TextView mCityNameText;
    private ImageView mProfileImageView;
    private TextView mNameText;
    private TextView mPupilsText;
    private TextView mCompanyText;
    private TextView mProductText;
    private TextView mDirectionText;
    private TextView mLanguageText;

    public ExpertorView(Context context) {
        super(context);
        // Inflation must come before the lookups below because findViewById searches the children
        // this call adds. A missing id would return null, and the matching setter would then
        // throw.
        inflate(context, R.layout.expertor_item, this);

        mCityNameText = (TextView) findViewById(R.id.cityNameText);
        mProfileImageView = (ImageView) findViewById(R.id.profileImageView);
        mNameText = (TextView) findViewById(R.id.nameText);
        mPupilsText = (TextView) findViewById(R.id.pupilsText);
        mCompanyText = (TextView) findViewById(R.id.companyText);
        mProductText = (TextView) findViewById(R.id.productText);
        mDirectionText = (TextView) findViewById(R.id.directionText);
        mLanguageText = (TextView) findViewById(R.id.languageText);

    }

    public void setCityName(CharSequence cityName) {
        mCityNameText.setText(cityName);
    }

    /**
     * The live child view is returned, so a bitmap or resource set on it changes this item
     * directly.
     */
    public ImageView getProfileImageView() {
        return mProfileImageView;
    }

    public void setNameText(CharSequence text) {
        mNameText.setText(text);
    }

    public void setPupilsText(CharSequence text) {
        mPupilsText.setText(text);
    }

    public void setCompanyText(CharSequence text) {
        mCompanyText.setText(text);
    }

    public void setProductText(CharSequence text) {
        mProductText.setText(text);
    }

    public void setDirectionText(CharSequence text) {
        mDirectionText.setText(text);
    }

    public void setLanguageText(CharSequence text) {
        mLanguageText.setText(text);
    }


}
