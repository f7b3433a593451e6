/*
 * Holds the relative endpoint paths and the request parameter keys for the app's web service calls
 * as static constants, grouped by a numbered scheme. Each WS_n_m is a path, and each WS_n_m_X
 * beside it names a key sent to that endpoint. Nothing here is computed: the class only supplies
 * fixed strings and two int codes for other code to read.
 */
package com.zentavia.hospitalgranollers.datamanager.webservices;

import com.alletia.sdatamanager.datamanager.WSConstants;

/**
 * Because it extends WSConstants, the base class's static constants can also be reached through
 * this class name, so callers can use one class for both sets.
 */
public class WSConstantsHG extends WSConstants {

    /**
     * The two int codes below are the only non-string constants here apart from the path keys.
     * cridasWS_1_1 takes its type as an int, so values like these are what a caller passes there.
     */
    public static final String WS_1_1 = "/public/tempsespera";
    public static final int TIPUS_URGENCIES = 1;
    public static final int TIPUS_HOSPITAL = 2;

    public static final String WS_2_1 = "/news/list";

    public static final String WS_2_2 = "/news/detail";
    public static final String WS_2_2_NID = "nid";

    /**
     * The key strings are case-sensitive as written, so "usuari" and "pin" must match exactly what
     * the server expects.
     */
    public static final String WS_3_1 = "/usuari/login";
    public static final String WS_3_1_Usuari = "usuari";
    public static final String WS_3_1_Pin = "pin";

    public static final String WS_3_2 = "/usuari/pinrecovery";
    /**
     * This holds the same string as WS_3_1_Usuari but is its own constant, so one endpoint's key
     * can change without touching the other.
     */
    public static final String WS_3_2_Usuari = "usuari";

    public static final String WS_3_3 = "/visites/llistat";
    /**
     * "token" recurs under a separate name for each endpoint that needs it, for the same reason.
     */
    public static final String WS_3_3_TOKEN = "token";

    public static final String WS_3_4 = "/visites/detall";
    public static final String WS_3_4_ID_VISITA = "visita";
    public static final String WS_3_4_TOKEN = "token";

    public static final String WS_3_5 = "/visites/recitar";
    public static final String WS_3_5_ID_VISITA = "visita";
    public static final String WS_3_5_MOTIU = "motiu";
    public static final String WS_3_5_TOKEN = "token";

    public static final String WS_3_6 = "/usuari/logout";
    public static final String WS_3_6_TOKEN = "token";

    public static final String WS_3_7 = "/privat/visitesPendents/llistat";
    public static final String WS_3_7_TOKEN = "token";

    public static final String WS_3_8 = "/privat/visitesPendents/detall";
    public static final String WS_3_8_TOKEN = "token";
    public static final String WS_3_8_VISITA = "visita";

    public static final String WS_4_1 = "/usuari/registerpushtoken";
    public static final String WS_4_1_PUSH_TOKEN = "pushtoken";
    public static final String WS_4_1_TOKEN = "token";
    /**
     * This is a value to send rather than a parameter key like its neighbours.
     */
    public static final String WS_4_1_IOS = "IOS";

    public static final String WS_4_2 = "/usuari/removepushtoken";
    public static final String WS_4_2_PUSH_TOKEN = "pushtoken";

    public static final String WS_4_3 = "/public/avisos";
    public static final String WS_4_3_TOKEN = "token";
    /**
     * The per-user notices path has no numbered name, unlike its public counterpart WS_4_3.
     */
    public static final String WS_MY_AVISOS = "/usuari/avisos";

    public static final String WS_5_1 = "/enquesta/llistat";
    public static final String WS_5_1_TOKEN = "token";

    public static final String WS_6_1 = "/bq/estatpacient";
    public static final String WS_6_1_CODI = "codi";

    public static final String WS_7_1 = "/docs/quantitat";
    public static final String WS_7_1_TOKEN = "token";

    public static final String WS_7_2 = "/docs/llistat";
    public static final String WS_7_2_TOKEN = "token";

    /**
     * The wiki paths and keys use mixed case ("ArticlesGet", "idCategoria"), unlike the lower-case
     * paths above, and are sent exactly as written.
     */
    public static final String WS_8_1 = "/wiki/ArticlesGet";
    public static final String WS_8_1_TOKEN = "token";
    public static final String WS_8_1_CATEGORIA = "idCategoria";

    public static final String WS_8_2 = "/wiki/ArticleGet";
    public static final String WS_8_2_TOKEN = "token";
    public static final String WS_8_2_ARTICLE = "idArticle";

    public static final String WS_9_1 = "/docs/getfile";
    public static final String WS_9_1_RESGUARD = "resguard";

}
