// Stand-in for the WeChat SDK (sign-in and sharing service, not available here): only the
// members the app uses. It logs each share request and acts as if no WeChat app is installed.
package com.tencent.mm.sdk.openapi;

import android.util.Log;

public class IWXAPI {

    public boolean registerApp(String appId) {
        return false;
    }

    public boolean isWXAppSupportAPI() {
        return false;
    }

    public boolean sendReq(BaseReq req) {
        WXMediaMessage m = ((SendMessageToWX.Req) req).message;
        Log.i("WeChat", "share title=" + m.title + " description=" + m.description + " url="
                + m.mediaObject.webpageUrl + ": no WeChat app installed");
        return false;
    }
}
