/*
 * Builds the categories-list web-service call, whose reply is parsed as SModPushCategoriesList.
 * The caller supplies the base URL and a string resource supplies the path. Screen density and the
 * stored SDID are read once at construction and added after the general query fields.
 */
package com.alletia.spushnotifications.datamanager.webservices.request;

import android.content.Context;

import com.alletia.spushnotifications.R;
import com.alletia.spushnotifications.classes.PreferencesSPush;
import com.alletia.spushnotifications.datamanager.webservices.request.base.BasicRequest;
import com.alletia.spushnotifications.model.SModPushCategoriesList;
import com.alletia.sutils.classes.SSystemUtils;

import java.io.UnsupportedEncodingException;

public class CategoriesListRequest extends BasicRequest {

    private String screen, username;

    /**
     * Llista les categories a les que el usuari te accés
     */
    public CategoriesListRequest(Context con, String url) {
        super(con);
        this.screen = SSystemUtils.getDeviceDensityDisplay(con);
        // This class extends BasicRequest directly, so no sdid field is added as in
        // LoggedInRequest subclasses; the SDID is sent only as username.
        this.username = PreferencesSPush.getSDID(con);
        setUrlRequest(con.getString(R.string.smodpushnotifications_url_prefix_ws_2_1_categories_list));
        setUrlBase(url);
    }

    @Override
    public String getBasicWSResultClassName() {
        return SModPushCategoriesList.class.getName();
    }

    @Override
    public String encapsulateGeneralFields()
            throws UnsupportedEncodingException {
        // Example: with density S and SDID U, the parent's fields are followed by
        // "&screen=S&username=U&dev=phone".
        return String.format(
                "%s&screen=%s&username=%s&dev=phone",
                super.encapsulateGeneralFields(), screen, username);
    }

}
