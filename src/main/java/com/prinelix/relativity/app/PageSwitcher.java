package com.prinelix.relativity.app;

import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Shows pages in the root PageManager, each in its page resource tagged with its fragment name.
 * Transactions are committed, not executed at once.
 */
public class PageSwitcher {

    /**
     * Places the page by its own flag.
     */
    public static void toPage(Page page) {
        show(page, page.getFlag());
    }

    public static void toPage(Page page, Contexts.PageFlag flag) {
        Contexts.get().setFlag(page, flag);
        show(page, flag);
    }

    /**
     * Shows the page alone, as the first one, without touching its flag.
     */
    public static void goNoStackPage(Page page) {
        show(page, Contexts.PageFlag.TOPEST);
    }

    /**
     * Removes the current page and shows the one underneath. The removed page leaves the list
     * when its fragment is destroyed.
     */
    public static void back() {
        PageManager manager = PageManager.getRootFragmentManager();
        List<Page> pages = manager.pages;
        int last = pages.size() - 1;
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(pages.get(last));
        if (last > 0) {
            transaction.show(pages.get(last - 1));
        }
        transaction.commit();
    }

    /**
     * ONESTEPBACK hides the current page, NOINSTACK removes it, TOPEST removes every page. The
     * new page joins the list at once.
     */
    private static void show(Page page, Contexts.PageFlag flag) {
        PageManager manager = PageManager.getRootFragmentManager();
        Page current = manager.getTailPage();
        FragmentTransaction transaction = manager.beginTransaction();
        if (flag == Contexts.PageFlag.TOPEST) {
            for (Page p : manager.pages) {
                transaction.remove(p);
            }
        } else if (current != null) {
            if (flag == Contexts.PageFlag.ONESTEPBACK) {
                transaction.hide(current);
            } else {
                transaction.remove(current);
            }
        }
        transaction.add(page.getPageResource(), page, page.getFragmentName());
        transaction.commit();
        manager.pages.add(page);
    }
}
