/*
 * Tests the input checks of the login, register, password reset and password change forms, plus
 * NotificationCenter receiver removal and the ImageTasks cache key and fetch. Each form test types
 * values step by step and uses refused to expect one toast per step while the page stays put.
 * Fixing one field before the next check shows the order in which the fields are checked.
 */
package com.belviren.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.belviren.academy.fragment.AccountPage;
import com.belviren.academy.fragment.LoginPage;
import com.belviren.academy.fragment.ModifyPasswdPage;
import com.belviren.academy.fragment.RegisterPage;
import com.belviren.academy.fragment.ResetpwdMobilePage;
import com.belviren.academy.fragment.ResetpwdPasswdPage;
import com.belviren.academy.server.StubServer;
import com.prinelix.relativity.app.Page;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.message.EmptyNotification;
import com.prinelix.relativity.message.Notification;
import com.prinelix.relativity.message.NotificationCenter;
import com.prinelix.relativity.message.Receiver;
import com.prinelix.relativity.task.image.ImageTasks;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The field checks of the forms, the notification center and the image cache's key. */
public class RulesTest extends AcademyTestBase {

    /** Clicks the button and expects the toast, with the page staying where it is. */
    private static void refused(int button, String toast) {
        Page page = page();
        // Earlier toasts are cleared so an old one with the same text can't satisfy the wait.
        ShadowToast.reset();
        click(button);
        waitForToast(toast);
        assertSame(page, page());
    }

    @Test
    public void loginRefusesABadPassword() {
        waitForPage(LoginPage.class);
        type(R.id.mobileText, MOBILE);
        // Five characters, one short of the six-character minimum in the message.
        type(R.id.passwordText, "abc12");
        refused(R.id.loginBtn, "请输入6-18位字母或数字密码");
    }

    @Test
    public void registerChecksNameMobilePasswordAndCodeInOrder() {
        waitForPage(LoginPage.class);
        click(R.id.headerRegisterBtn);
        waitForPage(RegisterPage.class);
        type(R.id.regNameText, "甲");
        // A one-character name is refused first, and each later step fixes the field just refused.
        refused(R.id.registerBtn, "请输入姓名,2~20个字符");
        type(R.id.regNameText, "张甲");
        type(R.id.regMobileText, "1380000000");
        refused(R.id.registerBtn, "请输入11位手机号");
        // The code button checks the mobile too, before any code is requested.
        refused(R.id.verifyBtn, "请输入11位手机号");
        type(R.id.regMobileText, "13900000009");
        type(R.id.regPasswordText, "abc 123");
        refused(R.id.registerBtn, "请输入6~18位字母或数字密码");
        type(R.id.regPasswordText, "abc123");
        type(R.id.verifyText, "12345");
        refused(R.id.registerBtn, "请输入6位数字验证码");
    }

    @Test
    public void resetPasswordChecksMobileCodeAndPassword() {
        waitForPage(LoginPage.class);
        click(R.id.resetpwdText);
        waitForPage(ResetpwdMobilePage.class);
        // Eleven digits but starting with 2, so more than the length is checked.
        type(R.id.mobileText, "23800000000");
        refused(R.id.resetpwdBtn, "请输入11位手机号");
        // The password page is opened directly with a mobile, skipping the code request.
        PageSwitcher.toPage(PageFactory.getResetpwdPasswdPage(MOBILE));
        waitForPage(ResetpwdPasswdPage.class);
        type(R.id.verifyText, "12a456");
        refused(R.id.resetBtn, "请输入6位数字验证码");
        type(R.id.verifyText, "123456");
        type(R.id.regPasswordText, "abc");
        refused(R.id.resetBtn, "请输入6-18位字母或数字密码");
    }

    @Test
    public void modifyPasswordChecksEachField() {
        login(MOBILE, PASSWORD);
        PageSwitcher.toPage(PageFactory.getAccountPage());
        waitForPage(AccountPage.class);
        PageSwitcher.toPage(PageFactory.getModifyPasswdPage());
        waitForPage(ModifyPasswdPage.class);
        String bad = "请输入6-18位字母或数字密码";
        type(R.id.oldPasswordText, "abc");
        refused(R.id.modifyPasswordBtn, bad);
        type(R.id.oldPasswordText, PASSWORD);
        type(R.id.newPasswordText, "abc");
        refused(R.id.modifyPasswordBtn, bad);
        // With the old and new passwords valid, the same message comes while the repeat field is
        // still empty.
        type(R.id.newPasswordText, "abc1234");
        refused(R.id.modifyPasswordBtn, bad);
    }

    @Test
    public void clearedOwnerGetsNoMoreNotifications() {
        List<String> got = new ArrayList<>();
        NotificationCenter.addReceiver("gone", receiver("gone", got));
        NotificationCenter.addReceiver("kept", receiver("kept", got));
        // Receivers are kept per owner key, so clearing gone removes only its receiver.
        NotificationCenter.clearReceiver("gone");
        NotificationCenter.sendNotification(new EmptyNotification(4242));
        // Polled with waitFor instead of checked right after sending.
        waitFor("notification", () -> !got.isEmpty());
        // Cleared so the receiver does not stay in the shared center for later tests.
        NotificationCenter.clearReceiver("kept");
        assertEquals(Collections.singletonList("kept"), got);
    }

    private static Receiver receiver(final String name, final List<String> got) {
        return new Receiver() {
            @Override
            public int getNotificationType() {
                // Matches the type of the notification sent above.
                return 4242;
            }

            @Override
            public void handler(Notification message) {
                got.add(name);
            }
        };
    }

    @Test
    public void imageCacheKeyKeepsTheLastSuffix() {
        ImageTasks tasks = new ImageTasks(null);
        // Without a suffix, the key is a 3-character prefix plus 32 hex characters.
        assertEquals("ai-900150983cd24fb0d6963f7d28e17f72", tasks.getKey("abc"));
        String key = tasks.getKey("http://rpc.server.example:48081/photos/1.png");
        // For example, 3 + 32 + 4 = 39 characters, with .png at index 35.
        assertEquals(3 + 32 + 4, key.length());
        assertEquals(".png", key.substring(35));
        // Dots in the host name do not count as a suffix, so no suffix is added here.
        assertEquals(3 + 32, tasks.getKey("http://rpc.server.example:48081/photos/1").length());
    }

    @Test
    public void imageIsFetchedByTheUrlAsGiven() {
        new ImageTasks(null).loadImageFromUrl("http://rpc.server.example:48081/Photos/1.png", 0, 0);
        // The path is counted as given, capital P included, so the URL is not lower-cased; exactly
        // 1 assumes no earlier fetch of that path.
        assertEquals(1, (int) StubServer.getDownloads().get("/Photos/1.png"));
    }
}
