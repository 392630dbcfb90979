package com.prinelix.relativity.util;

import android.text.TextUtils;

import java.util.List;

public class Collections {

    /**
     * The items on one line, joined with ", ".
     */
    public static String join(List<String> items) {
        return TextUtils.join(", ", items);
    }
}
