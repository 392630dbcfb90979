/*
 * Tests start-up and account entry: the welcome page, a stored login surviving restart, the update
 * prompt for an old version, and login checks. It also covers the loading dialog, a stopped
 * server, registration with a code countdown, and password reset. Tests that stop the server or
 * change a password start it again in finally.
 */
package com.belviren.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.Button;

import com.belviren.academy.fragment.LoginPage;
import com.belviren.academy.fragment.MainPage;
import com.belviren.academy.fragment.RegisterPage;
import com.belviren.academy.fragment.ResetpwdMobilePage;
import com.belviren.academy.fragment.ResetpwdPasswdPage;
import com.belviren.academy.fragment.WelcomePage;
import com.belviren.academy.fragment.common.WebViewPage;
import com.belviren.academy.server.StubServer;
import com.prinelix.relativity.storage.House;
import com.prinelix.relativity.widget.RDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class StartAndLoginTest extends AcademyTestBase {

    @Test
    public void startShowsWelcomeThenLogin() {
        waitForPage(WelcomePage.class);
        waitForPage(LoginPage.class);
    }

    @Test
    public void storedLoggedInUserSurvivesRestartAndStartsOnMain() {
        // Saved before the restart so the new activity starts from a logged-in user.
        House.save(WAP.LocalUser.newBuilder().setLogined(true).setMobile(MOBILE).build());
        restart();
        assertEquals(MOBILE, House.get(WAP.LocalUser.class).getMobile());
        waitForPage(MainPage.class);
    }

    @Test
    public void oldVersionIsAskedToUpdate() {
        // With version code 0, the restarted app is expected to ask for an update.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).setLongVersionCode(0);
        restart();
        // Step 0 keeps the looper clock still, so the welcome delay does not run while waiting for
        // the dialog.
        waitFor("update dialog", 0, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForPage(WebViewPage.class);
        assertEquals("http://app.example/update.htm",
                shadowOf((WebView) view(R.id.simple_web_view)).getLastLoadedUrl());
    }

    @Test
    public void loginChecksFieldsThenLogsIn() {
        waitForPage(LoginPage.class);
        // Ten digits, refused before any call.
        type(R.id.mobileText, "2380000000");
        click(R.id.loginBtn);
        waitForToast("请输入11位手机号");
        type(R.id.mobileText, MOBILE);
        type(R.id.passwordText, "wrong12");
        click(R.id.loginBtn);
        // The wrong password is refused by the server, and the app stays on the login page.
        waitForToast("手机号或密码错误");
        assertTrue(page() instanceof LoginPage);
        // The next login waits until the failed call's connection is closed on the server side.
        waitFor("the failed call's connection closed", () -> StubServer.getOpenConnections() == 0);
        login(MOBILE, PASSWORD);
        WAP.LocalUser user = House.get(WAP.LocalUser.class);
        assertTrue(user.getLogined());
        assertEquals(MOBILE, user.getMobile());
    }

    @Test
    public void loadingDialogShowsWhileATaskRuns() {
        login(MOBILE, PASSWORD);
        RDialog dialog = (RDialog) ShadowDialog.getLatestDialog();
        assertEquals("正在处理", ((android.widget.TextView) dialog.findViewById(R.id.loadingText)).getText().toString());
        // After login the task is done, so the loading dialog exists but is no longer shown.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void serverDownShowsServerError() throws Exception {
        waitForPage(LoginPage.class);
        StubServer.stop();
        try {
            type(R.id.mobileText, MOBILE);
            type(R.id.passwordText, PASSWORD);
            click(R.id.loginBtn);
            // With nothing listening, the call fails and the app shows its server error toast.
            waitForToast("服务器出错了");
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void registerAsksForACodeCountsDownAndRegisters() {
        String mobile = "13900000004";
        waitForPage(LoginPage.class);
        click(R.id.headerRegisterBtn);
        waitForPage(RegisterPage.class);
        type(R.id.regMobileText, mobile);
        Button verifyBtn = (Button) view(R.id.verifyBtn);
        String label = verifyBtn.getText().toString();
        click(R.id.verifyBtn);
        // Disabled right after the tap, so a second tap can't request a second code.
        assertFalse("a second tap sends no second code", verifyBtn.isEnabled());
        waitFor("code countdown", () -> verifyBtn.getText().toString().endsWith("秒后重试"));
        assertFalse(verifyBtn.isEnabled());
        // 61 s of looper time ends the countdown, after which the original label and enabled state
        // return.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(label, verifyBtn.getText().toString());
        assertTrue(verifyBtn.isEnabled());

        type(R.id.regNameText, "新用户");
        type(R.id.regPasswordText, "pass123");
        // Picks a code sure to differ from the one the server sent: 111111 if it sent 000000,
        // otherwise 000000.
        type(R.id.verifyText, "000000".equals(StubServer.getLastCode(mobile)) ? "111111" : "000000");
        click(R.id.registerBtn);
        waitForToast("验证码错误");
        type(R.id.verifyText, StubServer.getLastCode(mobile));
        click(R.id.registerBtn);
        waitForPage(MainPage.class);
        WAP.LocalUser user = House.get(WAP.LocalUser.class);
        assertEquals("新用户", user.getName());
        assertEquals(mobile, user.getMobile());
        // The new user is stored locally and on the server with the password typed.
        assertEquals("pass123", StubServer.getUser(mobile).getPassword());
    }

    @Test
    public void resetPasswordThenLoginWithIt() throws Exception {
        try {
            waitForPage(LoginPage.class);
            click(R.id.resetpwdText);
            waitForPage(ResetpwdMobilePage.class);
            type(R.id.mobileText, MOBILE);
            click(R.id.resetpwdBtn);
            // Changed after the tap; the code below is still the one sent to MOBILE, so the
            // request used the number typed at tap time.
            type(R.id.mobileText, "13900000009");
            waitForPage(ResetpwdPasswdPage.class);
            assertNotNull(StubServer.getLastCode(MOBILE));
            type(R.id.verifyText, StubServer.getLastCode(MOBILE));
            type(R.id.regPasswordText, "newpw123");
            click(R.id.resetBtn);
            waitForToast("重置成功");
            login(MOBILE, "newpw123");
        } finally {
            // Restarted so later tests run against a freshly started server.
            StubServer.stop();
            StubServer.start();
        }
    }
}
