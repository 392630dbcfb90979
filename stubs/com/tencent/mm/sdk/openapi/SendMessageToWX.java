// Stand-in for the WeChat SDK (sign-in and sharing service, not available here): only the
// members the app uses. It logs each share request and acts as if no WeChat app is installed.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public WXMediaMessage message;
        public int scene;
    }
}
