/*
 * Fetches the category list from the web service and gives the stored categories to a
 * SPushDM.CategoriesListener as LiveData. The constructor stores url and listener, then starts the
 * work with execute. prepareCache opens the LiveData query and readFromCache hands that same
 * object to the listener, so readFromCache needs prepareCache to have run first. readResult keeps
 * the parsed SModPushCategoriesList and saveData writes its array to the database, which observers
 * of the LiveData then see. Errors and success go straight to the listener.
 */
package com.alletia.spushnotifications.datamanager.crides;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;
import com.alletia.sdatamanager.webservices.results.BasicWSResult;
import com.alletia.spushnotifications.datamanager.SPushDM;
import com.alletia.spushnotifications.datamanager.webservices.request.CategoriesListRequest;
import com.alletia.spushnotifications.model.SModPushCategoriesList;
import com.alletia.spushnotifications.model.SModPushCategory;
import com.alletia.spushnotifications.room.SPushDBManager;

import java.util.List;

public class CridaCategoriesList extends SPCrida {

    private final String url;
    private final SPushDM.CategoriesListener listener;
    private SModPushCategoriesList result;
    private LiveData<List<SModPushCategory>> categories;

    public CridaCategoriesList(Context con, String url,
                               SPushDM.CategoriesListener listener) {
        super(con);
        this.url = url;
        this.listener = listener;
        // Fields are set before execute so that the hooks it starts find url and listener in
        // place.
        this.execute();
    }

    @Override
    protected void prepareCache() {
        this.categories = SPushDBManager.getAllCategoriesLive(mContext);
    }

    @Override
    protected void readFromCache() {
        listener.onLiveDataReady(categories);
    }

    @Override
    protected WSRequestParams getRequest() {
        return new CategoriesListRequest(mContext, url);
    }

    @Override
    protected void readResult(BasicWSResult result) {
        this.result = (SModPushCategoriesList) result;
    }

    @Override
    protected void saveData() {
        // Passes the array of the response kept by readResult; result stays null until readResult
        // has run.
        SPushDBManager.replaceCategories(mContext, result.getArray());
    }

    @Override
    protected void onError(String msg) {
        listener.onError(msg);
    }

    @Override
    protected void onSuccess() {
        listener.onSuccess();
    }

}
