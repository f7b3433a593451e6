package com.alletia.sdatamanager.datamanager;

import android.content.Context;
import android.os.AsyncTask;

import com.alletia.sdatamanager.webservices.WebserviceRequestAsyncTask;
import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;

import java.util.concurrent.ExecutorService;

/**
 * Starts web service requests for a context; each runs as a WebserviceRequestAsyncTask whose
 * getResult() holds the parsed reply once it has ended.
 */
public class DataManager {
    private final Context mContext;

    public DataManager(Context context) {
        mContext = context;
    }

    /**
     * Runs on the given executor, or on THREAD_POOL_EXECUTOR when it is null.
     */
    public WebserviceAsyncTask getWSResponse(WSRequestParams params, ExecutorService executor) {
        WebserviceAsyncTask task = new WebserviceAsyncTask(mContext);
        // The task is returned already started; its result is only there once it has ended.
        task.executeOnExecutor(executor != null ? executor : AsyncTask.THREAD_POOL_EXECUTOR, params);
        return task;
    }

    public static class WebserviceAsyncTask extends WebserviceRequestAsyncTask {
        /**
         * Package-private, so tasks are only made through getWSResponse.
         */
        WebserviceAsyncTask(Context context) {
            // The application context keeps a running task from holding on to an activity.
            mContext = context.getApplicationContext();
        }
    }
}
