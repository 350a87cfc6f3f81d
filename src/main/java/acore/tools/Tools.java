/*
 * Small helpers for reading resources and showing short toasts.
 */
package acore.tools;

import android.content.Context;
import android.widget.Toast;

public class Tools {

    /** The dimension in pixels. */
    public static int getDimen(Context context, int id) {
        // The size is rounded to whole pixels, and a non-zero size is never rounded down to zero.
        return context.getResources().getDimensionPixelSize(id);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
