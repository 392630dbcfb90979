package com.belviren.academy.widget;

import android.content.Context;

import com.belviren.academy.R;
import com.prinelix.relativity.widget.RDialog;

public class Dialogs {

    /**
     * The loading dialog: a progress and the text each show message sets as its content.
     */
    public static RDialog createLoadingDialog(Context context) {
        return new RDialog(context, R.layout.loading_dialog, R.id.loadingText);
    }
}
