/*
 * getJSON builds a cache key from the base URL, path and URL-encoded pairs, then either answers
 * from the preferences cache or asks the server. The server's reply is stored under that key, and
 * the time it arrived is stored under the key plus "_time". The completion and error helpers pass
 * results to an optional listener. URL_BASE has to be set before any request, since every URL
 * begins with it.
 */
package com.alletia.smodnews.datamanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alletia.sbaseobjects.objects.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Base of the news module data managers: posts form parameters to URL_BASE + path and keeps each
 * answer in a response cache (prefs file "smodnews_cache") that is valid for CACHE_VALIDITY_MS.
 */
public class SDataManager {
    public static String TAG = "SDataManager";
    public static String OK = "OK";
    public static String KO = "KO";
    /**
     * 15 × 60 × 1000 = 900000 ms, that is, fifteen minutes.
     */
    public static final long CACHE_VALIDITY_MS = 15 * 60 * 1000;

    public enum HttpMethod { GET, POST }

    protected Context mContext;
    protected String URL_BASE;

    public SDataManager(Context ctx) {
        mContext = ctx;
    }

    public String getJSON(List<NameValuePair> pairs, String path, HttpMethod method) {
        return getJSON(pairs, path, method, false);
    }

    /**
     * Returns the cached answer while it is valid when useCache is set; otherwise asks the server
     * and caches a non-empty answer. Returns "" when the request fails.
     */
    public String getJSON(List<NameValuePair> pairs, String path, HttpMethod method, boolean useCache) {
        // The key always uses "?" whatever the method, so a GET and a POST with the same path and
        // pairs share one cache entry.
        String key = createUrlForCache(pairs, path);
        if (useCache && isCacheValid(key)) {
            return cache().getString(key, "");
        }
        String body = encode(pairs);
        try {
            // For GET the encoded pairs go in the query string; for POST they are sent as the body
            // below.
            URL url = new URL(URL_BASE + path + (method == HttpMethod.GET ? "?" + body : ""));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (method == HttpMethod.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Closing the stream ends the body before the response is read.
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            // An error status makes getInputStream throw, so the catch below turns it into "".
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) result.write(buffer, 0, n);
            }
            String json = result.toString("UTF-8");
            // Empty answers are not cached, so the next call asks the server again.
            if (!json.isEmpty()) {
                cache().edit().putString(key, json).putLong(key + "_time", System.currentTimeMillis()).apply();
            }
            return json;
        } catch (Exception e) {
            Log.e(TAG, "Error downloading: " + e.getLocalizedMessage(), e);
            return "";
        }
    }

    public String createUrlForCache(List<NameValuePair> pairs, String path) {
        return URL_BASE + path + "?" + encode(pairs);
    }

    public boolean isCacheValid(String urlForCache) {
        // When no time was ever stored, the default 0 makes the age the whole current time, far
        // above 900000, so the entry counts as invalid. An entry saved 10 minutes ago has an age
        // of 600000 ms and is still valid.
        long time = cache().getLong(urlForCache + "_time", 0);
        return System.currentTimeMillis() - time < CACHE_VALIDITY_MS;
    }

    /**
     * A null listener is allowed; the result is then dropped.
     */
    protected void completion(Object result, SDataManagerListener listener) {
        if (listener != null) {
            listener.onCompletion(result);
        }
    }

    protected void error(Object result, SDataManagerListener listener, Exception e) {
        if (listener != null) {
            listener.onError(result);
        }
    }

    private SharedPreferences cache() {
        return mContext.getSharedPreferences("smodnews_cache", Context.MODE_PRIVATE);
    }

    /**
     * Joins the pairs as "name=value" with "&" between them, both sides URL-encoded in UTF-8. For
     * example, ("a","1") and ("b","x y") give "a=1&b=x+y", and an empty list gives "".
     */
    private static String encode(List<NameValuePair> pairs) {
        StringBuilder sb = new StringBuilder();
        try {
            for (NameValuePair pair : pairs) {
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this exception is turned into an unchecked one.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
