/*
 * Tests the account page and what its rows lead to, driving the UI against StubServer and checking
 * both the app's stored user (House) and the server's records. openAccount logs in and opens the
 * account list. Tests that change server data restart the server in finally, and the test that
 * stops it starts it again.
 */
package com.belviren.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belviren.academy.fragment.AccountPage;
import com.belviren.academy.fragment.AddFeedbackPage;
import com.belviren.academy.fragment.LoginPage;
import com.belviren.academy.fragment.MainPage;
import com.belviren.academy.fragment.ModifyPasswdPage;
import com.belviren.academy.fragment.common.WebViewPage;
import com.belviren.academy.provider.network.whp.AppServiceTasks;
import com.belviren.academy.provider.network.whp.RPC;
import com.belviren.academy.provider.network.whp.UserServiceTasks;
import com.belviren.academy.server.StubServer;
import com.prinelix.relativity.storage.House;

import org.junit.Test;
import org.prinelix.wormhole.whp.WHP;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class AccountTest extends AcademyTestBase {

    private static ListView openAccount() {
        login(MOBILE, PASSWORD);
        click(R.id.enterUCClickable);
        waitForPage(AccountPage.class);
        return (ListView) view(R.id.accounts);
    }

    private static void restartServer() throws Exception {
        // Used after tests that change a user on the server, so later tests run against a freshly
        // started server.
        StubServer.stop();
        StubServer.start();
    }

    @Test
    public void accountPageShowsMobileAndFiveRowsAndLeadsBack() {
        ListView accounts = openAccount();
        // Position 0 is the header row showing the logged-in mobile, and positions 1 to 5 are
        // entries (2 to 5 are clicked below), so the count is 6.
        TextView title = (TextView) accounts.getAdapter().getView(0, null, accounts).findViewById(R.id.circle_header_title);
        assertEquals(MOBILE, title.getText().toString());
        assertEquals(6, accounts.getCount());
        click(R.id.enterNewRequimentClickable);
        waitForPage(MainPage.class);
    }

    @Test
    public void changePasswordChecksMismatchThenChanges() throws Exception {
        try {
            // Position 2 opens the password change; the id passed equals the position.
            openAccount().performItemClick(null, 2, 2);
            waitForPage(ModifyPasswdPage.class);
            // The repeat differs from the new password, so the app refuses before calling the
            // server; once the repeat is fixed, the change reaches the server.
            type(R.id.oldPasswordText, PASSWORD);
            type(R.id.newPasswordText, "newpw123");
            type(R.id.repPasswordText, "newpw124");
            click(R.id.modifyPasswordBtn);
            waitForToast("两次密码输入不一致，请重新输入");
            type(R.id.repPasswordText, "newpw123");
            click(R.id.modifyPasswordBtn);
            waitForToast("修改成功");
            waitForPage(AccountPage.class);
            assertEquals("newpw123", StubServer.getUser(MOBILE).getPassword());
        } finally {
            restartServer();
        }
    }

    @Test
    public void feedbackRefusesEmptyThenIsStored() {
        // Position 3 is feedback; clicking with the text empty must be refused by toast before
        // anything is sent.
        openAccount().performItemClick(null, 3, 3);
        waitForPage(AddFeedbackPage.class);
        click(R.id.addFeedbackBtn);
        waitForToast("请输入您的意见或建议");
        type(R.id.addFeedbackDetailText, "希望多些专家");
        click(R.id.addFeedbackBtn);
        waitForPage(AccountPage.class);
        assertTrue(StubServer.getFeedbacks().contains("希望多些专家"));
    }

    @Test
    public void shareSendsTheWebPageToWeChat() {
        openAccount().performItemClick(null, 4, 4);
        // The share shows up as a log entry under the tag WeChat, and its first message holds the
        // page title and URL.
        waitFor("share", () -> !ShadowLog.getLogsForTag("WeChat").isEmpty());
        String share = ShadowLog.getLogsForTag("WeChat").get(0).msg;
        assertTrue(share, share.contains("title=专家-互联网技术医院"));
        assertTrue(share, share.contains("url=http://app.example/about.htm"));
    }

    @Test
    public void aboutOpensTheWebPage() {
        openAccount().performItemClick(null, 5, 5);
        waitForPage(WebViewPage.class);
        assertEquals("http://app.example/about.htm", shadowOf((WebView) view(R.id.simple_web_view)).getLastLoadedUrl());
    }

    @Test
    public void logoutLeadsToLoginEvenWhenTheServerFails() throws Exception {
        openAccount();
        click(R.id.logoutBtn);
        waitForPage(LoginPage.class);
        // A normal logout marks the stored user as not logged in.
        assertFalse(House.get(WAP.LocalUser.class).getLogined());

        openAccount();
        // With the server down the logout call fails, yet the page still goes to login and the
        // stored user is reset to the default instance.
        StubServer.stop();
        try {
            click(R.id.logoutBtn);
            waitForPage(LoginPage.class);
            assertEquals(WAP.LocalUser.getDefaultInstance(), House.get(WAP.LocalUser.class));
        } finally {
            // Started again so the rest of the class has a server.
            StubServer.start();
        }
    }

    @Test
    public void updateInfoRenamesAndKeepsMobileAndId() throws Exception {
        try {
            login(MOBILE, PASSWORD);
            AtomicReference<WAP.LocalUser> result = new AtomicReference<>();
            // The callback runs later, so the result is polled for with waitFor.
            RPC.updateInfo(new UserServiceTasks.UserServiceUpdateInfoTask.UpdateInfoCallback() {
                @Override
                public void doSuccess(WAP.LocalUser response) {
                    result.set(response);
                }
            }, Collections.singletonMap("name", "李四"));
            waitFor("rename", () -> result.get() != null);
            WAP.LocalUser user = House.get(WAP.LocalUser.class);
            // Only the name changes: the mobile and user id 1 stay, both locally and on the
            // server.
            assertEquals("李四", user.getName());
            assertEquals(MOBILE, user.getMobile());
            assertEquals(1L, user.getUserId());
            assertEquals("李四", StubServer.getUser(MOBILE).getName());
        } finally {
            restartServer();
        }
    }

    @Test
    public void appInvokeIsRecorded() {
        // Counted relative to the value before, so starts recorded earlier in the run don't
        // matter.
        int starts = StubServer.getStartCount();
        AtomicBoolean done = new AtomicBoolean();
        RPC.appInvoke(new AppServiceTasks.InvokeTask.InvokeCallback() {
            @Override
            public void doSuccess(WHP.Void result) {
                done.set(true);
            }
        });
        waitFor("invoke", done::get);
        assertEquals(starts + 1, StubServer.getStartCount());
    }
}
