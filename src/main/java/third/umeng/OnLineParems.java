/*
 * Reads the mtaId value from the online configuration agent.
 */
package third.umeng;

import android.content.Context;

import com.umeng.onlineconfig.OnlineConfigAgent;

public class OnLineParems {

    public static String getMtaId(Context context) {
        return OnlineConfigAgent.getInstance().getConfigParams(context, "mtaId");
    }
}
