// Stand-in for the WeChat SDK (sign-in and sharing service, not available here): only the
// members the app uses. It logs each share request and acts as if no WeChat app is installed.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public String transaction;
}
