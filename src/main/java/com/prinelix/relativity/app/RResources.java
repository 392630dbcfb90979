package com.prinelix.relativity.app;

/**
 * Resource values read from the root activity.
 */
public class RResources {

    public static int getInteger(int id) {
        return ActivityManager.getRootFragmentActivity().getResources().getInteger(id);
    }
}
