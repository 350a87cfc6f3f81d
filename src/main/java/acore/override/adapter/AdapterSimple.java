/*
 * A SimpleAdapter whose binder handles every bound view itself. It sets text directly and
 * downloads http images on a background thread, posting each bitmap back to the main thread. Each
 * ImageView is tagged with the address it last asked for. A finished download is applied only
 * while that tag still matches.
 */
package acore.override.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Hides a bound view whose value is empty; TextViews take the value, ImageViews an image from an
 * http address and keep their own image otherwise.
 */
public class AdapterSimple extends SimpleAdapter {

    public AdapterSimple(ListView list, List<? extends Map<String, ?>> data, int layout, String[] from, int[] to) {
        super(list.getContext(), data, layout, from, to);
        // Returning true means SimpleAdapter's own binding never runs, so views that are neither
        // TextViews nor ImageViews only get their visibility set.
        setViewBinder((view, value, text) -> {
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            } else if (view instanceof ImageView && text.startsWith("http")) {
                loadImage((ImageView) view, text);
            }
            return true;
        });
    }

    private void loadImage(final ImageView view, final String url) {
        // The tag is set before the thread starts, so a later bind to another address takes
        // precedence over this download.
        view.setTag(url);
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream returns null for data it cannot decode, and setting that null
                // bitmap clears the image.
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                new Handler(Looper.getMainLooper()).post(() -> {
                    // A recycled row may have been bound to another address meanwhile.
                    if (url.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                });
            } catch (IOException e) {
                // A failed download leaves the view as it was.
                e.printStackTrace();
            }
        }).start();
    }
}
