package com.alletia.sdatamanager.webservices.security;

/**
 * Value sent as the Authorization header of a request.
 */
public class Authorization {
    private final String value;

    /**
     * Sent exactly as given, so any scheme prefix must be part of the value.
     */
    public Authorization(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
