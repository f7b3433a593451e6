/*
 * Keeps a registry of CridaBase tasks for each activity, keyed by a string identifier. Starting a
 * task under an identifier already in use cancels the earlier task first. Every registered task is
 * cancelled when the activity is destroyed, unless a subclass overrides autoDestroyCrides to
 * return false.
 */
package com.alletia.sdatamanager.classes;

import android.os.Bundle;
import android.util.Log;

import com.alletia.sbaseobjects.objects.SFragmentActivity;
import com.alletia.sdatamanager.CridaBase;

import java.util.HashMap;

public class SDMActivity extends SFragmentActivity {

    /**
     * Created in onCreate, so the registry methods must not be called before onCreate has run.
     */
    protected HashMap<String, CridaBase> mCrides;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCrides = new HashMap<String, CridaBase>();
    }

    /**
     * Returns the same task object cast to the type the caller assigns it to, so it can be stored
     * directly.
     */
    protected <T> T setCrida(String cridaIdentifier, CridaBase task) {
        cancelCrida(cridaIdentifier);

        mCrides.put(cridaIdentifier, task);

        return (T) task;
    }

    protected void cancelCrida(String cridaIdentifier) {
        if (mCrides.containsKey(cridaIdentifier)) {
            try {
                mCrides.get(cridaIdentifier).cancel();
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), "Error: " + e.getLocalizedMessage(), e);
            }

            mCrides.remove(cridaIdentifier);
        }
    }

    /**
     * Unlike cancelCrida, this drops the entry without cancelling the task.
     */
    protected void removeCrida(String cridaIdentifier) {
        mCrides.remove(cridaIdentifier);
    }

    protected boolean existCrida(String cridaIdentifier) {
        return mCrides.containsKey(cridaIdentifier);
    }

    @Override
    protected void onDestroy() {
        // A failing cancel is logged and skipped, so the remaining tasks are still cancelled and
        // the map is still cleared.
        if (autoDestroyCrides()) {
            for (String key : mCrides.keySet()) {
                try {
                    mCrides.get(key).cancel();
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "Error: " + e.getLocalizedMessage(), e);
                }
            }

            mCrides.clear();
        }

        super.onDestroy();
    }

    protected boolean autoDestroyCrides() {
        return true;
    }

}
