/*
 * Runs one OperationExecutorHelper inside an ORMLite transaction on a background executor, then
 * reports its BasicDBResult to an optional listener on the main thread. onPreExecute creates a
 * fresh result and notifies the listener; doInBackground runs the operation and then closes the
 * shared database helper; onPostExecute sends a "KO" result to onError and anything else to
 * onCompletion. The second constructor starts the task at once, while the first requires a later
 * call to start.
 */
package com.zentavia.hospitalgranollers.datamanager.database.executors;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zentavia.hospitalgranollers.datamanager.database.helpers.GeneralDBHelper;
import com.zentavia.hospitalgranollers.datamanager.database.listeners.SDataBaseListener;
import com.zentavia.hospitalgranollers.datamanager.database.results.BasicDBResult;
import com.j256.ormlite.misc.TransactionManager;

import java.util.concurrent.ExecutorService;

public class TransactionAsyncTask extends AsyncTask<OperationExecutorHelper, Void, BasicDBResult> {

	protected BasicDBResult res;
	protected Context context;
	protected SDataBaseListener listener;

	public TransactionAsyncTask(SDataBaseListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	public TransactionAsyncTask(SDataBaseListener listener,
			ExecutorService exec, OperationExecutorHelper opHelper,
			Context context) {
		this.listener = listener;
		this.context = context;
		// The task is already executing when this constructor returns, so calling start on it
		// again would make AsyncTask throw IllegalStateException.
		start(opHelper, exec);
	}

	public void start(OperationExecutorHelper opHelper, ExecutorService exec) {
		// A null executor falls back to the shared AsyncTask thread pool.
		if (exec == null) {
			this.executeOnExecutor(THREAD_POOL_EXECUTOR, opHelper);
		} else {
			this.executeOnExecutor(exec, opHelper);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		res = new BasicDBResult();

		if (listener != null) {
			listener.onPreExecute();
		}
	}

	@Override
	protected BasicDBResult doInBackground(OperationExecutorHelper... params) {

		if (params.length > 0) {
			OperationExecutorHelper operation = params[0];
			try {
				// Only params[0] runs. A thrown exception rolls the transaction back, but a "KO"
				// result returned normally is committed.
				res = (BasicDBResult) TransactionManager.callInTransaction(
						GeneralDBHelper.getConnectionSource(context), operation);
			} catch (Exception e) {
				// The assignment above never completed, so this fills in the result that
				// onPreExecute created.
				res.setStrResult("KO");
				res.setStrMsg(e.getMessage());
				Log.d("SDataManager",res.getStrResult());
			} finally {
				GeneralDBHelper.closeGeneralDBHelper();
			}
		} else {
			res.setStrResult("KO");
			res.setStrMsg("Missing OperationExecutorHelper into TransactionAsyncTask or ModelHelper!");
			Log.d("SDataManager",res.getStrResult());
		}

		return res;
	}

	@Override
	protected void onPostExecute(BasicDBResult result) {
		super.onPostExecute(result);
		if (!isCancelled()) {
			if (result != null && result.getStrResult().equals("KO")) {
				error(result, listener);
			} else {
				completion(result, listener);
			}
		}
	}

	public BasicDBResult getResult() {
		return res;
	}

	protected void completion(BasicDBResult res, SDataBaseListener listener) {
		if (listener != null && listener instanceof SDataBaseListener) {
			listener.onCompletion(res);
		}
	}

	protected void error(BasicDBResult res, SDataBaseListener listener) {
		if (listener != null && listener instanceof SDataBaseListener) {
			listener.onError(res);
		}
	}

}
