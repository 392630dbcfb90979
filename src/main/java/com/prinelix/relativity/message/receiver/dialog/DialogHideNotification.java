/*
 * Payload-free notification typed DIALOG_HIDE, the message Dialogs.hide sends to dialog-hide
 * receivers.
 */
package com.prinelix.relativity.message.receiver.dialog;

import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.ProtectedNotificationType;

public class DialogHideNotification extends Notification {

    public DialogHideNotification() {
        super(ProtectedNotificationType.DIALOG_HIDE);
    }
}
