package com.prinelix.relativity.message.receiver.toast;

import com.prinelix.relativity.message.NotificationCenter;

public class Toasts {

    /**
     * Only posts a message; the toast shows later, on the handler's thread.
     */
    public static void show(String text) {
        NotificationCenter.sendNotification(new ToastShowNotification(text));
    }
}
