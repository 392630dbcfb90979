package com.belviren.academy.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belviren.academy.LocalSetting;

/**
 * Registered for BOOT_COMPLETED; Academy also calls startPushService on launch.
 */
public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startPushService(context);
    }

    public static void startPushService(Context context) {
        // Nothing starts once push has been turned off.
        if (LocalSetting.getPushEnable(context)) {
            context.startService(new Intent(context, PushService.class));
        }
    }
}
