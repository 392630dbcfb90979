/*
 * Handler bound to one notification type, which NotificationCenter reads when registering it.
 */
package com.prinelix.relativity.message;

public interface Receiver {
    int getNotificationType();
    void handler(Notification message);
}
