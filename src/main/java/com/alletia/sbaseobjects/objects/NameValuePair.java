package com.alletia.sbaseobjects.objects;

import com.alletia.sdatamanager.webservices.parameters.SNameValuePair;

/**
 * A request parameter; the same pair as sdatamanager's SNameValuePair, under the name the news
 * module uses.
 */
public class NameValuePair extends SNameValuePair {

    /**
     * Adds nothing; name and value go straight to SNameValuePair.
     */
    public NameValuePair(String name, String value) {
        super(name, value);
    }
}
