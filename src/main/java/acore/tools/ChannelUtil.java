/*
 * Reads the install channel from the application's manifest meta-data.
 */
package acore.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class ChannelUtil {

    /** The UMENG_CHANNEL meta-data of the manifest, or "" when there is none. */
    public static String getChannel(Context context) {
        try {
            String channel = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (Exception e) {
            return "";
        }
    }
}
