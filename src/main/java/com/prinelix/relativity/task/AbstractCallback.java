package com.prinelix.relativity.task;

import android.util.Log;

/**
 * Base of every callback. Each callback declares its own doSuccess.
 */
public abstract class AbstractCallback {

    private static final String TAG = AbstractCallback.class.getSimpleName();

    public void doException(Throwable t) {
        Log.e(TAG, "task failed", t);
    }
}
