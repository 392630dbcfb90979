/*
 * Built-in notification types, all in the 0xf0000000 range with distinct low values, so each
 * reaches only the receivers registered for it.
 */
package com.prinelix.relativity.message;

public class ProtectedNotificationType {
    public final static int DIALOG_SHOW = 0xf0000001;
    public final static int DIALOG_HIDE = 0xf0000002;

    public final static int TOAST_SHOW = 0xf0000003;

    public final static int TASK_CALLBACK_SUCCESSED = 0xf0000004;
    public final static int TASK_CALLBACK_FAILED = 0xf0000005;

    public final static int WEIXIN_SHARE = 0xf0000006;
    public final static int IMAGE_LOADER_MESSSAGE = 0xf0000007;
    public final static int FRAGMENT_FINISH_MESSSAGE = 0xf0000008;
}
