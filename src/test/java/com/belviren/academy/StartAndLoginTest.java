package com.belviren.academy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belviren.academy.fragment.LoginPage;
import com.belviren.academy.fragment.MainPage;
import com.belviren.academy.fragment.WelcomePage;
import com.prinelix.relativity.storage.House;

import org.junit.Test;

public class StartAndLoginTest extends AcademyTestBase {

    @Test
    public void startShowsWelcomeThenLogin() {
        waitForPage(WelcomePage.class);
        waitForPage(LoginPage.class);
    }

    @Test
    public void loginStoresTheUser() {
        login(MOBILE, PASSWORD);
        WAP.LocalUser user = House.get(WAP.LocalUser.class);
        assertTrue(user.getLogined());
        assertEquals(MOBILE, user.getMobile());
    }
}
