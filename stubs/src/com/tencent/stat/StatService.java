// Stand-in for the statistics SDK, whose service can't be reached here: nothing is sent.
package com.tencent.stat;

import android.content.Context;

public class StatService {

    /**
     * Ignores the context; the real StatService keeps it for reporting.
     */
    public static void setContext(Context context) {
    }
}
