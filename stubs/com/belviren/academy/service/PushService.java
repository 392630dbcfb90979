// Stand-in for the push provider's service (its service and server are not available).
package com.belviren.academy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.belviren.academy.log.Logs;

public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Logs().info("push started");
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
