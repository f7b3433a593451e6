package com.alletia.sdatamanager.webservices.security;

import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;

import java.net.HttpURLConnection;

public class SSecurityManager {

    /**
     * Sets the request's Authorization header; requests without an authorization are left as they are.
     */
    public static void ProcessRequestAuthorization(WSRequestParams parameters, HttpURLConnection urlConnection) {
        if (parameters.getAuthorization() != null) {
            // Must run before the connection connects; setRequestProperty replaces any earlier
            // Authorization value.
            urlConnection.setRequestProperty("Authorization", parameters.getAuthorization().getValue());
        }
    }
}
