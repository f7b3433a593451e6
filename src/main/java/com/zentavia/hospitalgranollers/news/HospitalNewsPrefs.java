/*
 * Stores news data as JSON in preferences through the Preferences base helpers. The cached feed
 * list lives under the single key "news". Each favourite is stored as its own entry keyed by its
 * URL, while PREF_FAVS holds the array of those URLs in insertion order. Adding and removing must
 * therefore update both to keep them in step.
 */
package com.zentavia.hospitalgranollers.news;

import android.content.Context;

import com.alletia.sbaseobjects.tools.Preferences;
import com.alletia.smodnews.model.SModNewsNoticia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HospitalNewsPrefs extends Preferences {

    private static final String PREF_FAVS = "preferits";

    public static void setNews(Context context, List<SModNewsNoticia> news) {
        // The list is copied into an array so it is stored as a JSON array and can be read back
        // with SModNewsNoticia[].class.
        SModNewsNoticia[] toSaveInPrefs = new SModNewsNoticia[news.size()];
        for (int i = 0; i < toSaveInPrefs.length; i++) {
            toSaveInPrefs[i] = news.get(i);
        }
        putJson(context, "news", toSaveInPrefs);
    }

    public static List<SModNewsNoticia> getNews(Context context) {
        SModNewsNoticia[] cachedNoticies = getJson(context, "news", SModNewsNoticia[].class);
        List<SModNewsNoticia> noticies = new ArrayList<>();
        // A missing cache yields an empty list rather than null.
        if (cachedNoticies != null) {
            Collections.addAll(noticies, cachedNoticies);
        }
        return noticies;
    }

    public static void addPreferit(Context context, SModNewsNoticia noticia) {
        // There is no duplicate check: adding the same URL twice appends it twice to PREF_FAVS.
        // getPreferits then returns the item twice until removePreferit drops every copy.
        putJson(context, noticia.getStrUrl(), noticia);

        String[] jsonPreferits = getJson(context, PREF_FAVS, String[].class);
        if (jsonPreferits == null) {
            jsonPreferits = new String[]{};
        }
        String[] newJsonPreferits = new String[jsonPreferits.length + 1];
        System.arraycopy(jsonPreferits, 0, newJsonPreferits, 0, jsonPreferits.length);
        newJsonPreferits[jsonPreferits.length] = noticia.getStrUrl();
        //Save new list
        putJson(context, PREF_FAVS, newJsonPreferits);
    }

    public static void removePreferit(Context context, SModNewsNoticia noticia) {
        //Delete item
        remove(context, noticia.getStrUrl());
        //delete url from list
        String[] jsonPreferits = getJson(context, PREF_FAVS, String[].class);
        if (jsonPreferits == null) {
            return;
        }
        // Every entry of the URL, and any null, is dropped; the array is trimmed to what is kept.
        String[] newJsonPreferits = new String[jsonPreferits.length];
        int count = 0;
        for (int i = 0; i < jsonPreferits.length; i++) {
            if (jsonPreferits[i] == null || jsonPreferits[i].equals(noticia.getStrUrl())) {
                continue;
            }
            newJsonPreferits[count] = jsonPreferits[i];
            count++;
        }
        // Removing the key when nothing is left makes hasPreferits return false, which hides the
        // favourites menu in NewsActivity.
        if (count > 0)
            putJson(context, PREF_FAVS, java.util.Arrays.copyOf(newJsonPreferits, count));
        else
            remove(context, PREF_FAVS);
    }

    public static boolean isPreferit(Context context, SModNewsNoticia noticia) {
        // Checks the per-URL entry, not the PREF_FAVS array.
        return contains(context, noticia.getStrUrl());
    }


    public static boolean hasPreferits(Context context) {
        return contains(context, PREF_FAVS);
    }

    public static List<SModNewsNoticia> getPreferits(Context context) {
        String[] jsonPreferits = getJson(context, PREF_FAVS, String[].class);
        List<SModNewsNoticia> noticies = new ArrayList<>();
        if (jsonPreferits != null) {
            for (String jsonPreferit : jsonPreferits) {
                // URLs whose entry is missing are skipped, so the result can be shorter than the
                // URL array.
                SModNewsNoticia item = getJson(context, jsonPreferit, SModNewsNoticia.class);
                if (item != null) {
                    noticies.add(item);
                }
            }
        }
        return noticies;
    }

}
