// Stand-in for the maker's plug.basic network library, which no registry serves: a plain form post.
package plug.basic;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ReqEncyptInternet {
    private static final ReqEncyptInternet instance = new ReqEncyptInternet();

    public static ReqEncyptInternet in() {
        return instance;
    }

    /** Posts params to url off the main thread and calls back on the main thread. */
    public void doEncypt(final String url, final String params, final InternetCallback callback) {
        new Thread(() -> {
            int flag;
            String result;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.getOutputStream().write(params.getBytes(StandardCharsets.UTF_8));
                int code = connection.getResponseCode();
                flag = code == 200 ? 50 : 10;
                try (InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream()) {
                    result = code == 200 ? new String(in.readAllBytes(), StandardCharsets.UTF_8) : "HTTP " + code;
                }
            } catch (IOException e) {
                flag = 0;
                result = e.toString();
            }
            final int finalFlag = flag;
            final String finalResult = result;
            new Handler(Looper.getMainLooper()).post(() -> callback.loaded(finalFlag, url, finalResult));
        }).start();
    }
}
