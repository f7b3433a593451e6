/*
 * Builds the call that tells the server whether one category is switched on, and the reply is
 * parsed as SModPushConfig. All values are fixed at construction. Through LoggedInRequest the
 * parent's fields already end with the sdid before this class adds its own.
 */
package com.alletia.spushnotifications.datamanager.webservices.request;

import android.content.Context;

import com.alletia.spushnotifications.R;
import com.alletia.spushnotifications.model.SModPushConfig;
import com.alletia.sutils.classes.SSystemUtils;

import java.io.UnsupportedEncodingException;

public class ConfigRequest extends LoggedInRequest {

    private String screen, idCat, username, enabled;

    /**
     * Configuració de cada categoria. Cal l'encendre o apagar cada categoria, s'ha d'actualitzar el servidor amb
     * aquest ws.
     */
    public ConfigRequest(Context con, String url, String idCat, String username, boolean enabled) {
        super(con);
        this.screen = SSystemUtils.getDeviceDensityDisplay(con);
        this.idCat = idCat;
        this.username = username;
        // The flag is sent as "1" or "0", not as true or false.
        this.enabled = enabled ? "1" : "0";
        setUrlBase(url);
        setUrlRequest(con.getString(R.string.smodpushnotifications_url_prefix_ws_3_1_config));
    }

    @Override
    public String getBasicWSResultClassName() {
        return SModPushConfig.class.getName();
    }

    @Override
    public String encapsulateGeneralFields() throws UnsupportedEncodingException {
        // Example from CridaConfig, which passes the SDID D as username: idCat "7", enabled true
        // and density S give "...&sdid=D&screen=S&idCat=7&username=D&enabled=1&dev=phone".
        return String.format("%s&screen=%s&idCat=%s&username=%s&enabled=%s&dev=phone",
                super.encapsulateGeneralFields(),
                screen, idCat, username, enabled);
    }

}
