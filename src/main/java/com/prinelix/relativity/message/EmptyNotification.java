/*
 * A notification with only a type and no payload.
 */
package com.prinelix.relativity.message;

public class EmptyNotification extends Notification {
    public EmptyNotification(int messageType) {
        super(messageType);
    }
}
