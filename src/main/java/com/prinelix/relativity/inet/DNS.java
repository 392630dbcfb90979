package com.prinelix.relativity.inet;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Resolves hosts with the system resolver and keeps the last good answer for when it fails.
 */
public class DNS {

    private static final String PREFERENCES = DNS.class.getName();

    /**
     * The host's address; else the last one kept for it; else the host itself.
     */
    public static String getIp(Context context, String host) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        try {
            String ip = InetAddress.getByName(host).getHostAddress();
            preferences.edit().putString(host, ip).commit();
            return ip;
        } catch (UnknownHostException e) {
            return preferences.getString(host, host);
        }
    }
}
