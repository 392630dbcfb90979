package com.prinelix.relativity.message.receiver.toast;

import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.ProtectedNotificationType;

public class ToastShowNotification extends Notification {

    private String text;

    public ToastShowNotification(String text) {
        super(ProtectedNotificationType.TOAST_SHOW);
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
