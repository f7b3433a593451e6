/*
 * Downloads a remote file into a folder under the app's internal files directory and reports size,
 * progress, completion and failure to a DownloadListener. Constructors build the URL from
 * WSRequestParams (base plus request URL) or take it directly. When the URL is taken directly,
 * they also build a GET DefaultConfig, using HTTPS when the URL contains "https". The local path
 * is fixed at construction. doInBackground opens the connection through SDataManagerFunctions,
 * streams the body to that path in 1024-byte chunks and returns a BasicWSResult. Its message is
 * the path on success and an error text on failure. Size and progress callbacks are posted to the
 * main thread, and onPostExecute calls onComplete or onError unless the task was cancelled.
 */
package com.alletia.sdatamanager;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.alletia.sdatamanager.webservices.SDataManager;
import com.alletia.sdatamanager.webservices.SDataManagerFunctions;
import com.alletia.sdatamanager.webservices.parameters.WSRequestParams;
import com.alletia.sdatamanager.webservices.results.BasicWSResult;
import com.alletia.sutils.classes.SNetworkUtils;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * file downloader. To execute the download you must create the object and call .start() method
 * Steps to download file using this class:
 * 1. Create the downloader object:
 *        FileDownloader downloader = new FileDownloader (...) { ... }; // add here the necessary code to call a back-end method
 * 2. Call .start() method to start the download
 * 3. On onPostExecute method check the download status:
 *        String path = downloader.getResult().getStrMsg();
 *        assets.setImage(Uri.fromFile(new File(path)));
 */
public abstract class FileDownloader extends AsyncTask<Void, Integer, BasicWSResult>
{
	public static final String TAG = "FileDownloader";
	protected boolean error = false;
	protected Context mContext;
	private String remoteUrl;
	private String localPath;
	private String filename;
    private WSRequestParams config;
	private BasicWSResult result;
	private Handler mainHandler;
	/**
	 * fileSize stays -1 until a Content-Length is read. lastProgress is the time in ms of the last
	 * progress post, used for throttling.
	 */
	private long fileSize = -1, lastProgress = 0;
    private String userName;
    private String password;
	private Exception ex;
	private DownloadListener listener;

    public FileDownloader(Context context
			, String filename
			, WSRequestParams config
			, String username
			, String password
			, DownloadListener listener)
	{
	  this.mContext = context;
      this.remoteUrl = config.getUrlBase()+config.getRequestUrl();
	  this.filename = filename;
      // getFilePath calls the abstract getDownloadFolderName from within this constructor, before
      // a subclass's own field initializers have run. Any subclass field it reads therefore still
      // holds its default value here. mContext and filename must be assigned before this line.
      this.localPath = getFilePath();
      this.config = config;
      this.userName = username;
      this.password = password;
	  this.listener = listener;
	}

	public FileDownloader(Context context
			, WSRequestParams config
			, String filename
			, DownloadListener listener)
    {
      this.mContext = context;
      this.remoteUrl = config.getUrlBase()+config.getRequestUrl();
      this.filename = filename;
      this.localPath = getFilePath();
      this.config = config;
	  this.listener = listener;
    }

	public FileDownloader(Context context
			, String remoteUrl
			, String filename
			, DownloadListener listener)
	{
	  this.mContext = context;
	  this.remoteUrl = remoteUrl;
	  this.filename = filename;
      this.localPath = getFilePath();
	  this.listener = listener;

	  config = new DefaultConfig (remoteUrl.contains("https") ? SDataManager.HttpType.HTTPS : SDataManager.HttpType.HTTP);
	}

	public FileDownloader(Context context
			, String filename
			, String remoteUrl
			, String username
			, String password
			, DownloadListener listener)
	{
		this.mContext = context;
		this.remoteUrl = remoteUrl;
		this.filename = filename;
		this.localPath = getFilePath();
		this.userName = username;
		this.password = password;
		this.listener = listener;

		config = new DefaultConfig (remoteUrl.contains("https") ? SDataManager.HttpType.HTTPS : SDataManager.HttpType.HTTP);
	}

	protected String
		getDownloadFolder()
	{
		// For example, a folder name "docs" gives "<filesDir>/docs".
		String downloadFolder = String.format("%s/%s", mContext.getFilesDir().getAbsolutePath(), getDownloadFolderName ());

		File downloadDir = new File(downloadFolder);
		// Create the download folder in case it doesn't exist.
		if(!downloadDir.exists() && !downloadDir.mkdirs())
		{
			Log.v(TAG, "Download folder not created");
		}
		return downloadFolder;
	}

