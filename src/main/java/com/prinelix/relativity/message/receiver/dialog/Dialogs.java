/*
 * Static helpers that show or hide dialogs by sending notifications through NotificationCenter
 * rather than touching a dialog directly.
 */
package com.prinelix.relativity.message.receiver.dialog;

import com.prinelix.relativity.message.NotificationCenter;

public class Dialogs {

    public static void show(String title, String message) {
        NotificationCenter.sendNotification(new DialogShowNotification(title, message));
    }

    public static void hide() {
        NotificationCenter.sendNotification(new DialogHideNotification());
    }
}
