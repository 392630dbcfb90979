package com.prinelix.relativity.message.receiver.weixin;

import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.ProtectedNotificationType;

/**
 * A web page to share on WeChat; WeixinReceiver sends it.
 */
public class WeixinNotification extends Notification {

    public String title;
    public String description;
    public String url;

    public WeixinNotification(String title, String description, String url) {
        super(ProtectedNotificationType.WEIXIN_SHARE);
        this.title = title;
        this.description = description;
        this.url = url;
    }
}
