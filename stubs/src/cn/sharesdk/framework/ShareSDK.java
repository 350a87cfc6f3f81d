// Stand-in for the share SDK, whose service can't be reached here: there is nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Does nothing here; the real ShareSDK.initSDK sets up the SDK.
     */
    public static void initSDK(Context context) {
    }
}
