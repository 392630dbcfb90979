/*
 * Keeps two boolean flags in a private SharedPreferences file called "LocalSetting". Both setters
 * write synchronously with commit().
 */
package com.belviren.academy;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalSetting {

    private static final String PUSH_ENABLE = "PUSH_ENABLE";
    private static final String IS_FIRST = "IS_FIRST";

    private static final String NAME = "LocalSetting";

    public static void setPushEnable(Context ctx, boolean enable) {
        getSp(ctx).edit().putBoolean(PUSH_ENABLE, enable).commit();
    }

    public static boolean getPushEnable(Context ctx) {
        // Push is treated as enabled until setPushEnable(ctx, false) has been stored.
        return getSp(ctx).getBoolean(PUSH_ENABLE,true);
    }

    public static void setIsFirst(Context ctx, boolean isFirst){
        getSp(ctx).edit().putBoolean(IS_FIRST, isFirst).commit();
    }

    public static boolean isFirst(Context ctx){
        // The flag reads false until setIsFirst(ctx, true) has been committed.
        return getSp(ctx).getBoolean(IS_FIRST,false);
    }

    private static SharedPreferences getSp(Context ctx) {
        return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

}
