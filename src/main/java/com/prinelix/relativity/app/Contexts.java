package com.prinelix.relativity.app;

import java.util.List;

/**
 * Single instance holding the page flags and the back state of the root page list.
 */
public class Contexts {

    /**
     * How PageSwitcher places a page: ONESTEPBACK over the current page, NOINSTACK in place of
     * it, TOPEST alone.
     */
    public enum PageFlag {
        ONESTEPBACK, NOINSTACK, TOPEST
    }

    private static final Contexts INSTANCE = new Contexts();

    private Contexts() {}

    public static Contexts get() {
        return INSTANCE;
    }

    public void setFlag(Pageble page, PageFlag flag) {
        page.setFlag(flag);
    }

    /**
     * True when the current page stands ONESTEPBACK over another page.
     */
    public boolean isBackable() {
        List<Page> pages = PageManager.getRootFragmentManager().pages;
        int size = pages.size();
        return size > 1 && pages.get(size - 1).getFlag() == PageFlag.ONESTEPBACK;
    }
}
