// Stand-in for the maker's plug.basic network library, which no registry serves.
package plug.basic;

import android.content.Context;

public abstract class InternetCallback {
    protected final Context context;

    public InternetCallback(Context context) {
        this.context = context;
    }

    /** flag 50 or more: returnObj is the body; below 50: the error's text. */
    public abstract void loaded(int flag, String url, Object returnObj);
}
