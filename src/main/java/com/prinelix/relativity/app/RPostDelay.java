package com.prinelix.relativity.app;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a Postable on the main thread after a delay.
 */
public class RPostDelay {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public interface Postable {
        void doPost();
    }

    public static void postDelayed(final Postable postable, long delayMillis) {
        HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                postable.doPost();
            }
        }, delayMillis);
    }
}
