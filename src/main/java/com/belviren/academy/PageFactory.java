/*
 * Static factory that builds each app page bound to ActivityManager.getRootFragmentActivity().
 * Academy.onCreate sets that activity before its first call here, so these methods depend on
 * Academy having run first. Every call constructs a new page object. Some factories take data to
 * show, such as a title, a URL, a mobile number or protocol messages from EAP.
 */
package com.belviren.academy;

import com.belviren.academy.fragment.AccountPage;
import com.belviren.academy.fragment.AddFeedbackPage;
import com.belviren.academy.fragment.ExpertorPage;
import com.belviren.academy.fragment.ExpertorsPage;
import com.belviren.academy.fragment.InvitePage;
import com.belviren.academy.fragment.LoginPage;
import com.belviren.academy.fragment.MainPage;
import com.belviren.academy.fragment.ModifyPasswdPage;
import com.belviren.academy.fragment.RegisterPage;
import com.belviren.academy.fragment.RequirementsPage;
import com.belviren.academy.fragment.ResetpwdMobilePage;
import com.belviren.academy.fragment.ResetpwdPasswdPage;
import com.belviren.academy.fragment.TextBackablePage;
import com.belviren.academy.fragment.WelcomePage;
import com.belviren.academy.fragment.common.WebViewPage;
import com.prinelix.relativity.app.ActivityManager;
import com.prinelix.relativity.app.Page;

public class PageFactory {

    public static Page getWelcomePage(){
        return new WelcomePage(ActivityManager.getRootFragmentActivity());
    }

    public static Page getMainPage(){
        return new MainPage(ActivityManager.getRootFragmentActivity());
    }

    public static Page getLoginPage(){
        return new LoginPage(ActivityManager.getRootFragmentActivity());
    }

    public static Page getRegisterPage(){
        return new RegisterPage(ActivityManager.getRootFragmentActivity());
    }

    /**
     * Unlike most factories here, this one also passes the originating page, together with the
     * title and text to display.
     */
    public static Page getTextBackablePage(Page fromPage, String title, String text){
        return new TextBackablePage(ActivityManager.getRootFragmentActivity(), fromPage, title, text);
    }

    public static Page getWebViewPage(String title, String url){
        return new WebViewPage(ActivityManager.getRootFragmentActivity(), title, url);
    }

    public static Page getResetpwdMobilePage(){
        return new ResetpwdMobilePage(ActivityManager.getRootFragmentActivity());
    }

    /**
     * The mobile number, typically entered on the reset-password mobile page, is passed to the
     * page where the new password is set.
     */
    public static Page getResetpwdPasswdPage(String mobile){
        return new ResetpwdPasswdPage(ActivityManager.getRootFragmentActivity(), mobile);
    }

    /**
     * The four filter strings are packed into one EAP.Requirement through its builder. For
     * example, category "A" and language "B" become a Requirement with those two fields set and
     * the other two as given.
     */
    public static Page getExpertorsPage(String category, String direction, String language, String detail){
        return new ExpertorsPage(ActivityManager.getRootFragmentActivity(),
                EAP.Requirement.newBuilder().setCategory(category).setDirection(direction).setLanguage(language).setDetail(detail).build());
    }

    /**
     * This overload receives an expertor that is already loaded, along with the requirement it was
     * found for.
     */
    public static Page getExpertorPage(EAP.Expertor expertor, EAP.Requirement requirement){
        return new ExpertorPage(ActivityManager.getRootFragmentActivity(), expertor, requirement);
    }

    /**
     * This overload receives only the expertor id, and ExpertorPage is built from that id alone.
     */
    public static Page getExpertorPage(Long expertorId){
        return new ExpertorPage(ActivityManager.getRootFragmentActivity(), expertorId);
    }

    public static Page getInvitePage(EAP.Invite invite){
        return new InvitePage(ActivityManager.getRootFragmentActivity(), invite);
    }

    public static Page getAccountPage(){
        return new AccountPage(ActivityManager.getRootFragmentActivity());
    }

    public static Page getRequirementsPage(){
        return new RequirementsPage(ActivityManager.getRootFragmentActivity());
    }

    public static Page getModifyPasswdPage(){
        return new ModifyPasswdPage(ActivityManager.getRootFragmentActivity());
    }

    public static Page getAddFeedbackPage(){
        return new AddFeedbackPage(ActivityManager.getRootFragmentActivity());
    }

}
