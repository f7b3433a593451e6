/*
 * Runs one QueryEncapsulation off the calling thread. A write executes the raw SQL, and a read
 * builds one result-class instance from each cursor row. onPreExecute creates the shared
 * BasicDBResult, and doInBackground fills it with the rows or a KO status and message.
 * onPostExecute then passes it to the listener, while callers that wait on their own executor read
 * it through getResult.
 */
package com.alletia.sdatamanager.database.executors;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.alletia.sdatamanager.R;
import com.alletia.sdatamanager.database.helpers.DatabaseModelHelper;
import com.alletia.sdatamanager.database.helpers.MultiDBHelperManager;
import com.alletia.sdatamanager.database.listeners.SDataBaseListener;
import com.alletia.sdatamanager.database.models.BasicModel;
import com.alletia.sdatamanager.database.results.BasicDBResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class TransactionAsyncTask extends AsyncTask<QueryEncapsulation, Void, BasicDBResult> {

	private static String LOG_TAG = "TransactionAsyncTask";
	protected SDataBaseListener listener;
	protected Context context;
	/**
	 * Created in onPreExecute, which runs on the starting thread before doInBackground, so it
	 * exists before the background work writes to it.
	 */
	protected BasicDBResult res;

	public TransactionAsyncTask(SDataBaseListener listener, Context context) {
		this.listener = listener;
		this.context = context;
	}

	/**
	 * Instancia i executa una nova transacció
	 */
	public TransactionAsyncTask(SDataBaseListener listener, ExecutorService executor, QueryEncapsulation p , Context context) {
		this.listener = listener;
		this.context = context;
		// Starts the task at once, so start must not be called again on this object, because an
		// AsyncTask can be executed only once.
		start(p, executor);
	}

	/**
	 * Si passem un objecte d'execució, s'usa per executar. En cas contrari, s'usa el THREAD_POOL_EXECUTOR d'AsyncTask
	 */
	public void start(QueryEncapsulation p, ExecutorService executor) {
		if (executor == null) {
			executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, p);
		} else {
			executeOnExecutor(executor, p);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		res = new BasicDBResult();
	}

	@Override
	protected BasicDBResult doInBackground(QueryEncapsulation... params) {
		if (params.length > 0) {
			QueryEncapsulation p = params[0];
			SQLiteDatabase db = null;

			try {
				// isRequestOK throws on an invalid request, so that case goes to the catch block
				// and is reported with the no-connection message.
				if (p.isRequestOK()) {
					DatabaseModelHelper databaseHelper = MultiDBHelperManager.getHelper(context, p.getHelperClass().getName(), p.getDbName());

					if (p.isToWrite()) {
						db = databaseHelper.getWritableDatabase();
					} else {
						db = databaseHelper.getReadableDatabase();
					}

					if (db != null) {
						if (p.isUseTransaction()) {
							db.beginTransaction();
						}

						if (p.isToWrite()) {
							db.execSQL(p.getRawQuery());
							// The transaction is marked successful only after execSQL returns, so
							// the endTransaction in finally commits it. If execSQL throws, the
							// transaction ends unmarked and is rolled back.
							if (p.isUseTransaction()) {
								db.setTransactionSuccessful();
							}
						} else {
							Cursor c = db.rawQuery(p.getRawQuery(), null);
							try {

							List<BasicModel> aux = new ArrayList<BasicModel>();

							// On an empty cursor moveToFirst leaves it after the last row, so the
							// loop does not run and an empty list is stored. The cursor is
							// closed once the rows are read.
							c.moveToFirst();
							while (!c.isAfterLast()) {
								// Each row goes to the result class's public constructor that
								// takes a Cursor, with the cursor positioned on that row.
								BasicModel aux2 = instantiateBasicModel(p.getResultClass().getName(), c);
								aux.add(aux2);
								c.moveToNext();
							}
							res.setDbResult(aux);
							} finally {
								c.close();
							}
						}
					} else {
						res.setResult("KO");
						res.setStrMsg("Error: SQLiteDatabase es null on TransactionAsyncTask");
						Log.e(LOG_TAG, res.getStrMsg());
					}
				}
			} catch(Exception ex) {
				if ((db != null) && p.isUseTransaction()) {
					db.endTransaction();
				}
				res.setResult("KO");
                res.setStrMsg(context.getString(R.string.error_no_connection_available));
				Log.e(LOG_TAG, res.getStrMsg(), ex);
			} finally {
				try {
					if ((db != null) && p.isUseTransaction()) {
						db.endTransaction();
					}
				} catch(Exception ex2) {
					Log.w(LOG_TAG, "Possible error tancant transacció: " + ex2.getLocalizedMessage());
				}
			}
		} else {
			res.setResult("KO");
			res.setStrMsg("No Query Encapsulation received on TransactionAsyncTask!");
			Log.e(LOG_TAG, res.getStrMsg());
		}

		return res;
	}

	@Override
	protected void onPostExecute(BasicDBResult r) {
		super.onPostExecute(r);

		if(!this.isCancelled()){
			completion(r, listener);
		}
	}

	/**
	 * Holds the final result only after doInBackground has finished; the synchronous path in
	 * DatabaseAPI reads it after the executor terminates.
	 */
	public BasicDBResult getResult() {
		return res;
	}

	protected void completion(BasicDBResult result, SDataBaseListener listener){
		if(listener != null){
			listener.onCompletion(result);
		}
	}

	/**
	 * Instancia un element de model de tipus basicModel
	 *
	 * @param typeInstance Tipus d'element a fer servir
	 * @param c cursor
	 * @return basicModel instanciat
	 * @throws Exception Error creant el basicModel
	 */
	private BasicModel instantiateBasicModel(String typeInstance, Cursor c) throws Exception {
		BasicModel basicModel = null;
		try {

			// A missing class is rethrown wrapped in a plain Exception, and other reflection
			// failures propagate as they are, so either one fails the whole read.
			Class o = Class.forName(typeInstance);
			basicModel = (BasicModel) o.getConstructor(Cursor.class).newInstance(c);

		} catch (ClassNotFoundException e) {
			throw new Exception(e);
		}

		return basicModel;
	}

}
