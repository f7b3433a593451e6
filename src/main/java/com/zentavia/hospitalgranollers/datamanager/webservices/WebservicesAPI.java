/*
 * Starts each of the app's web service requests through one fixed sequence. A WSHGConfig static
 * factory builds the request config from the context and the call's arguments, a new DataManager
 * is made for the context, and getWSResponse hands the config and the given ExecutorService over,
 * returning the async task for the caller to track. No method checks its arguments or does work of
 * its own beyond that sequence, so what a request sends is decided by the factory each one names.
 * Most methods keep their DataManager in one shared static field; the notices and push token
 * methods use a local one.
 */
package com.zentavia.hospitalgranollers.datamanager.webservices;

import android.content.Context;

import com.zentavia.hospitalgranollers.datamanager.webservices.parameters.WSHGConfig;
import com.alletia.sdatamanager.datamanager.DataManager;
import com.alletia.sdatamanager.webservices.listeners.SDataManagerListener;

import java.util.concurrent.ExecutorService;

/**
 * Every method is static, so there is no instance state, only the shared field below.
 */
public class WebservicesAPI {
	
	/**
	 * This field is overwritten with a fresh DataManager on each call of a numbered method from
	 * 1_1 to 9_1, so it only ever refers to the most recent one. Concurrent calls from different
	 * threads race on it, because nothing synchronizes the writes.
	 */
	private static DataManager dataManager;
	
	/**
	 * The config is built before the DataManager exists, so a failing factory stops the call
	 * before any DataManager is made. The returned task runs on executorService; the caller
	 * decides the threading by choosing the executor.
	 */
	public static DataManager.WebserviceAsyncTask cridasWS_1_1(Context context, int tipusws, ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_1_1(context, tipusws);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
	}

    public static DataManager.WebserviceAsyncTask cridasWS_2_1(Context context, ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_2_1(context);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    /**
     * nid is passed through as an int to the factory, which pairs with the "nid" key in
     * WSConstantsHG.
     */
    public static DataManager.WebserviceAsyncTask cridasWS_2_2(Context context, int nid, ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_2_2(context, nid);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    /**
     * The user name and the secret go to the factory as given: no trimming, null check or
     * emptiness check happens here.
     */
    public static DataManager.WebserviceAsyncTask cridasWS_3_1(Context context, String strUsuari, String strPassword, ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_3_1(context, strUsuari, strPassword);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    public static DataManager.WebserviceAsyncTask cridasWS_3_2(Context context, String strUser, ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_3_2(context, strUser);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    public static DataManager.WebserviceAsyncTask cridasWS_3_3(Context context, ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_3_3(context);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    public static DataManager.WebserviceAsyncTask cridasWS_3_4(Context context, int visitaId, ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_3_4(context, visitaId);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    /**
     * The request takes both the visit id and a free-text reason; both are forwarded unchanged.
     */
    public static DataManager.WebserviceAsyncTask cridasWS_3_5(Context context, int visitaId, String motiu,  ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_3_5(context, visitaId, motiu);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    /**
     * Only this method declares throws Exception, so every caller must catch or rethrow it, even
     * though its body is the same three steps as the others.
     */
    public static DataManager.WebserviceAsyncTask cridasWS_3_6(Context context, ExecutorService executorService) throws Exception {
        WSHGConfig params = WSHGConfig.getParamsListWS_3_6(context);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    public static DataManager.WebserviceAsyncTask cridasWS_3_7(Context context, ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_3_7(context);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    public static DataManager.WebserviceAsyncTask cridasWS_3_8(Context context, int idVisita, ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_3_8(context, idVisita);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    public static DataManager.WebserviceAsyncTask cridasWS_5_1(Context context, ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_5_1(context);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    public static DataManager.WebserviceAsyncTask cridasWS_6_1(Context context, String codi, ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_6_1(context, codi);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    /**
     * Several methods from here on take a String tem and pass it straight to their factory; this
     * class never reads it.
     */
    public static DataManager.WebserviceAsyncTask cridasWS_7_1(Context context, String tem, ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_7_1(context, tem);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    public static DataManager.WebserviceAsyncTask cridasWS_7_2(Context context, String tem, ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_7_2(context, tem);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    /**
     * The article id travels with tem, while the category lookup has no caller here.
     */
    public static DataManager.WebserviceAsyncTask cridasWS_8_2(Context context, String tem, int articleId, ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_8_2(context, tem, articleId);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    public static DataManager.WebserviceAsyncTask cridasWS_9_1(Context context, String tem, ExecutorService executorService) {
        WSHGConfig params = WSHGConfig.getParamsListWS_9_1(context, tem);
        dataManager = new DataManager(context);
        return dataManager.getWSResponse(params, executorService);
    }

    /**
     * From here on, each method keeps its DataManager in a local variable, so these calls leave
     * the shared static field as it was.
     */
    public static DataManager.WebserviceAsyncTask cridasWSPublicAvisos(Context context, ExecutorService executorService) {
        WSHGConfig ws = WSHGConfig.getParamsListWSPublicAvisos(context);
        DataManager dm = new DataManager(context);
        return dm.getWSResponse(ws, executorService);
    }

    /**
     * The token is supplied by the caller here, whereas methods like cridasWS_3_3 take only a
     * context.
     */
    public static DataManager.WebserviceAsyncTask cridasWSUsuariAvisos(Context context, String strToken, ExecutorService executorService) {
        WSHGConfig ws = WSHGConfig.getParamsListWSUsuariAvisos(context, strToken);
        DataManager dm = new DataManager(context);
        return dm.getWSResponse(ws, executorService);
    }

    /**
     * The listener is handed to the config factory, not to DataManager, so any callback comes
     * through whatever the config does with it.
     */
    public static DataManager.WebserviceAsyncTask cridasWS_4_1(Context context, String strPushToken, String strToken, ExecutorService executorService, SDataManagerListener list) {
        WSHGConfig ws = WSHGConfig.getParamsListWS_4_1(context, strPushToken, strToken, list);
        DataManager dm = new DataManager(context);
        return dm.getWSResponse(ws, executorService);
    }

    /**
     * Removal takes only the push token and the listener: unlike registration, no session token is
     * passed in.
     */
    public static DataManager.WebserviceAsyncTask cridasWS_4_2(Context context, String strPushToken, ExecutorService executorService, SDataManagerListener list) {
        WSHGConfig ws = WSHGConfig.getParamsListWS_4_2(context, strPushToken, list);
        DataManager dm = new DataManager(context);
        return dm.getWSResponse(ws, executorService);
    }
	
}
