/*
 * Receiver that, on FRAGMENT_FINISH, goes back a page and hands the notification's Bundle to a
 * page as its result.
 */
package com.prinelix.relativity.message.receiver.fragment;

import com.prinelix.relativity.app.PageManager;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.ProtectedNotificationType;
import com.prinelix.relativity.message.Receiver;

public class FragmentFinishReceiver implements Receiver {
    @Override
    public int getNotificationType() {
        return ProtectedNotificationType.FRAGMENT_FINISH_MESSSAGE;
    }

    @Override
    public void handler(Notification message) {
        FragmentFinishNotification msg = (FragmentFinishNotification) message;
        // Goes back first, then takes the tail page of the root manager and gives the bundle to
        // that page's from-page. The order decides which page getTailPage returns.
        PageSwitcher.back();
        PageManager.getRootFragmentManager().getTailPage().getFromPage().doPageResult(msg.getBundle());
    }
}
