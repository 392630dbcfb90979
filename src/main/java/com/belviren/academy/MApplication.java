/*
 * Sets up the process: it stores itself in a static field for getApp(), names the storage area,
 * sets the default font and installs a crash handler. It then creates the WeChat API and registers
 * it with the app id taken from resources.
 */
package com.belviren.academy;

import android.app.Application;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.prinelix.relativity.storage.Mirrors;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MApplication extends Application {

    private static final String DEFAULT_HYD = "ACADEMY";
    private static final String DEFAULT_HYD_SESSION = "ACADEMY-SESSION";


    private static MApplication app = null;

    private IWXAPI wxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        // The app is assigned first so that getApp() returns this instance by the time
        // Academy.onCreate asks it for the WeChat API.
        app = this;

        // The identifier becomes "academy" after toLowerCase().
        Mirrors.setStorageIdentifier(DEFAULT_HYD.toLowerCase());

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/mini_yuanyi.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // On any uncaught exception the handler prints the trace and relaunches Academy as a fresh
        // task that clears the old one. It then kills the current process.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                ex.printStackTrace();
                Intent intent = new Intent(MApplication.this, Academy.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        wxapi = WXAPIFactory.createWXAPI(this, getWeixinAppId(), false);
        wxapi.registerApp(getWeixinAppId());
        System.out.println("wxapi:" + wxapi.isWXAppSupportAPI());
    }

    protected String getWeixinAppId() {
        return getResources().getString(R.string.WEIXIN_APP_ID);
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }

    public static MApplication getApp() {
        return app;
    }

}
