/*
 * Runs a QueryEncapsulation through TransactionAsyncTask in one of two ways. The asynchronous way
 * uses AsyncTask's shared pool and an optional listener. The synchronous way gives the task its
 * own single-thread executor and blocks until the task ends or the timeout runs out. selectList
 * and selectItem wrap the synchronous path and turn a failed or thrown result into an empty list
 * or null.
 */
package com.alletia.sdatamanager.database;

import android.content.Context;
import android.util.Log;

import com.alletia.sdatamanager.database.executors.QueryEncapsulation;
import com.alletia.sdatamanager.database.executors.TransactionAsyncTask;
import com.alletia.sdatamanager.database.listeners.SDataBaseListener;
import com.alletia.sdatamanager.database.results.BasicDBResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class DatabaseAPI {

	/**
	 * Used together with units (seconds), so the synchronous wait lasts at most 2 * 1000 = 2000
	 * seconds.
	 */
	public static int timeOut = 2 * 1000;
	private static TimeUnit units = TimeUnit.SECONDS;

	public static void executeAsyncDatabaseOperation(Context context, QueryEncapsulation params, SDataBaseListener listener) {
		new TransactionAsyncTask(listener, null, params, context);
	}

	public static void executeAsyncDatabaseOperation(Context context, QueryEncapsulation params) {
		new TransactionAsyncTask(null, null, params, context);
	}

	public static BasicDBResult execute(Context context, QueryEncapsulation params) {
		return executeSynchDatabaseOperation(context, params);
	}

	public static BasicDBResult executeSynchDatabaseOperation(Context context, QueryEncapsulation params) {
		BasicDBResult res = new BasicDBResult();
		// The executor is private to this call, so shutdown lets only this one task finish and
		// awaitTermination waits for exactly that task.
		ExecutorService executorService = Executors.newSingleThreadExecutor();
		TransactionAsyncTask trs = new TransactionAsyncTask(null, executorService, params, context);

		boolean temp = false;
		try {
			executorService.shutdown();
			temp = executorService.awaitTermination(timeOut, units);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// If the task does not end in time, or the wait is interrupted, the task's own result is
		// discarded and a KO result with the message "timeout" is returned instead.
		if (temp) {
			res = trs.getResult();
		} else {
			res.setResult("KO");
			res.setStrMsg("timeout");
		}

		return res;
	}

	public static  <T> List<T> selectList(Context context, QueryEncapsulation params) {
        List<T> ret = new ArrayList<T>();

        try {
            BasicDBResult t = execute(context, params);
            if (t.isOK()) {
                ret.addAll((Collection<? extends T>) t.getDbResult());
            }
        } catch (Exception e) {
            Log.e("DatabaseAPI", "Error: " + e.getLocalizedMessage(), e);
        }

        return ret;
    }

    public static <T> T selectItem(Context context, QueryEncapsulation params) {
        T ret = null;

        try {
            BasicDBResult t = execute(context, params);
            if (t.isOK()) {
                ret = t.getFirst();
            }
        } catch (Exception e) {
            Log.e("DatabaseAPI", "Error: " + e.getLocalizedMessage(), e);
        }

        return ret;
    }
}
