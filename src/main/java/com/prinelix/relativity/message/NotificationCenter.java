/*
 * Dispatches notifications by int type through one lazily created instance behind static methods.
 * Receivers are registered under an owner name and under their type, and clearReceiver removes an
 * owner's whole list from both maps. Sending posts an Android Message whose what is the type. The
 * handler then delivers it to each receiver of that type on the looper the Handler bound when the
 * instance was created. Delivery happens only while the root activity reports the app in the
 * foreground; otherwise the message is dropped, not kept.
 */
package com.prinelix.relativity.message;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.prinelix.relativity.app.ActivityManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NotificationCenter {

    private static final String TAG = NotificationCenter.class.getSimpleName();

    /**
     * Receivers by owner name, kept so clearReceiver can find all of an owner's receivers.
     */
    private Map<String, List<Receiver>> fragmentReceivers = new ConcurrentHashMap<>();
    /**
     * Receivers by type; copy-on-write lists let delivery iterate while receivers are added or
     * removed.
     */
    private Map<Integer, List<Receiver>> notificationTypeReceivers = new ConcurrentHashMap<>();

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // When the app is not in the foreground, the message falls through and no receiver
            // sees it.
            if (ActivityManager.getRootFragmentActivity().isAppOnForeground()) {
                List<Receiver> receivers = notificationTypeReceivers.get(msg.what);
                Log.i(TAG, "message " + msg.what + " w:r " + (receivers == null ? 0 : receivers.size()));
                if (receivers != null && !receivers.isEmpty()) {
                    for (Receiver receiver : receivers) {
                        try {
                            // For sendEmptyNotificationDelayed messages msg.obj is null, so
                            // receivers get null. Each receiver's exception is caught and printed
                            // so the remaining receivers still run.
                            receiver.handler((Notification) msg.obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
            }
        }
    };

    private NotificationCenter() {}

    public static void addReceiver(String fragmentName, Receiver receiver) {
        Map<String, List<Receiver>> fr = H.RECEIVERS.fragmentReceivers;
        // Creates the list on a name's first use; a receiver added twice appears twice and is
        // called twice.
        if (!fr.containsKey(fragmentName)) {
            fr.put(fragmentName, new CopyOnWriteArrayList<Receiver>());
        }
        fr.get(fragmentName).add(receiver);

        Map<Integer, List<Receiver>> mr = H.RECEIVERS.notificationTypeReceivers;
        if (!mr.containsKey(receiver.getNotificationType())) {
            mr.put(receiver.getNotificationType(), new CopyOnWriteArrayList<Receiver>());
        }
        mr.get(receiver.getNotificationType()).add(receiver);

        Log.i(TAG,
                "add receiver:" + fragmentName + ":" + receiver.getNotificationType() + ":" + mr
                        .get(receiver.getNotificationType()).size() + ":" + receiver);
    }

    public static void clearReceiver(String fragmentName) {
        Map<String, List<Receiver>> fr = H.RECEIVERS.fragmentReceivers;
        List<Receiver> receivers = fr.remove(fragmentName);
        Log.i(TAG,
                "clear receiver:" + fragmentName + " receivers count:" + (receivers == null ? 0 : receivers.size()));
        Map<Integer, List<Receiver>> mr = H.RECEIVERS.notificationTypeReceivers;
        if (receivers != null) {
            for (Receiver receiver : receivers) {
                // Removes one occurrence per owner entry, so duplicate registrations are all
                // undone.
                mr.get(receiver.getNotificationType()).remove(receiver);
            }
        }
    }

    public static void sendNotification(Notification message) {
        // The type becomes msg.what, which the handler uses to look up receivers; the notification
        // travels as msg.obj.
        Message msg = H.RECEIVERS.mHandler.obtainMessage(message.notificationType, message);
        Log.i(TAG, "send notification:" + msg.what);
        msg.sendToTarget();
    }

    public static void sendEmptyNotificationDelayed(int notificationType, int delayMillis) {
        Log.i(TAG, "send empty notification:" + notificationType);
        // Sends only the type, so receivers get a null notification after the delay.
        H.RECEIVERS.mHandler.sendEmptyMessageDelayed(notificationType, delayMillis);
    }


    /**
     * Holder whose instance, and its Handler, are created when H is first used.
     */
    private static final class H {
        private static final NotificationCenter RECEIVERS = new NotificationCenter();
    }

}
