package com.prinelix.relativity.message.receiver.dialog;

import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.ProtectedNotificationType;

/**
 * Asks for the dialog with this content. The title is not kept: the dialog shows only the
 * content.
 */
public class DialogShowNotification extends Notification {

    private String content;

    public DialogShowNotification(String title, String content) {
        super(ProtectedNotificationType.DIALOG_SHOW);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
