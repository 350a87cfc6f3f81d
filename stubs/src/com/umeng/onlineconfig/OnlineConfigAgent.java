// Stand-in for the online config SDK, whose service can't be reached here: nothing is fetched,
// so every parameter is "".
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    public void updateOnlineConfig(Context context) {
    }

    /**
     * Always "" here; the real agent returns the value fetched by updateOnlineConfig.
     */
    public String getConfigParams(Context context, String key) {
        return "";
    }
}