	protected abstract String
			getDownloadFolderName ();

	private String
		getFilePath ()
	{
		// With folder "docs" and filename "a.pdf", the result is "<filesDir>/docs/a.pdf".
		return String.format("%s/%s", getDownloadFolder(), filename);
	}

    public File getFile ()
    {
      // This builds the path again on each call, so exists() reports whether a file already sits
      // where this download writes.
      return new File(getFilePath());
    }

    public boolean
      exists ()
    {
      return getFile ().exists ();
    }

    /**
     * A GET configuration with no general fields, so nothing is appended to the URL before the
     * request.
     */
    private class DefaultConfig extends WSRequestParams
	{
        public DefaultConfig(SDataManager.HttpType uriType) {
            super(null);
            setHttpMethod(SDataManager.HttpMethod.GET);
			setUriType(uriType);
        }

        @Override
		public String
			encapsulateGeneralFields() throws UnsupportedEncodingException
		{
			return "";
		}
	}

    public FileDownloader
      start (ExecutorService executor)
    {
      // A null executor gets a new single-thread executor. Since an AsyncTask runs only once,
      // start can be called once per instance.
      if (executor == null)
        executor = Executors.newSingleThreadExecutor();
      executeOnExecutor (executor);
      return this;
    }

	protected int
		getTimeout()
	{
		return 180000;
	}

	/**
	 * The minimum gap in milliseconds between two progress posts, checked in progressDone.
	 */
	protected int progressDelay () { return 50; }
	protected abstract boolean progressEnabled ();

	@Override
	protected BasicWSResult
		doInBackground (Void... params)
	{
		// The query is built before the URL changes. It is either the whole config as JSON or its
		// encoded general fields, depending on getSendAsJSON.
		String query = getQuery(config);

		int response = -1;
		BasicWSResult resWS = new BasicWSResult();
		String errorMessage = "";
		try
		{
			if(config.getHttpMethod() == SDataManager.HttpMethod.GET) // If http request is GET, it will add all parameters to url.
				this.remoteUrl += config.encapsulateGeneralFields();
		}
		catch (Exception e)
		{
			Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
		}

		try
		{
			// Without a connection, no request is made and the result carries the no-connection
			// message.
			if (!SNetworkUtils.isInternetConnectionAvailable(mContext))
			{
				error = true;
				errorMessage = mContext.getString(R.string.error_no_connection_available);
			}
			else 
			{	
				long total = 0;
				HttpURLConnection conn;
				InputStream remoteStream = null;
				// Only the HTTPS path receives the query string.
				if(config.getUriType().equals(SDataManager.HttpType.HTTP))
				{
					conn = SDataManagerFunctions.getHttpURLConnection (remoteUrl, config);
				}
				else
				{
					conn = SDataManagerFunctions.getHttpsURLConnection (remoteUrl, query, config);
				}
				// The user name and password given to the constructor go as HTTP basic authentication.
				if (userName != null)
					conn.setRequestProperty("Authorization", "Basic " + Base64.encodeToString((userName + ":" + password).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));

				try
				{
					// Only GET and POST obtain a stream. Any other method leaves remoteStream
					// null, which yields a KO result with an empty message.
					if (config.getHttpMethod() == SDataManager.HttpMethod.GET)
					{
						response = conn.getResponseCode ();
						remoteStream = conn.getInputStream ();
					}
					else
					{
						if(config.getHttpMethod() == SDataManager.HttpMethod.POST)
						{
							// For POST, the query is written as the UTF-8 request body before the
							// response code is read.
							DataOutputStream wr = new DataOutputStream (conn.getOutputStream());
							BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(wr, "UTF-8"));
							writer.write(query);
							writer.close();

							response =  conn.getResponseCode ();
							remoteStream = conn.getInputStream ();

							wr.flush () ;
							wr.close ();
						}
					}
				}
				catch (Exception e)
				{
					Log.e(TAG, "Error: "+e.getLocalizedMessage(), e);
				}

				conn.connect();
				// With progress enabled, onConnected gets the size, which is -1 when the server
				// sends no Content-Length.
				if (progressEnabled ())
				{
				  fileSize = conn.getContentLength(); // from "Content-Length" http response header, or -1
				  sizeFound (fileSize);
				}
				if(remoteStream == null)
				{
					resWS.setResult("KO");
					resWS.setStrMsg("");
				}
				else
				{
					int count;
					OutputStream output = new FileOutputStream(localPath);
					byte data[] = new byte[1024];
					// read returns up to 1024 bytes per call and -1 at the end of the stream.
					while ((count = remoteStream.read(data)) != -1)
					{
						total += count;
						if (progressEnabled ())
						{
						  try
						  {
						    // The percentage is derived from bytes so far: 512 of 2048 gives
						    // 100*512/2048 = 25. With a Content-Length of 0 the division throws,
						    // and the catch logs it, skipping progressDone for that chunk.
						    publishProgress ((int)(100*total/fileSize));
                            progressDone (total);
						  }
						  catch (Exception e)
						  {
						    Log.e(TAG, "Error: "+e.getLocalizedMessage(), e);
						  }
						}
						output.write(data, 0, count);
					}

					output.flush();
					output.close();
					remoteStream.close();
					resWS.setResult("OK");
					// On success, the message holds the local path, so callers read the file
					// location from getResult().getStrMsg().
					resWS.setStrMsg(localPath);
				}
			}
		}
		catch (Exception ex) 
		{
			// Any I/O failure reports the no-connection text, and the exception is kept for
			// listener.onError.
			this.error = true;
			this.ex = ex;
			errorMessage = mContext.getString(R.string.error_no_connection_available);
		}
		if(error)
		{
			resWS.setStrMsg(errorMessage);
			resWS.setResult("KO");
			Log.d(TAG, errorMessage);
		}

