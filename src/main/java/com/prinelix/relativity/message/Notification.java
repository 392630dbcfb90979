/*
 * Base message carrying the int type that NotificationCenter uses to choose receivers.
 */
package com.prinelix.relativity.message;

public class Notification {
    public int notificationType;

    public Notification(int notificationType) {
        this.notificationType = notificationType;
    }

    public int getNotificationType() {
        return notificationType;
    }
}
