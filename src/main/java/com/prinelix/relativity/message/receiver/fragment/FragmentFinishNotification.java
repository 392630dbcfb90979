/*
 * FRAGMENT_FINISH notification carrying a Bundle, which FragmentFinishReceiver passes on as a page
 * result.
 */
package com.prinelix.relativity.message.receiver.fragment;

import android.os.Bundle;

import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.ProtectedNotificationType;

public class FragmentFinishNotification extends Notification {

    /**
     * Stored as given, with no null check.
     */
    private Bundle bundle;

    public FragmentFinishNotification(Bundle bundle) {
        super(ProtectedNotificationType.FRAGMENT_FINISH_MESSSAGE);
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
