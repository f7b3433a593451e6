/*
 * Holds shared constants for the news module: bundle keys, default font names, list paging steps
 * and sort modes, error strings, detail text size bounds and activity request codes. Most are
 * final, but the news display values (arrow alpha, comments alpha, text size bounds) are plain
 * static fields, so any code can change them at runtime for every reader.
 */
package com.alletia.smodnews.classes;

public class ConstantsSNews {

    // BundleConstants
    public final static String BUNDLE_CONFIG_MODULE = "bundle_config_module";
    public final static String BUNDLE_ACTIVITY_TITLE = "bundle_activity_title";

     /**
      * Two font names, the second being the shorter family name of the first.
      */
     public final static String DEFAULT_FONT_NAME_1 = "HelveticaNeue";
     public final static String DEFAULT_FONT_NAME_2 = "Helvetica";

    public final static int NOTICIES_LIST_OFFSET = 20;

    // Noticies List Order. Establim el tipus d'ordenacio
    public final static String NOTICIES_LIST_ORDER_DATA = "data";
    public final static String NOTICIES_LIST_ORDER_ALFABETIC = "alfabeticament";
    /**
     * Sort keys are strings but direction is an int: ascending is 1 and descending 0.
     */
    public static final int NOTICIES_LIST_ORDER_ASC = 1;
    public static final int NOTICIES_LIST_ORDER_DESC = 0;

    public final static int CATEGORIES_LIST_OFFSET = 20;

    // Categories List Order. Establim el tipus d'ordenacio
    public final static String CATEGORIES_LIST_ORDER_DATA = "data";
    public final static String CATEGORIES_LIST_ORDER_ALFABETIC = "alfabeticament";
    public static final int CATEGORIES_LIST_ORDER_ASC = 1;
    public static final int CATEGORIES_LIST_ORDER_DESC = 0;

    public final static String CATEGORIES_ERROR_PAGED = "Error de connexio paginada";

    // Comments List Offset
    public final static int COMMENTS_LIST_OFFSET = 20;

    // Noticies
    public final static String NOTICIES_ERROR_PAGED = "Error de connexio paginada";
    public static float NOTICIES_ARROWS_NAVIGATION_ALPHA = 0.5f;
    public static float NOTICIES_COMMENTS_ALPHA = 0.5f;
    /**
     * Text size range runs from 13 to 16; PreferencesSNews returns the minimum, 13, when no size
     * has been stored.
     */
    public static int NOTICIES_DETAIL_MIN_TEXT_SIZE = 13;
    public static int NOTICIES_DETAIL_MAX_TEXT_SIZE = 16;
    public final static String NOTICIES_DETAIL_NO_INTERNET = "KO_INTERNET";

    // onActivityResult
    public final static int ONACTIVITYRESULT_KEY_LLISTAT_PREFERITS = 2;
    public final static int ONACTIVITYRESULT_KEY_DETALL_PRODUCTE = 3;
    public final static String ONACTIVITYRESULT_BUNDLE_CURRENT_ITEM_POSITION = "BundleIntCurrentItemPosition";


}
