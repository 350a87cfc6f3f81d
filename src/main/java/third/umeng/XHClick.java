/*
 * Sends click events to the analytics library when the build flag allows it.
 */
package third.umeng;

import android.content.Context;

import com.garretix.googleplay.BuildConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class XHClick {

    /** Sends a click to the statistics, when this build has them on. */
    public static void mapStat(Context context, String eventId, String twoLevel, String threeLevel) {
        if (BuildConfig.STAT_ENABLED) {
            // The map has a single key, so each event carries one attribute: twoLevel mapped to
            // threeLevel.
            Map<String, String> map = new HashMap<>();
            map.put(twoLevel, threeLevel);
            MobclickAgent.onEvent(context, eventId, map);
        }
    }
}
