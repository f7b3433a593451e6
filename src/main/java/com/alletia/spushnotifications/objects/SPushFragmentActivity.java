package com.alletia.spushnotifications.objects;

import com.alletia.sbaseobjects.objects.SFragmentActivity;
import com.alletia.sdatamanager.CridaBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Base AppCompat activity of the module's screens: keeps the running web service calls by name,
 * cancelling the one a new call of the same name replaces and all of them when the screen is
 * destroyed.
 */
public class SPushFragmentActivity extends SFragmentActivity {

    private final Map<String, CridaBase> crides = new HashMap<>();

    public String getTag() {
        return "SPush";
    }

    /**
     * Registering the same crida again under its name does not cancel it. Only a different crida
     * replaces the old one and cancels it.
     */
    protected void setCrida(String name, CridaBase crida) {
        CridaBase old = crides.put(name, crida);
        if (old != null && old != crida) old.cancel();
    }

    @Override
    protected void onDestroy() {
        // Cancels every crida still registered, then empties the map so it keeps no references
        // after destroy.
        for (CridaBase crida : crides.values()) crida.cancel();
        crides.clear();
        super.onDestroy();
    }
}
