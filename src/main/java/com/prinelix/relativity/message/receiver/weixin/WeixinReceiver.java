package com.prinelix.relativity.message.receiver.weixin;

import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.ProtectedNotificationType;
import com.prinelix.relativity.message.Receiver;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

/**
 * Shares the page of a WeixinNotification to the WeChat session.
 */
public class WeixinReceiver implements Receiver {

    private IWXAPI api;

    public WeixinReceiver(IWXAPI api) {
        this.api = api;
    }

    @Override
    public int getNotificationType() {
        return ProtectedNotificationType.WEIXIN_SHARE;
    }

    @Override
    public void handler(Notification message) {
        WeixinNotification n = (WeixinNotification) message;
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = n.url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = n.title;
        msg.description = n.description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
