package com.alletia.sdatamanager.datamanager.parameters;

import com.alletia.sdatamanager.webservices.SDataManager;
import com.alletia.sdatamanager.webservices.SDataManagerFunctions;
import com.alletia.sdatamanager.webservices.listeners.SDataManagerListener;
import com.alletia.sdatamanager.webservices.parameters.SNameValuePair;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Request parameters given all at once; the parameters travel URL-encoded, as the query string
 * of a GET ("?name=value&...") or as the form body of a POST ("name=value&...").
 */
public class WSRequestParams extends com.alletia.sdatamanager.webservices.parameters.WSRequestParams {

    public WSRequestParams(ArrayList<SNameValuePair> params, String urlRequest, String resultClassName,
                           SDataManager.HttpMethod httpMethod, Gson gson, SDataManagerListener listener) {
        super(listener);
        setParams(params);
        setUrlRequest(urlRequest);
        setBasicWSResultClassName(resultClassName);
        setHttpMethod(httpMethod);
        setGson(gson);
    }

    @Override
    public String encapsulateGeneralFields() throws UnsupportedEncodingException {
        return SDataManagerFunctions.getParamsString(getParams(), true, getHttpMethod() == SDataManager.HttpMethod.GET ? "?" : "", "=", "&", "", "UTF-8", null);
    }
}
