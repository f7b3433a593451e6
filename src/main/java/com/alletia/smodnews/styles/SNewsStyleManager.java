/*
 * Loads the app's style definition from a bundled JSON asset and shares it through a lazily built
 * singleton. The first call to Current or init reads style/SNewsStyle.json, parses it with Gson
 * into a StyleSNews, and caches the manager. Later calls return that same instance whatever
 * context they pass. A missing asset, empty file or parse error never reaches the caller: read
 * errors yield an empty string, that parses to null, and getStyle then substitutes a default
 * StyleSNews.
 */
package com.alletia.smodnews.styles;

import android.content.Context;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class SNewsStyleManager {
	
    private StyleSNews style;
    private static SNewsStyleManager mCurrent;

    public StyleSNews getStyle() {
        // Covers a null parse result, or a null passed to setStyle; the default is stored, so
        // later calls return that same object.
        if (style == null) {
            style = new StyleSNews();
        }
        return style;
    }
    
    public void setStyle(StyleSNews val) {
        style = val;
    }
    
    public static SNewsStyleManager Current(Context context) {
        if (mCurrent == null)
            mCurrent = new SNewsStyleManager(context);

        return mCurrent;
    }
    
    public static void init(Context context) {
        Current(context);
    }
    
    private SNewsStyleManager(Context context) {
        initStyles(context);
    }
    
    private void initStyles(Context context) {
        String JSON = getJSONStyles(context);
        style = getStyleObject(JSON);
    }

    private StyleSNews getStyleObject(String json) {
        Gson gson;
        StyleSNews tmpStyle = null;

        // Empty input gives null rather than a default; getStyle fills that in on first access.
        if (json == null || "".equals(json))
            return null;

        try {
            gson = new Gson();
            tmpStyle = gson.fromJson(json, StyleSNews.class);
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed file falls back to an all-default style instead of null.
            tmpStyle = new StyleSNews();
        }

        return tmpStyle;
    }
    
    public String getJSONStyles(Context context) {
        InputStream is;
        // For reading input.
        char[] data = new char[1024];
        int len;
        // For returning output.
        Writer output = new StringWriter();

        try {
            is = context.getAssets().open("style/SNewsStyle.json");

            try {
                Reader input = new BufferedReader(new InputStreamReader(is,
                        "UTF-8"));

                // Copies in 1024-char chunks until read returns -1; the finally closes the asset
                // even if decoding fails.
                while ((len = input.read(data)) != -1) {
                    output.write(data, 0, len);
                }

            } finally {
                is.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

        return output.toString();
    }

}
