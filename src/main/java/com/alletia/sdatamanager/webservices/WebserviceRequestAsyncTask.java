/*
 * Runs a web-service request on a background executor and passes a typed BasicWSResult to
 * listeners on the main thread. getWSResponse starts the task. doInBackground checks connectivity,
 * calls SDataManager.getJSON and deserializes the body with Gson into the result class named in
 * the params; on failure it builds a "KO" instance instead. The error flag set there is read in
 * onPostExecute to choose between the error path, which may force a logout, and the completion
 * callback. Cancelling disconnects the live connection, and no callback is made.
 */
package com.alletia.sdatamanager.webservices;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.alletia.sdatamanager.R;
import com.alletia.sdatamanager.webservices.listeners.SDataManagerListener;
import com.alletia.sdatamanager.webservices.listeners.SDataManagerLogOutListener;
import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;
import com.alletia.sdatamanager.webservices.results.BasicWSResult;
import com.alletia.sdatamanager.webservices.results.SDataManagerResult;
import com.alletia.sutils.classes.SNetworkUtils;

import java.lang.reflect.Constructor;
import java.util.concurrent.ExecutorService;

public class WebserviceRequestAsyncTask extends
        AsyncTask<WSRequestParams, Void, BasicWSResult> {

    public static String TAG = "SDataManager";

    private SDataManager mDataManager;
    protected Context mContext;
    /**
     * Keeps the final result so getResult can return it after the task ends; it is null until
     * doInBackground finishes.
     */
    private BasicWSResult result;
    private WSRequestParams config = null;
    /**
     * Written on the background thread and read in onPostExecute; AsyncTask makes those writes
     * visible to the main thread.
     */
    private boolean error = false;


    /**
     * Stores the application context rather than the caller's. Starts at once on the given
     * executor, or on AsyncTask's shared thread pool when executor is null. Returns the running
     * task so the caller can cancel it or read getResult later.
     */
    public static WebserviceRequestAsyncTask getWSResponse(Context context,
                                                           WSRequestParams config,
                                                           ExecutorService executor) {

        WebserviceRequestAsyncTask instance = new WebserviceRequestAsyncTask();

        instance.mContext = context.getApplicationContext();

        if (executor != null)
            instance.executeOnExecutor(executor, config);
        else
            instance.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, config);
        return instance;
    }


    /**
     * Disconnects the connection held by SDataManager; mDataManager is null if doInBackground has
     * not started yet.
     */
    @Override
    protected void onCancelled() {
        if (mDataManager != null) {
            try {
                mDataManager.cancel();
            } catch (Exception e) {
                Log.e("WSAsyncTask", "Error: " + e.getLocalizedMessage(), e);
            }
        }
        super.onCancelled();
    }

    @Override
    protected BasicWSResult doInBackground(WSRequestParams... params) {
        String errorMsg = "";
        SDataManagerResult localResult = null;
        BasicWSResult retBasicResult = new BasicWSResult();
        // Created here so that onCancelled reaches the same instance that holds the connection.
        mDataManager = new SDataManager();

        //Besides having been passed through parameters, we recover the configuration parameters
        //That the user may have set:
        if (params.length > 0 && params[0] != null) {
            config = params[0];

            try {
                if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                    localResult = mDataManager.getJSON(config);

                    //If the user has cancelled the operation, we'll also stop here:
                    if (isCancelled())
                        return retBasicResult;

                    // Three cases set error: an error message from getJSON, an empty body, or no
                    // network. Only the first carries a message from the request result.
                    if (TextUtils.isEmpty(localResult.getStrErrMsg())) {

                        if (!TextUtils.isEmpty(localResult.getJsonResult())) {

                            // A body that fails to parse still gives a non-null result here,
                            // marked "KO" by parseJSONResult, which the check further down turns
                            // into an error.
                            retBasicResult = parseJSONResult(localResult.getJsonResult(), config.getBasicWSResultClassName());
                            retBasicResult.setHttpCode(localResult.getHttpServerCode());

                        } else {
                            error = true;
                            retBasicResult.setHttpCode(localResult.getHttpServerCode());
                        }

                    } else {
                        error = true;
                        retBasicResult.setHttpCode(localResult.getHttpServerCode());
                        errorMsg = localResult.getStrErrMsg();
                    }
                } else // If no internet connection available
                {
                    error = true;
                    errorMsg = mContext.getString(R.string.error_no_connection_available);
                }
            } catch (Exception e) {
                error = true;
                errorMsg = mContext.getString(R.string.error_handled_exception);
            }
        }

        // Error results are rebuilt as a fresh instance of the configured class with the HTTP code
        // seen so far. For example, an empty body with status 500 becomes a "KO" result with code
        // 500 and an empty message.
        if (retBasicResult == null || error) {
            int wrongCode = -1;
            if (retBasicResult != null) {
                wrongCode = retBasicResult.getHttpCode();
            }

            retBasicResult = instantiateBasicResult(config.getBasicWSResultClassName());
            retBasicResult.setStrMsg(errorMsg);
            retBasicResult.setResult("KO");
            retBasicResult.setHttpCode(wrongCode);

            Log.e(TAG, errorMsg);

        }

        // Catches results whose server JSON itself reported "KO", so they also go to onError.
        if (retBasicResult.getResult().equals("KO")) {
            error = true;
        }

        this.result = retBasicResult;
        return retBasicResult;
    }

    @Override
    protected void onPostExecute(BasicWSResult result) {
        super.onPostExecute(result);

        // On error, the logout listener gets the result before onError is called.
        if (!isCancelled()) {
            if (error) {
                this.logout(result, config.getListenerLogOut());
                this.error(result, config.getListener());
            } else {
                this.completion(result, config.getListener());
            }
        }

    }

    public BasicWSResult getResult() {
        return result;
    }

    protected void completion(BasicWSResult result, SDataManagerListener listener) {
        if (listener != null) {
            listener.onCompletion(result);
        }
    }

    protected void error(BasicWSResult result, SDataManagerListener listener) {
        if (listener != null) {
            listener.onError(result);
        }
    }

    /**
     * Forces a logout only when the result is KO and its message equals "1001", ignoring case.
     */
    protected void logout(BasicWSResult result, SDataManagerLogOutListener listener) {
        if (listener != null && result.isKO()) {
            if (result.getStrMsg().equalsIgnoreCase("1001")) {
                listener.forceLogOut();
            }
        }
    }

    /**
     * This function is used to deserialize a JSON string, and fill in a BasicWSResult that is an instance
     * of the specific class indicated by the user, that a part of being an instance of BasicWSResult, is also
     * correctly fulfilled with the values passed by the json string, incorporating also values for the specific
     * properties created on it.
     */
    private BasicWSResult parseJSONResult(String json, String className) {
        // The instance is used only for its runtime class. A throw from Gson or from
        // manualDeserialization, or a null from Gson, yields a fresh instance marked "KO".
        BasicWSResult result = instantiateBasicResult(className);

        try {
            Gson gson = new Gson();
            result = gson.fromJson(json, result.getClass());

            // Let the result class complete its own deserialization:
            result.manualDeserialization();

        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
            result = null;
        }

        if (result == null) {
            result = instantiateBasicResult(className);
            result.setResult("KO");
        }

        return result;
    }

    /**
     * This function receives a class name, and returns an instance of this class but
     * it's reference is cast to the returned type BasicWSResult
     */
    private BasicWSResult instantiateBasicResult(String className) {
        // The class needs a public no-argument constructor. If the class is missing, lacks that
        // constructor or its constructor throws, a plain BasicWSResult("KO") is returned instead.
        Object instance = null;
        boolean error = false;
        try {
            Class<?> noparams[] = {};
            Class<?> cls = Class.forName(className);
            Constructor<?> ctor = cls.getConstructor(noparams);

            Object[] x = {};
            instance = ctor.newInstance(x);

        } catch (Exception e) {
            e.printStackTrace();
            error = true;
        }

        BasicWSResult result = (BasicWSResult) instance;

        if (error) {
            result = new BasicWSResult("KO");
        }

        return result;
    }
}
