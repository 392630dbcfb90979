/*
 * Distinct int codes, 1 through 6, that identify kinds of card, photo, discovery and user-info
 * notifications.
 */
package com.belviren.academy.message;

public class NotificationType {
	public static final int CARDS_REFRESH_COMPLETE = 0x01;//名片刷新完成
	public static final int TAKE_PHOTO = 0x02;//截图截好
	public static final int CARDS_CHANGED = 0x03;//名片增删改
	public static final int DISCOVERY_ADD = 0x04;//新发现了网络名片	
	public static final int USER_INFO_MODIFIED = 0x05;//用户信息已修改
	public static final int CARDS_DELETED = 0x06;//名片已删除
}
