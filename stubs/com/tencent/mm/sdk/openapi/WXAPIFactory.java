// Stand-in for the WeChat SDK (sign-in and sharing service, not available here): only the
// members the app uses. It logs each share request and acts as if no WeChat app is installed.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI();
    }
}
