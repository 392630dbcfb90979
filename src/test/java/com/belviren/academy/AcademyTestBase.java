/*
 * Base for Robolectric tests of the Academy activity. StubServer starts once per test class, and
 * each test gets a freshly set-up activity. The static helpers find views on the topmost page and
 * act on them. Waiting polls a condition while idling the main looper, so pages, toasts and
 * network callbacks get the chance to arrive. The page helpers build on waitFor, and login chains
 * them through the login form to the main page.
 */
package com.belviren.academy;

import static org.junit.Assert.fail;

import android.view.View;
import android.widget.TextView;

import com.belviren.academy.fragment.LoginPage;
import com.belviren.academy.fragment.MainPage;
import com.belviren.academy.server.StubServer;
import com.prinelix.relativity.app.Page;
import com.prinelix.relativity.app.PageManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server once and Academy (with MApplication from the manifest) for each test,
 * and drives the pages as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AcademyTestBase {

    protected static final String MOBILE = "13800000000";
    protected static final String PASSWORD = "abc123";

    protected ActivityController<Academy> controller;
    protected Academy activity;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void startApp() {
        controller = Robolectric.buildActivity(Academy.class).setup();
        activity = controller.get();
    }

    @After
    public void endApp() {
        // Skipped when a test has already destroyed the activity, so the controller never destroys
        // it twice.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Ends the activity and starts Academy again, as a user restarting the app. */
    protected void restart() {
        controller.pause().stop().destroy();
        startApp();
    }

    /** Idles the main looper, moving its clock on a little at a time, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, 50, condition);
    }

    /** With stepMillis 0 the clock stands still, so no delayed work (the welcome delay) runs. */
    protected static void waitFor(String what, long stepMillis, BooleanSupplier condition) {
        // At most 400 rounds: with the default 50 ms step that is 20 s of looper time, plus at
        // least 2 s of real time from the 5 ms sleeps.
        for (int i = 0; i < 400; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS);
            try {
                // The real sleep gives background threads, such as network calls, time to post
                // their results.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("waited in vain for " + what);
    }

    protected static Page page() {
        // The tail page of the root fragment manager is the one currently on top.
        return PageManager.getRootFragmentManager().getTailPage();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Page> T waitForPage(final Class<T> type) {
        // The page must also be resumed, so a page still coming in does not count.
        waitFor(type.getSimpleName(), () -> type.isInstance(page()) && page().isResumed());
        return (T) page();
    }

    protected static void waitForToast(final String text) {
        // Only the most recent toast is checked, and its text must match exactly.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static View view(int id) {
        return page().findViewById(id);
    }

    protected static String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected static void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    protected static void click(int id) {
        view(id).performClick();
    }

    protected static MainPage login(String mobile, String password) {
        // Waits for the login form first and returns only when the main page is on top, so a
        // refused login fails the test by timeout.
        waitForPage(LoginPage.class);
        type(R.id.mobileText, mobile);
        type(R.id.passwordText, password);
        click(R.id.loginBtn);
        return waitForPage(MainPage.class);
    }
}