		// A KO result with error still false, as when no stream was obtained, is also marked as an
		// error.
		if(resWS.getResult().equalsIgnoreCase("KO"))
			error = true;

		result = resWS;
		// The code stays -1 when no response code was read.
		resWS.setHttpCode(response);
		return resWS;
	}

  @Override
  protected void
    onPostExecute (BasicWSResult basicWSResult)
  {
    super.onPostExecute (basicWSResult);
    // A cancelled download calls neither onComplete nor onError.
    if (!isCancelled ())
    {
		if (basicWSResult.isOK())
		{
			if (listener != null)
				listener.onComplete(new File(getFilePath()));
		}
		else
		{
			if(listener != null)
				listener.onError(basicWSResult.getStrMsg(), ex);
		}
	}
  }

  public BasicWSResult
	getResult ()
  {
	return result;
  }

  private String
	  getQuery (WSRequestParams config)
  {
	  // When sending as JSON, Gson serializes the whole params object.
	  if(config.getSendAsJSON())
	  {
		  Gson gson = new Gson();
		  return gson.toJson(config);
	  }
	  else
	  {
		  try
		  {
			  return config.encapsulateGeneralFields();
		  }
		  catch (UnsupportedEncodingException e)
		  {
			  e.printStackTrace();
		  }
	  }
	  // An encoding failure yields an empty query.
	  return "";
  }

  private Handler
		  getMainHandler ()
  {
	  // The handler is created on first use and bound to the main looper, so this method can be
	  // called from the background thread.
	  if (mainHandler == null)
		  mainHandler = new Handler(Looper.getMainLooper());
	  return mainHandler;
  }

  private void
    sizeFound (final long size)
  {
	Handler hand = getMainHandler ();
    if (hand != null && listener!= null)
    {
		hand.post (new Runnable()
        {
            @Override
            public void run()
            {
                listener.onConnected (size);
            }
        });
    }
  }

  private void
    progressDone (long progress)
  {
    // Posts are throttled. With the default 50 ms gap, chunks that arrive within 50 ms of the last
    // post report nothing. lastProgress is reset both when posting and when the posted runnable
    // runs.
    if (System.currentTimeMillis () - lastProgress > progressDelay())
    {
      lastProgress = System.currentTimeMillis();
      final long prog = progress;
	  Handler hand = getMainHandler ();
      if (hand != null && listener != null)
      {
          hand.post (new Runnable()
          {
              @Override
              public void run()
              {
                  listener.onProgress (prog, fileSize);
                  lastProgress = System.currentTimeMillis();
              }
          });
      }
    }
  }

  /**
   * onConnected and onProgress run on the main thread through the handler. onComplete and onError
   * are called from onPostExecute.
   */
  public interface DownloadListener
  {
  	void onConnected (long sizeInBytes);
	void onProgress (long downloadedInBytes, long totalSizeInBytes);
	void onComplete (File file);
	void onError (String msg, Exception ex);
  }

}
