/*
 * Base for the push-module requests; it adds to CridaBase a fatal-error hook that does nothing.
 */
package com.alletia.spushnotifications.datamanager.crides;

import android.content.Context;

import com.alletia.sdatamanager.CridaBase;

public abstract class SPCrida extends CridaBase {

    public SPCrida(Context con) {
        super(con);
    }

    @Override
    protected void onFatalError() {
        // fatal errors are ignored
    }

}
