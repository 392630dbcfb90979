/*
 * Login screen. The mobile number and password are checked against patterns from Constants, and a
 * field that fails flashes and shows a toast. Valid input disables the button and calls RPC.login,
 * which opens the main page on success. On failure the base handling runs and the button is
 * enabled again. A separate link opens the reset-password flow, and the page is flagged TOPEST in
 * Contexts when it is built.
 */
package com.belviren.academy.fragment;

import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import com.belviren.academy.Constants;
import com.belviren.academy.FragmentFactory;
import com.belviren.academy.MPage;
import com.belviren.academy.PageFactory;
import com.belviren.academy.R;
import com.belviren.academy.WAP;
import com.belviren.academy.effective.Bling;
import com.belviren.academy.provider.network.whp.RPC;
import com.belviren.academy.provider.network.whp.UserServiceTasks;
import com.prinelix.relativity.app.Contexts;
import com.prinelix.relativity.app.Page;
import com.prinelix.relativity.app.PageSwitcher;
import com.prinelix.relativity.app.RFragment;
import com.prinelix.relativity.app.RFragmentActivity;
import com.prinelix.relativity.message.receiver.toast.Toasts;

import java.util.ArrayList;
import java.util.List;

public class LoginPage extends MPage {
    private View loginBtn;
    private EditText mobileText;
    private EditText passwordText;
    private View resetpwdText;

    public LoginPage(RFragmentActivity fragmentActivity) {
        // Delegates with a null fromPage.
        this(fragmentActivity, null);
    }

    public LoginPage(RFragmentActivity fragmentActivity, Page fromPage) {
        super(fragmentActivity, fromPage);
        Contexts.get().setFlag(this, Contexts.PageFlag.TOPEST); 
    }

    @Override
    public int getResource() {
        return R.layout.login;
    }

    @Override
    protected void doPageCreateView() {
        loginBtn = findViewById(R.id.loginBtn);
        mobileText = (EditText) findViewById(R.id.mobileText);
        passwordText = (EditText) findViewById(R.id.passwordText);
        resetpwdText = findViewById(R.id.resetpwdText);
    }

    @Override
    protected void doPageActivityCreated() {
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // String.matches needs the whole text to match. The mobile check runs first, so
                // only the first failing field flashes and gets a toast.
                if(!mobileText.getText().toString().matches(Constants.PATTERN_MOBILE)) {
                    new Bling(mobileText).bling();
                    Toasts.show("请输入11位手机号");
                    return;
                }
                if(!passwordText.getText().toString().matches(Constants.PATTERN_PASSWORD)) {
                    new Bling(passwordText).bling();
                    Toasts.show("请输入6-18位字母或数字密码");
                    return;
                }
                // Disabling the button blocks duplicate login requests while one is in flight; v
                // is final so both callbacks can enable it again.
                v.setEnabled(false);
                RPC.login(mobileText.getText().toString(), passwordText
                        .getText().toString(), new UserServiceTasks.UserServiceLoginTask.LoginCallback() {

                    @Override
                    public void doSuccess(WAP.LocalUser user) {
                        // Navigation starts before the button is enabled again.
                        PageSwitcher.toPage(PageFactory.getMainPage());
                        v.setEnabled(true);
                    }
                    
                    @Override
                    public void doException(Throwable t) {
                        // Keeps the callback's base exception handling, then enables the button so
                        // the user can retry.
                        super.doException(t);
                        v.setEnabled(true);
                    }
                });
            }
        });
        resetpwdText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PageSwitcher.toPage(PageFactory.getResetpwdMobilePage());
            }
        });

    }

    @Override
    public List<Pair<Integer, RFragment>> getSubFragments() {
      List<Pair<Integer, RFragment>> fragments = new ArrayList<Pair<Integer, RFragment>>();
      // Uses the login header fragment in R.id.header, not the backable header that
      // BackableHeaderPage subclasses get.
      fragments.add(new Pair<Integer, RFragment>(R.id.header, FragmentFactory.getLoginHeaderFragment(this)));
      return fragments;
    }
    
    @Override
    public String getTitle() {
        return "登录";
    }
}
