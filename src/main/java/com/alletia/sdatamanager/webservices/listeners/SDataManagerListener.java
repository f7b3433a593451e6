/*
 * Callback for a web service request: one method for success, one for failure.
 */
package com.alletia.sdatamanager.webservices.listeners;

import com.alletia.sdatamanager.webservices.results.BasicWSResult;

public interface SDataManagerListener {
    void onCompletion(BasicWSResult result);

    void onError(BasicWSResult result);
}
