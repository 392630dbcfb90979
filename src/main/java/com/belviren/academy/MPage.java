/*
 * Base page whose getPageResource places page content in the R.id.drawer_layout container. The
 * constructors only forward the activity and, optionally, the page that opened it.
 */
package com.belviren.academy;

import com.prinelix.relativity.app.Page;
import com.prinelix.relativity.app.RFragmentActivity;

public abstract class MPage extends Page {

    public MPage(RFragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public MPage(RFragmentActivity fragmentActivity, Page fromPage) {
        super(fragmentActivity, fromPage);
    }

    @Override
    public int getPageResource() {
        return R.id.drawer_layout;
    }
}
