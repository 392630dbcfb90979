/*
 * Static factory for header fragments. Each method creates a new fragment of one header style and
 * passes the given page straight to its constructor. No instance is cached, so two calls with the
 * same page return two separate fragments. The caller picks the header style by choosing the
 * method.
 */
package com.belviren.academy;

import com.belviren.academy.fragment.common.AccountHeaderFragment;
import com.belviren.academy.fragment.common.BackableHeaderFragment;
import com.belviren.academy.fragment.common.HeaderFragment;
import com.belviren.academy.fragment.common.LoginHeaderFragment;
import com.belviren.academy.fragment.common.MainHeaderFragment;
import com.prinelix.relativity.app.Page;

public class FragmentFactory {

    public static HeaderFragment getHeaderFragment(Page page){
        return new HeaderFragment(page);
    }

    public static BackableHeaderFragment getBackableHeaderFragment(Page page){
        return new BackableHeaderFragment(page);
    }

    public static LoginHeaderFragment getLoginHeaderFragment(Page page){
        return new LoginHeaderFragment(page);
    }

    public static MainHeaderFragment getMainHeaderFragment(Page page){
        return new MainHeaderFragment(page);
    }

    public static AccountHeaderFragment getAccountHeaderFragment(Page page){
        return new AccountHeaderFragment(page);
    }

}
