/*
 * Tests the expert search, an expert's page, inviting an expert and the list of invites, against
 * StubServer's experts. The lists sit inside PullToRefreshListView, which adds a header row. Data
 * rows therefore start at list position 1, while rows() counts only the wrapped adapter's items.
 * Most tests reach the experts through searchBackendGo.
 */
package com.belviren.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belviren.academy.fragment.AccountPage;
import com.belviren.academy.fragment.ExpertorPage;
import com.belviren.academy.fragment.ExpertorsPage;
import com.belviren.academy.fragment.InvitePage;
import com.belviren.academy.fragment.MainPage;
import com.belviren.academy.fragment.RequirementsPage;
import com.belviren.academy.server.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prinelix.relativity.app.PageSwitcher;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.TimeZone;

public class ExpertsTest extends AcademyTestBase {

    private static ListView list(int id) {
        // Unwraps the pull-to-refresh widget to the ListView that holds the rows.
        return ((PullToRefreshListView) view(id)).getRefreshableView();
    }

    private static int rows(ListView list) {
        // The wrapped adapter's count leaves out header and footer rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Searches 后端架构 in Go, which three experts of the server hold. */
    private static ListView searchBackendGo() {
        login(MOBILE, PASSWORD);
        click(R.id.searchExpertorBtn);
        // The first search, with an empty description, must be refused before the spinners are
        // set.
        waitForToast("请输入需求描述");
        ((Spinner) view(R.id.directionSpinner)).setSelection(1);
        ((Spinner) view(R.id.languageSpinner)).setSelection(3);
        type(R.id.detailText, "服务太慢");
        click(R.id.searchExpertorBtn);
        waitForPage(ExpertorsPage.class);
        ListView list = list(R.id.expertors);
        waitFor("experts", () -> rows(list) > 0);
        return list;
    }

    private static void openRow(ListView list, int position) {
        // Passes the list's own item id for the position, as a real tap would.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void findExpertsMatchingDirectionAndLanguage() {
        ListView list = searchBackendGo();
        assertEquals(3, rows(list));
        // Position 1 is the first expert, since position 0 is the header.
        assertEquals("李明", ((EAP.Expertor) list.getItemAtPosition(1)).getName());
    }

    @Test
    public void expertPageShowsFieldsAndLoadsThePhotoOnce() {
        // Null when the photo was never fetched in this run; the expected count below handles both
        // cases.
        Integer before = StubServer.getDownloads().get("/photos/1.png");
        ListView list = searchBackendGo();
        openRow(list, 1);
        ExpertorPage page = waitForPage(ExpertorPage.class);
        assertEquals("李明", text(R.id.expertorNameText));
        assertEquals("北京", text(R.id.expertorCityNameText));
        assertEquals("Java, Go", text(R.id.expertorLanguagesText));
        assertEquals("移动开发, 后端架构", text(R.id.expertorDirectionsText));
        waitForPhoto();
        int downloads = StubServer.getDownloads().get("/photos/1.png");
        // For example, with before null the first visit makes the count 1; with before 2 it must
        // be 3.
        assertEquals(before == null ? 1 : before + 1, downloads);

        activity.onBackPressed();
        // After back, the page is on its way out in any of these three states.
        waitFor("expert page closed", () -> page.isRemoving() || page.isDetached() || !page.isAdded());
        openRow(list(R.id.expertors), 1);
        waitForPage(ExpertorPage.class);
        waitForPhoto();
        // The second visit must reuse the loaded photo, so the download count stays the same.
        assertEquals(downloads, (int) StubServer.getDownloads().get("/photos/1.png"));
    }

    /** Waits until the photo's picture is no longer the layout's placeholder. */
    private void waitForPhoto() {
        ImageView photo = (ImageView) view(R.id.expertorProfileImageView);
        Bitmap placeholder = ((BitmapDrawable) activity.getDrawable(R.drawable.profile)).getBitmap();
        // Bitmaps are compared by reference, so any loaded picture other than the placeholder ends
        // the wait.
        waitFor("photo", () -> ((BitmapDrawable) photo.getDrawable()).getBitmap() != placeholder);
    }

    @Test
    public void inviteAnExpertWithAReward() {
        // Invites recorded so far; the new invite must land at this index in the stored list.
        int invites = StubServer.getInvites(MOBILE).size();
        openRow(searchBackendGo(), 1);
        waitForPage(ExpertorPage.class);
        // Waits until the expert's details have loaded before inviting.
        waitFor("expert", () -> text(R.id.expertorNameText).length() > 0);
        click(R.id.inviteExportorBtn);
        AlertDialog rewards = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the reward dialog is the choice whose reward is checked on the invite page.
        rewards.getListView().performItemClick(null, 1, 1);
        InvitePage page = waitForPage(InvitePage.class);
        assertEquals("您的邀请已发送给专家：李明。", text(R.id.inviteTitleText));
        assertEquals("1000元", text(R.id.requirementRewardText));
        assertEquals("后端架构", text(R.id.requirementDirectionText));
        List<EAP.Invite> stored = StubServer.getInvites(MOBILE);
        assertEquals(invites + 1, stored.size());
        EAP.Invite invite = stored.get(invites);
        assertEquals(1L, invite.getExpertorId());
        assertEquals(EAP.InviteStatus.WAITING, invite.getStatus());

        click(R.id.newRequirementBtn);
        waitForPage(MainPage.class);
        // Opens an invite page for the stored invite directly, not through the search.
        PageSwitcher.toPage(com.belviren.academy.PageFactory.getInvitePage(invite));
        waitForPage(InvitePage.class);
        click(R.id.enterRequirementsBtn);
        waitForPage(AccountPage.class);
        activity.onBackPressed();
        // One back press finishes the activity, so the account page was the only page left.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requirementsShowEachStatusAndOpenTheirExpert() {
        login(MOBILE, PASSWORD);
        click(R.id.enterUCClickable);
        waitForPage(AccountPage.class);
        ListView accounts = (ListView) view(R.id.accounts);
        accounts.performItemClick(null, 1, 1);
        waitForPage(RequirementsPage.class);
        ListView list = list(R.id.requirements);
        // At least three invites with different statuses are expected, and each status gets its
        // own response title.
        waitFor("invites", () -> rows(list) >= 3);
        String[] titles = {"联系方式", "拒绝原因", "专家尚未回复，请等待"};
        for (int i = 0; i < 3; i++) {
            TextView title = (TextView) list.getAdapter().getView(i + 1, null, list).findViewById(R.id.responseTitleText);
            assertEquals(titles[i], title.getText().toString());
        }
        TimeZone zone = TimeZone.getDefault();
        // The default zone is global to the JVM, so it is restored in finally; UTC makes the
        // formatted time independent of the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            View row = list.getAdapter().getView(1, null, list);
            assertEquals("2023-11-14 23:13:20", ((TextView) row.findViewById(R.id.responseTimeText)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
        openRow(list, 2);
        waitForPage(ExpertorPage.class);
        // The page appears before its data, so the wait is on the name itself.
        waitFor("expert 刘洋", () -> "刘洋".equals(text(R.id.expertorNameText)));
    }

    @Test
    public void unknownExpertShowsTheServersMessage() {
        login(MOBILE, PASSWORD);
        // Id 999 names no expert on the server, and the toast shows the server's message.
        PageSwitcher.toPage(PageFactory.getExpertorPage(999L));
        waitForToast("专家不存在");
    }
}
