package com.jalbedor.baselibrary.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ApiUtils {
    /**
     * 服务器地址, such as "http://host:port": set by the app in initCode(). There is no default.
     */
    public static String BASE_URL;

    /**
     * 事件上报: sends the event and its values to the report path off the main thread; a failure is
     * only logged.
     */
    public static void report(String event, String... values) {
        new Thread(() -> {
            try {
                get("/report", "event", event, "values", TextUtils.join(",", values));
            } catch (IOException e) {
                Log.w("ApiUtils", "report " + event + ": " + e);
            }
        }).start();
    }

    /**
     * GETs BASE_URL + path with the name / value pairs as its query and returns the body of a 200
     * answer.
     */
    public static String get(String path, Object... query) throws IOException {
        StringBuilder url = new StringBuilder(BASE_URL + path);
        for (int i = 0; i < query.length; i += 2) {
            url.append(i == 0 ? '?' : '&').append(query[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(query[i + 1]), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
