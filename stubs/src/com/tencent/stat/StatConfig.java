// Stand-in for the statistics SDK, whose service can't be reached here: the settings go nowhere.
package com.tencent.stat;

import android.content.Context;

/**
 * Each setter here ignores its argument; the real StatConfig applies it to statistics reporting.
 */
public class StatConfig {

    public static void setDebugEnable(boolean enable) {
    }

    public static void setAppKey(String appKey) {
    }

    public static void setInstallChannel(Context context, String channel) {
    }

    public static void setSendPeriodMinutes(int minutes) {
    }
}
