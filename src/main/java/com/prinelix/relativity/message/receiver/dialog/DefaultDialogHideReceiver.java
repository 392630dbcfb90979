/*
 * Receiver that hides a given dialog whenever a DIALOG_HIDE notification arrives.
 */
package com.prinelix.relativity.message.receiver.dialog;

import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.ProtectedNotificationType;
import com.prinelix.relativity.message.Receiver;
import com.prinelix.relativity.widget.RDialog;

public class DefaultDialogHideReceiver implements Receiver {

    /**
     * The dialog this receiver acts on, fixed at construction.
     */
    private RDialog dialog;

    public DefaultDialogHideReceiver(RDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getNotificationType() {
        return ProtectedNotificationType.DIALOG_HIDE;
    }

    @Override
    public void handler(Notification message) {
        // The notification itself is unused; only its type routes it here.
        dialog.hide();
    }
}
