package com.prinelix.relativity.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/**
 * A dialog built from a layout, with one TextView for its content.
 */
public class RDialog extends Dialog {

    private TextView contentText;

    public RDialog(Context context, int layoutResId, int contentTextViewId) {
        super(context);
        setContentView(layoutResId);
        contentText = (TextView) findViewById(contentTextViewId);
    }

    public void setContent(CharSequence text) {
        contentText.setText(text);
    }
}
