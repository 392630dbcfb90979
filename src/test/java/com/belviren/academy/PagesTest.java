/*
 * Tests page navigation through PageSwitcher: back handling, pages hidden under others, rotation,
 * and results passed between pages and from activities. It also covers the push service start rule
 * and a few custom widgets. show pushes a given page instance and waits until that very instance
 * is on top and resumed; the other tests use the base class's waitForPage.
 */
package com.belviren.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belviren.academy.fragment.ExpertorsPage;
import com.belviren.academy.fragment.LoginPage;
import com.belviren.academy.fragment.MainPage;
import com.belviren.academy.fragment.RegisterPage;
import com.belviren.academy.fragment.TextBackablePage;
import com.belviren.academy.service.PushService;
import com.belviren.academy.widget.MButtonLayout;
import com.belviren.academy.widget.MarginTitleArrowView;
import com.belviren.academy.widget.MaskView;
import com.belviren.academy.widget.TitleTextArrowView;
import com.prinelix.relativity.app.Page;
import com.prinelix.relativity.app.PageSwitcher;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class PagesTest extends AcademyTestBase {

    private static Page show(Page page) {
        PageSwitcher.toPage(page);
        // Compared by identity, not class, since the tests push several pages of the same type.
        waitFor(page.toString(), () -> page() == page && page.isResumed());
        return page;
    }

    @Test
    public void backReturnsToThePageBelowAndClosesAtTheRoot() {
        waitForPage(LoginPage.class);
        click(R.id.headerRegisterBtn);
        waitForPage(RegisterPage.class);
        // The header's back control and the hardware back both remove the register page; at the
        // root, back finishes the activity.
        click(R.id.backClickable);
        assertTrue(waitForPage(LoginPage.class).isVisible());
        click(R.id.headerRegisterBtn);
        waitForPage(RegisterPage.class);
        activity.onBackPressed();
        waitForPage(LoginPage.class);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rotationStartsThePagesAfresh() {
        waitForPage(LoginPage.class);
        // recreate replaces the activity, so the field is updated for the helpers and the
        // tear-down.
        activity = controller.recreate().get();
        waitForPage(LoginPage.class);
    }

    @Test
    public void oneStepBackHidesTheMainPageThatReplacedLogin() {
        MainPage main = login(MOBILE, PASSWORD);
        type(R.id.detailText, "需要帮助");
        click(R.id.searchExpertorBtn);
        waitForPage(ExpertorsPage.class);
        // The main page is hidden under the experts page, not removed, so one back press shows it
        // again.
        assertTrue(main.isHidden());
        activity.onBackPressed();
        waitForPage(MainPage.class);
        assertFalse(main.isHidden());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void textPageShowsTitleAndText() {
        waitForPage(LoginPage.class);
        show(PageFactory.getTextBackablePage(page(), "说明", "正文"));
        assertEquals("说明", text(R.id.titleText));
        assertEquals("正文", text(R.id.detailText));
    }

    @Test
    public void finishWithABundleHandsItToTheOpeningPage() {
        waitForPage(LoginPage.class);
        AtomicReference<Bundle> result = new AtomicReference<>();
        // The anonymous subclass captures what the page receives as its result.
        Page opener = show(new TextBackablePage(activity, page(), "甲", "a") {
            @Override
            public void doPageResult(Bundle bundle) {
                result.set(bundle);
            }
        });
        // The child is opened with opener as the page it reports to.
        Page child = show(PageFactory.getTextBackablePage(opener, "乙", "b"));
        Bundle bundle = new Bundle();
        child.finish(bundle);
        // The very same Bundle object must arrive, and the opener comes back on top.
        waitFor("page result", () -> result.get() == bundle);
        waitFor("opener shown", () -> page() == opener);
    }

    @Test
    public void activityResultComesBackToTheStartingFragment() {
        waitForPage(LoginPage.class);
        AtomicReference<String> result = new AtomicReference<>();
        Page page = show(new TextBackablePage(activity, page(), "甲", "a") {
            @Override
            public void doActivityResult(int requestCode, int resultCode, Intent data) {
                result.set(requestCode + ":" + resultCode);
            }
        });
        // The page takes a request code and starts the activity through its fragment.
        int code = page.assignRequestCode();
        page.startActivityFromFragment(new Intent(Intent.ACTION_VIEW), code);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The request code seen by the activity carries the page's numeric tag in its upper 16
        // bits, while the page's callback gets back its own code.
        assertEquals(Integer.parseInt(page.getTag()), started.requestCode >> 16);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertEquals(code + ":" + Activity.RESULT_OK, result.get());
    }

    @Test
    public void pushServiceStartsOnlyWhilePushIsEnabled() {
        // The service is started when the app starts; getNextStartedService takes each start off
        // the queue, so later checks see only new starts.
        assertEquals(PushService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
        LocalSetting.setPushEnable(activity, false);
        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcast receivers run on the main thread, so the looper is idled before checking.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
        LocalSetting.setPushEnable(activity, true);
        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(PushService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void widgetsShowWhatTheyAreGiven() {
        TitleTextArrowView row = new TitleTextArrowView(activity);
        row.setTitle("标题");
        row.setContent("内容");
        assertEquals("标题", ((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("内容", ((TextView) row.findViewById(R.id.contentTextView)).getText().toString());
        MarginTitleArrowView margin = new MarginTitleArrowView(activity);
        margin.setTitle("设置");
        assertEquals("设置", ((TextView) margin.findViewById(R.id.titleTextView)).getText().toString());
        MButtonLayout button = new MButtonLayout(activity, "确定");
        AtomicBoolean clicked = new AtomicBoolean();
        button.setOnClickListener(v -> clicked.set(true));
        // The click is made on the first child, and the listener set on the layout still gets it.
        button.getChildAt(0).performClick();
        assertEquals("确定", button.getText().toString());
        assertTrue(clicked.get());
        // MaskView is only drawn onto a 100×100 bitmap with a 40×40 center rectangle; the test
        // passes if drawing throws nothing.
        MaskView mask = new MaskView(activity, Robolectric.buildAttributeSet().build());
        mask.setCenterRect(new android.graphics.Rect(10, 10, 50, 50));
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888);
        mask.draw(new android.graphics.Canvas(bitmap));
    }
}
