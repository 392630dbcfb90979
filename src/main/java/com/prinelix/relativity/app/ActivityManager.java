package com.prinelix.relativity.app;

/**
 * Holds the root activity, which pages, tasks and storage reach through here.
 */
public class ActivityManager {

    private static volatile RFragmentActivity rootFragmentActivity;

    public static void setRootFragmentActivity(RFragmentActivity fragmentActivity) {
        rootFragmentActivity = fragmentActivity;
    }

    public static RFragmentActivity getRootFragmentActivity() {
        return rootFragmentActivity;
    }
}
