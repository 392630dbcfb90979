/*
 * Makes a view flash by flipping its pressed state on each CountDownTimer tick, then puts back the
 * pressed state recorded at construction when the timer ends. The view is held only through a weak
 * reference, so ticks after the view is collected do nothing.
 */
package com.belviren.academy.effective;

import android.os.CountDownTimer;
import android.view.View;

import java.lang.ref.WeakReference;

public class Bling {
    private WeakReference<View> viewReference;
    private TimeCount count;
    private boolean stateBackup;

    public Bling(View view) {
        // Defaults to 900 ms in total with a tick every 150 ms.
        this(view, 900, 150);
    }

    public Bling(View view, long durationMillis, long blingMillis) {
        this.viewReference = new WeakReference<View>(view);
        // The state is captured here, not in bling(), so onFinish restores the state from
        // construction time.
        this.stateBackup = view.isPressed();
        this.count = new TimeCount(durationMillis, blingMillis);
    }

    public void bling() {
        count.start();
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long duration, long blingMillis) {
            super(duration, blingMillis);
        }

        @Override
        public void onFinish() {
            View view = viewReference.get();
            if(view != null) {
                view.setPressed(stateBackup);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            View view = viewReference.get();
            if(view != null) {
                view.setPressed(!view.isPressed());
            }
        }
    }
}
