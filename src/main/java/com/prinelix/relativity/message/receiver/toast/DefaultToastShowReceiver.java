package com.prinelix.relativity.message.receiver.toast;

import android.widget.Toast;

import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.ProtectedNotificationType;
import com.prinelix.relativity.message.Receiver;

/**
 * Shows the text of each TOAST_SHOW notification in the one toast it was given.
 */
public class DefaultToastShowReceiver implements Receiver {

    private Toast toast;

    public DefaultToastShowReceiver(Toast toast) {
        this.toast = toast;
    }

    @Override
    public int getNotificationType() {
        return ProtectedNotificationType.TOAST_SHOW;
    }

    @Override
    public void handler(Notification message) {
        toast.setText(((ToastShowNotification) message).getText());
        toast.show();
    }
}
