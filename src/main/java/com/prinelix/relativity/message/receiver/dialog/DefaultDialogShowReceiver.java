/*
 * Receiver that, on DIALOG_SHOW, fills a dialog with a DialogShowNotification's content and shows
 * it.
 */
package com.prinelix.relativity.message.receiver.dialog;

import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.ProtectedNotificationType;
import com.prinelix.relativity.message.Receiver;
import com.prinelix.relativity.widget.RDialog;

public class DefaultDialogShowReceiver implements Receiver {

    private RDialog dialog;

    public DefaultDialogShowReceiver(RDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getNotificationType() {
        return ProtectedNotificationType.DIALOG_SHOW;
    }

    @Override
    public void handler(Notification message) {
        // A DIALOG_SHOW message of another class fails this cast, and the null from an empty
        // delayed send fails at getContent; NotificationCenter catches and prints either one.
        DialogShowNotification msg = (DialogShowNotification) message;
        dialog.setContent(msg.getContent());
        // Content is set before show so the dialog appears with the new text.
        dialog.show();
    }
}
