/*
 * Builds the parameters shared by every push web-service request. The constructor reads the app
 * version name, a language code, the stored app token and the base URL from preferences. It picks
 * HTTPS or HTTP from that URL and turns off JSON bodies, so fields go out form-encoded.
 * encapsulateGeneralFields then joins language, version, token and platform into one query-style
 * string.
 */
package com.alletia.spushnotifications.datamanager.webservices.request.base;

import android.content.Context;

import com.alletia.sdatamanager.webservices.SDataManager;
import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;
import com.alletia.spushnotifications.classes.PreferencesSPush;
import com.alletia.sutils.classes.SSystemUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public class BasicRequest extends WSRequestParams {
    private final String         platform = "android",dev = "phone";
    private String               ver,lang,token;


    public BasicRequest(Context context) {
        super(null);
        ver = SSystemUtils.getAppVersionName(context);
        String current = Locale.getDefault().getLanguage();
        // Only Catalan and Spanish are passed through, matched case-insensitively; any other
        // device language, e.g. "fr", falls back to "en".
        if (current.equalsIgnoreCase("ca")) lang = "ca";
        else if (current.equalsIgnoreCase("es")) lang = "es";
        else lang = "en";
        token = PreferencesSPush.getAppTokenID(context);

        this.setUrlBase(PreferencesSPush.getWSBaseUrl(context));
        this.setUriType(this.getUrlBase().contains("https:") ? SDataManager.HttpType.HTTPS : SDataManager.HttpType.HTTP);
        this.setSendAsJSON(false);


    }

    @Override
    public String encapsulateGeneralFields() throws UnsupportedEncodingException {
        // Gives e.g. "lang=es&ver=2.1&token=<token>&platform=android"; the dev field is not part
        // of it.
        return String.format("lang=%s&ver=%s&token=%s&platform=%s",lang,
                ver,token,platform);
    }
}
