/*
 * Runs one data request off the main thread, while subclasses supply the request parameters and
 * handle the outcome. The constructor builds one AsyncTask, and execute() starts it. In the
 * background it calls prepareCache, posts readFromCache to the main thread, waits for the web
 * service task, then calls readResult and, if nothing failed, saveData. onPostExecute then calls
 * onSuccess, onError or onFatalError on the main thread. The error flag and message are written on
 * the background thread and read afterwards in onPostExecute.
 */
package com.alletia.sdatamanager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alletia.sdatamanager.database.DatabaseAPI;
import com.alletia.sdatamanager.results.DataManagerResult;
import com.alletia.sdatamanager.webservices.WebserviceRequestAsyncTask;
import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;
import com.alletia.sdatamanager.webservices.results.BasicWSResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class CridaBase
{
  private static final String TAG = "CridaBase";
  /**
   * Unit for DatabaseAPI.timeOut when waiting for the web service executor.
   */
  private static TimeUnit timeOutUnits = TimeUnit.SECONDS;

  protected Context mContext;
  private boolean error = false;
  private String errorMessage;
  private Handler mainHandler;
  private AsyncTask<Void, Void, DataManagerResult> operation;

  protected void execute ()
  {
    // This runs on the shared thread pool instead of the default serial executor. An AsyncTask can
    // run only once, and operation is set to null when it finishes.
    operation.executeOnExecutor (AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public CridaBase (Context context)
  {
    mContext = context;
    // A handler on the main looper lets readFromCache run on the UI thread while the background
    // work continues.
    mainHandler = new Handler(Looper.getMainLooper());

    operation = new AsyncTask<Void, Void, DataManagerResult>()
    {
      WebserviceRequestAsyncTask task;

      @Override
      protected void
        onCancelled ()
      {
        // Cancelling the outer task also cancels the web service task, if one has already been
        // created.
        if (task != null)
        {
          try
          {
            task.cancel (true);
          }
          catch (Exception e)
          {
            Log.e (TAG, "Error: " + e.getLocalizedMessage (), e);
          }
        }
        super.onCancelled ();
      }

      @Override
      protected DataManagerResult
        doInBackground (Void... params)
      {
        try
        {
          prepareCache ();
          // readFromCache is posted rather than called, so cached data reaches the main thread
          // while the network request proceeds. A failure in prepareCache is only logged, and the
          // request still goes ahead.
          getMainHandler ().post(() -> readFromCache ());
        }
        catch (Exception e)
        {
          Log.e(TAG, "Error: "+e.getLocalizedMessage(), e);
        }

        // The executor is handed to getWSResponse. Shutting it down and then awaiting termination
        // makes this thread wait up to DatabaseAPI.timeOut seconds for the work submitted to it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        task = WebserviceRequestAsyncTask.getWSResponse(context, getRequest(), executor);
        executor.shutdown();
        try
        {
          executor.awaitTermination (DatabaseAPI.timeOut, timeOutUnits);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace ();
        }

        // AsyncTask does not call onPostExecute for a cancelled task, so this empty result only
        // ends the background work.
        if (isCancelled ())
          return new DataManagerResult(null, null, null);

        BasicWSResult res = task.getResult ();
        if (res == null || res.isKO ())
        {
          error = true;
          // A null result stores an empty message, which makes onPostExecute fall back to
          // generic_datamanager_error.
          setErrorMessage (res == null ? "" : res.getStrMsg ());
        }
        else
        {
          error = false;
          try
          {
            readResult (res);
          }
          catch (Exception e)
          {
            Log.e (TAG, "Error: " + e.getLocalizedMessage (), e);
            error = true;
            // If readResult throws, any message it had already set is kept, and only otherwise is
            // the exception text used.
            if (TextUtils.isEmpty (errorMessage))
              errorMessage = e.getLocalizedMessage ();
          }
        }

        // saveData runs only after the result was read without error.
        if (!error)
          saveData();

        return new DataManagerResult(null, null, res);
      }

      @Override
      protected void
      onPostExecute (DataManagerResult dmResult)
      {
        super.onPostExecute(dmResult);

        if (!isCancelled ())
        {
          if (error)
          {
            // A fatal-error flag on the web service result takes precedence over the normal error
            // callback.
            if (dmResult.getWsresult() != null && dmResult.getWsresult().isFatalError())
              onFatalError();
            else
              onError(TextUtils.isEmpty(errorMessage) ? mContext.getString(R.string.generic_datamanager_error) : errorMessage);
          }
          else
            onSuccess ();
        }
        // Clearing the reference makes a later cancel() do nothing.
        operation = null;
      }
    };
  }

  public void
    cancel ()
  {
    try
    {
      if (operation != null)
        operation.cancel (true);
    }
    catch (Exception e)
    {
      Log.e(TAG, "Error cancelling request: "+e.getLocalizedMessage(), e);
    }
  }

  /**
   * Called on the background thread. If it throws, the request counts as failed and saveData is
   * skipped.
   */
  protected abstract void
    readResult (BasicWSResult res);

  /**
   * Optional hooks that do nothing by default. prepareCache runs first in the background, and
   * saveData runs only on success.
   */
  protected void prepareCache ()
  {
  }

  protected void saveData ()
  {
  }

  protected abstract WSRequestParams getRequest ();
  protected abstract void onFatalError ();
  protected abstract void readFromCache ();
  protected abstract void onError (String errorMessage);
  protected abstract void onSuccess ();

  public Handler getMainHandler () { return mainHandler; }

  /**
   * The handler set here is used by doInBackground when it posts readFromCache, so it has to be
   * replaced before execute() for the change to take effect.
   */
  public void setMainHandler (Handler mainHandler) { this.mainHandler = mainHandler; }

  public String getErrorMessage ()
  {
    return errorMessage;
  }

  public void
    setErrorMessage (String errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  public AsyncTask<Void, Void, DataManagerResult>
    getOperation ()
  {
    return operation;
  }

  public void
    setOperation (AsyncTask<Void, Void, DataManagerResult> operation)
  {
    this.operation = operation;
  }

  public boolean
    isError ()
  {
    return error;
  }

  public void
    setError (boolean error)
  {
    this.error = error;
  }
}
