/*
 * Bridges the app's screens to its hospital backend by running remote calls off the main thread,
 * refreshing the local database with their results and handing everything back through a listener.
 * Most operations follow one pattern: an AsyncTask on the shared thread pool asks WebservicesAPI
 * to start a call on a private single-thread executor, then waits for that executor to drain and
 * reads the result. For list and detail data, a result whose status reads "OK" is written through
 * DatabaseAPI, and the database is then read back whatever the status. The database read, the
 * update outcome and the raw webservice result are packed into a DataManagerResult for the
 * listener. File downloads instead use a Retrofit service built once in a static initializer.
 */
package com.zentavia.hospitalgranollers.datamanager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.datamanager.database.DatabaseAPI;
import com.zentavia.hospitalgranollers.datamanager.database.model.ModelAvisLlistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Avis;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Avis_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Enquesta_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_News_Detall;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_News_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_TempsEspera_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita_Pendents_Llistat;
import com.zentavia.hospitalgranollers.datamanager.database.results.BasicDBResult;
import com.zentavia.hospitalgranollers.datamanager.database.results.DocumentsListResult;
import com.zentavia.hospitalgranollers.datamanager.database.results.EstatPacientResult;
import com.zentavia.hospitalgranollers.datamanager.database.results.QuantitatDocsResult;
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.WebservicesAPI;
import com.zentavia.hospitalgranollers.datamanager.webservices.parameters.PushHGBasicWSResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.LoginResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.ResultVisita;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.ResultVisitaPendent;
import com.zentavia.hospitalgranollers.global.PreferencesHospital;
import com.alletia.sdatamanager.datamanager.DataManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

/**
 * Every public method returns at once; results always arrive later through a listener, and for the
 * AsyncTask-based methods the listener's onCompletion runs on the main thread once doInBackground
 * finishes.
 */
public class DatamanagerAPI {

  /**
   * Retrofit description of the file download endpoint: a GET that puts the caller's token in the
   * path and sends the given value as the Authorization header.
   */
  interface HospitalService {
    @GET("docs/getfile/{token}")
    Call<ResponseBody> getFile(@Header("Authorization") String auth, @Path("token") String token);
  }

  /**
   * Receives the outcome of getFile; each request reaches exactly one of the two methods, on
   * Retrofit's callback thread.
   */
  public interface FileListener {
    void onSuccess(ResponseBody body);
    void onError(String codeError);
  }

  /**
   * Paired with timeOutUnits as the limit for every executor wait below; Long.MAX_VALUE seconds
   * makes each wait effectively unbounded, so a call that never finishes keeps its background
   * thread blocked.
   */
  private static long timeOut = Long.MAX_VALUE;
  private static TimeUnit timeOutUnits = TimeUnit.SECONDS;
  /**
   * Built once when the class loads and shared by every getFile call; only getFile uses it.
   */
  private static HospitalService hospitalService;

  private static String WS_ERROR;


  static {
    // Read, connect and write each give up after 20 seconds, so a stalled download ends in
    // onFailure instead of hanging.
    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build();
    // Gson converts any JSON bodies; getFile asks for a raw ResponseBody, so its download bytes
    // are passed through unconverted.
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://ws.hospital.example/api/v1/")
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build();
    hospitalService = retrofit.create(HospitalService.class);
  }

  /**
   * Public entry for the waiting-times call; tipus is passed through unchanged to the webservice.
   */
  public static void tempsEspera(Context context, int tipus, SDMAPIListener listener) {
    crida1_1(context, tipus, listener);
  }

  static void crida1_1(final Context c, final int tipus, final SDMAPIListener listener) {
    // executeOnExecutor with THREAD_POOL_EXECUTOR lets several of these tasks run at the same time
    // instead of queuing behind each other on AsyncTask's default serial executor.
    new AsyncTask<Void, Void, DataManagerResult>() {

      @Override
      public DataManagerResult doInBackground(Void... params) {

        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // The call is given a fresh executor of its own, so waiting on it below waits only for
        // this request.
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_1_1(c, tipus, executorService);
        // shutdown stops new work from being accepted, and awaitTermination then blocks until what
        // was already queued has finished; without this pair getResult could be read before the
        // call completes.
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        //Obtenir resultats
        Model_TempsEspera_Llistat tempsEsperallistat = (Model_TempsEspera_Llistat) wat.getResult();

        // Only a result whose status equals "OK", ignoring case, is stored; any other status
        // leaves the cached waiting times as they were.
        if (tempsEsperallistat.getRes().equalsIgnoreCase("OK")) {
          DatabaseAPI.createOrUpdateTempsEspera(c, tempsEsperallistat);
        }

        // Read back whether or not the update ran, so the listener still gets the last stored
        // waiting times when the webservice fails.
        BasicDBResult basicDBResult = DatabaseAPI.getAllTempsEspera(c);

        // The update outcome is not kept here: the first slot is always null for this call, even
        // after a successful write.
        DataManagerResult result = new DataManagerResult(null, basicDBResult, tempsEsperallistat);
        return result;
      }

      // Runs on the main thread, so the listener may touch views directly.
      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }


  static void newsList(Context context, SDMAPIListener listener) {
    crida2_1(context, listener);
  }

  /**
   * Same flow as the waiting-times call for the news list, except the outcome of the database
   * write is passed on as well.
   */
  private static void crida2_1(final Context c, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {

      @Override
      public DataManagerResult doInBackground(Void... params) {

        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_2_1(c, executorService);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        //Obtenir resultats
        Model_News_Llistat newsListllistat = (Model_News_Llistat) wat.getResult();

        BasicDBResult updateDBResult = null;
        // updateDBResult stays null unless the status is "OK", so a null first slot tells the
        // listener nothing was written.
        if (newsListllistat.getRes().equalsIgnoreCase("OK")) {

          //Actualizacio DB
          updateDBResult = DatabaseAPI.createOrUpdateNoticies(c, newsListllistat);
        }

        BasicDBResult basicDBResult = DatabaseAPI.getAllNoticies(c);

        // Slots in order: write outcome (or null), stored news list, raw webservice list.
        DataManagerResult result = new DataManagerResult(updateDBResult, basicDBResult, newsListllistat);
        return result;
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }


  public static void newsDetail(Context context, int newsId, SDMAPIListener listener) {
    crida2_2(context, newsId, listener);
  }

  /**
   * Fetches one news item by newsId, stores it on success and answers from the database.
   */
  private static void crida2_2(final Context c, final int newsId, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {

      @Override
      public DataManagerResult doInBackground(Void... params) {

        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_2_2(c, newsId, executorService);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        //Obtenir resultats
        Model_News_Detall newsDetailListllistat = (Model_News_Detall) wat.getResult();
        BasicDBResult updateDBResult = null;
        if (newsDetailListllistat.getRes().equalsIgnoreCase("OK")) {
          //Actualizacio DB
          updateDBResult = DatabaseAPI.createOrUpdateDetallNoticies(c, newsDetailListllistat);
        }

        // Reads the detail by the same newsId that was requested, so a failed call still returns
        // any copy cached earlier.
        BasicDBResult basicDBResult = DatabaseAPI.getDetallNoticia(c, newsId);

        DataManagerResult result = new DataManagerResult(updateDBResult, basicDBResult, newsDetailListllistat);
        return result;
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }


  public static void login(Context context, String targeta, String pin, SDMAPIListener listener) {
    crida3_1(context, targeta, pin, listener);
  }

  /**
   * Login touches no database; the listener receives only the webservice result, with both
   * database slots null.
   */
  public static void crida3_1(final Context c, final String targeta, final String pin, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {

      @Override
      public DataManagerResult doInBackground(Void... params) {

        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_3_1(c, targeta, pin, executorService);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        //Obtenir resultats
        LoginResult loginResult = (LoginResult) wat.getResult();

        // Any status check on loginResult is left to the listener.
        DataManagerResult result = new DataManagerResult(null, null, loginResult);
        return result;
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public static void pinRecovery(Context context, String targeta, SDMAPIListener listener) {
    crida3_2(context, targeta, listener);
  }

  /**
   * PIN recovery sends only the card value and, like login, reports the bare webservice result
   * with both database slots null.
   */
  public static void crida3_2(final Context c, final String targeta, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {

      @Override
      public DataManagerResult doInBackground(Void... params) {

        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_3_2(c, targeta, executorService);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        //Obtenir resultats
        HGBasicWSResult wsResult = (HGBasicWSResult) wat.getResult();

        DataManagerResult result = new DataManagerResult(null, null, wsResult);
        return result;
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }


  public static void llistatVisites(Context context, SDMAPIListener listener) {
    crida3_3(context, listener);
  }

  /**
   * Refreshes the visits list.
   */
  static void crida3_3(final Context c, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {

      @Override
      public DataManagerResult doInBackground(Void... params) {

        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_3_3(c, executorService);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        //Obtenir resultats
        Model_Visita_Llistat visitaLlistat = (Model_Visita_Llistat) wat.getResult();

        BasicDBResult updateDBResult = null;
        // On "OK" the stored visits are cleared before the fresh list is written, so rows absent
        // from the new response do not stay behind; on any other status nothing is cleared and the
        // cached list is returned unchanged.
        if (visitaLlistat.getRes().equalsIgnoreCase("OK")) {
          DatabaseAPI.deleteVisites(c);
          //Actualizacio DB
          updateDBResult = DatabaseAPI.createOrUpdateVisites(c, visitaLlistat);
        }

        BasicDBResult basicDBResult = DatabaseAPI.getAllVisites(c);

        DataManagerResult result = new DataManagerResult(updateDBResult, basicDBResult, visitaLlistat);
        return result;
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Fetches one visit by identificador, stores it when the status is "OK" and then reads that same
   * visit back from the database.
   */
  public static void crida3_4(final Context c, final int identificador, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {

      @Override
      public DataManagerResult doInBackground(Void... params) {

        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_3_4(c, identificador, executorService);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        //Obtenir resultats
        ResultVisita visita = (ResultVisita) wat.getResult();

        BasicDBResult updateDBResult = null;
        if (visita.getRes().equalsIgnoreCase("OK")) {
          //Actualizacio DB
          updateDBResult = DatabaseAPI.createOrUpdateVisita(c, visita);
        }

        // Same identificador as the request, so the listener gets the stored visit even when this
        // call failed.
        BasicDBResult basicDBResult = DatabaseAPI.getVisita(c, identificador);

        DataManagerResult result = new DataManagerResult(updateDBResult, basicDBResult, visita);
        return result;
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }


  /**
   * Sends identificador together with the text motiu and returns only the webservice result;
   * nothing is written to or read from the database.
   */
  public static void crida3_5(final Context c, final int identificador, final String motiu, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {

      @Override
      public DataManagerResult doInBackground(Void... params) {

        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_3_5(c, identificador, motiu, executorService);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        //Obtenir resultats
        HGBasicWSResult hgBasicWSResult = (HGBasicWSResult) wat.getResult();

        DataManagerResult result = new DataManagerResult(null, null, hgBasicWSResult);
        return result;
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }


  public static void logout(Context context, SDMAPIListener listener) {
    crida3_6(context, listener);
  }

  /**
   * Logout; unlike the other calls, its whole body is guarded so the listener is always called.
   */
  public static void crida3_6(final Context c, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {

      @Override
      public DataManagerResult doInBackground(Void... params) {


        // Any exception raised while starting the call, waiting or casting the result is caught
        // below instead of ending the task.
        try {

          //Extraccio Webservices
          ExecutorService executorService = Executors.newSingleThreadExecutor();
          DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_3_6(c, executorService);
          executorService.shutdown();
          try {
            executorService.awaitTermination(timeOut, timeOutUnits);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }

          //Obtenir resultats
          HGBasicWSResult hgBasicWSResult = (HGBasicWSResult) wat.getResult();

          DataManagerResult result = new DataManagerResult(null, null, hgBasicWSResult);
          return result;
        } catch (Exception e) {
            // The error is only logged; the task then falls through to the all-null result.
            Log.e(this.getClass().getSimpleName(), "Error: " + e.getLocalizedMessage(), e);
        }

        // All three slots null: the listener must handle a DataManagerResult with no webservice
        // result at all.
        return  new DataManagerResult(null,null, null);
    }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public static void llistatVisitesPendents(Context context, SDMAPIListener listener) {
    crida3_7(context, listener);
  }

  /**
   * Refreshes the pending visits list with the same clear-then-write rule as the visits list.
   */
  private static void crida3_7(final Context c, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {

      @Override
      public DataManagerResult doInBackground(Void... params) {

        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_3_7(c, executorService);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        //Obtenir resultats
        Model_Visita_Pendents_Llistat visitaPendentLlistat = (Model_Visita_Pendents_Llistat) wat.getResult();

        BasicDBResult updateDBResult = null;
        // Clearing happens only inside the "OK" branch, so a failed refresh keeps the previous
        // pending visits.
        if (visitaPendentLlistat.getRes().equalsIgnoreCase("OK")) {
          //neteja de la BD
          DatabaseAPI.deleteVisitesPendents(c);
          //Actualizacio DB
          updateDBResult = DatabaseAPI.createOrUpdateVisitesPendents(c, visitaPendentLlistat);
        }

        BasicDBResult basicDBResult = DatabaseAPI.getAllVisitesPendents(c);

        DataManagerResult result = new DataManagerResult(updateDBResult, basicDBResult, visitaPendentLlistat);
        return result;
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }


  public static void detallVisitaPendents(Context context, int identificador, SDMAPIListener listener) {
    crida3_8(context, identificador, listener);
  }

  /**
   * Fetches one pending visit by identificador and answers from the database.
   */
  private static void crida3_8(final Context c, final int identificador, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {

      @Override
      public DataManagerResult doInBackground(Void... params) {

        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_3_8(c, identificador, executorService);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        //Obtenir resultats
        ResultVisitaPendent visitaPendent = (ResultVisitaPendent) wat.getResult();

        BasicDBResult updateDBResult = null;
        if (visitaPendent.getRes().equalsIgnoreCase("OK")) {
          //Actualizacio DB
          updateDBResult = DatabaseAPI.createOrUpdateVisitaPendent(c, visitaPendent);
        }

        // Reads the stored pending visit by the requested identificador after any write.
        BasicDBResult basicDBResult = DatabaseAPI.getVisitaPendent(c, identificador);

        DataManagerResult result = new DataManagerResult(updateDBResult, basicDBResult, visitaPendent);
        return result;
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public static void llistatEnquestes(Context context, SDMAPIListener listener) {
    crida5_1(context, listener);
  }

  /**
   * Refreshes the surveys list.
   */
  private static void crida5_1(final Context c, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {

      @Override
      public DataManagerResult doInBackground(Void... params) {

        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_5_1(c, executorService);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        //Obtenir resultats
        Model_Enquesta_Llistat enquestes = (Model_Enquesta_Llistat) wat.getResult();

        BasicDBResult updateDBResult = null;
        if (enquestes.getRes().equalsIgnoreCase("OK")) {

          // Stored surveys are cleared before the new list is written, only when the status is
          // "OK"; otherwise the old surveys are returned.
          DatabaseAPI.deleteEnquestes(c);

          //Actualizacio DB
          updateDBResult = DatabaseAPI.createOrUpdateEnquestes(c, enquestes);
        }

        BasicDBResult basicDBResult = DatabaseAPI.getAllEnquestes(c);

        DataManagerResult result = new DataManagerResult(updateDBResult, basicDBResult, enquestes);
        return result;
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public static void estatPacient(Context context, String targeta, SDMAPIListener listener) {
    crida6_1(context, targeta, listener);
  }

  /**
   * Fetches a patient's status for a card value; nothing is stored in the database.
   */
  private static void crida6_1(final Context c,  final String targeta, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {

      @Override
      public DataManagerResult doInBackground(Void... params) {

        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_6_1(c, targeta, executorService);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        //Obtenir resultats
        EstatPacientResult estatPacientResult = (EstatPacientResult) wat.getResult();

        // A missing result, or one whose location text is null or empty, is replaced by a new
        // result with status "KO" and the app's generic error text. For example, a reply with an
        // empty location text reaches the listener as "KO" even if the server had said "OK".
        if (estatPacientResult == null || TextUtils.isEmpty(estatPacientResult.getTextUbicacio())) {
          estatPacientResult = new EstatPacientResult();
          estatPacientResult.setRes("KO");
          estatPacientResult.setMsg(c.getString(R.string.un_error));
        }

        DataManagerResult result = new DataManagerResult(null, null, estatPacientResult);
        return result;
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }


  public static void getQuantitat(Context context, String codiPeticio, SDMAPIListener listener) {
    crida7_1(context, codiPeticio, listener);
  }

  /**
   * Asks how many documents exist for codiPeticio; no database is involved.
   */
  private static void crida7_1(final Context c,  final String codiPeticio, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {

      @Override
      public DataManagerResult doInBackground(Void... params) {

        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_7_1(c, codiPeticio, executorService);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        //Obtenir resultats
        QuantitatDocsResult quantitatDocsResult = (QuantitatDocsResult) wat.getResult();

        // Only a null result is replaced here; any non-null reply, whatever its status, is passed
        // on unchanged.
        if (quantitatDocsResult == null) {
          quantitatDocsResult = new QuantitatDocsResult();
          quantitatDocsResult.setRes("KO");
          quantitatDocsResult.setMsg(c.getString(R.string.un_error));
        }

        DataManagerResult result = new DataManagerResult(null, null, quantitatDocsResult);
        return result;
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public static void getDocumentsList(Context context, String codiPeticio, SDMAPIListener listener) {
    crida7_2(context, codiPeticio, listener);
  }

  /**
   * Fetches the documents list for codiPeticio without storing it.
   */
  private static void crida7_2(final Context c,  final String codiPeticio, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {

      @Override
      public DataManagerResult doInBackground(Void... params) {

        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_7_2(c, codiPeticio, executorService);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        //Obtenir resultats
        DocumentsListResult documentsListResult = (DocumentsListResult) wat.getResult();

        // As with the document count, a null result becomes a "KO" result carrying the generic
        // error text.
        if (documentsListResult == null) {
          documentsListResult = new DocumentsListResult();
          documentsListResult.setRes("KO");
          documentsListResult.setMsg(c.getString(R.string.un_error));
        }

        DataManagerResult result = new DataManagerResult(null, null, documentsListResult);
        return result;
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }


  /**
   * Downloads a file through the shared Retrofit service rather than an AsyncTask; the file token
   * kept in PreferencesHospital is sent as the Authorization header and codiPeticio fills the
   * path.
   */
  public static void getFile(String codiPeticio, final FileListener listener) {
    // enqueue runs the request asynchronously and returns at once.
    hospitalService.getFile(PreferencesHospital.getFileToken(), codiPeticio).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A successful HTTP status alone is not enough; a null body is also reported as an error.
        if (response.isSuccessful() && response.body() != null) {
          listener.onSuccess(response.body());
        } else {
          // For a failed status the listener gets the error body's toString() when an error body
          // exists, otherwise an empty string.
          listener.onError(response.errorBody() != null ? response.errorBody().toString() : "");
        }

      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Network failures and timeouts carry no detail: the listener always gets an empty string.
        listener.onError("");
      }
    });
  }

  /**
   * Push registration using tokenPeticio and usuariToken; the webservice result is returned
   * without touching the database.
   */
  public static void crida4_1(final Context context, final String tokenPeticio, final String usuariToken, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {
      @Override
      public DataManagerResult doInBackground(Void... voids) {
        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_4_1(context, tokenPeticio, usuariToken, executorService, null);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }


        PushHGBasicWSResult result = (PushHGBasicWSResult) wat.getResult();

        // Logs the push result's text at debug level before returning.
        Log.d("DatamanagerAPI", "register Hospital Push " + result.getStrResult());

        return new DataManagerResult(null, null, result);
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /**
   * Second push call, taking only tokenPeticio; it returns the raw push result with no logging and
   * no database work.
   */
  public static void crida4_2(final Context context, final String tokenPeticio, final SDMAPIListener listener) {
    new AsyncTask<Void, Void, DataManagerResult>() {
      @Override
      public DataManagerResult doInBackground(Void... voids) {
        //Extraccio Webservices
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWS_4_2(context, tokenPeticio, executorService, null);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        PushHGBasicWSResult result = (PushHGBasicWSResult) wat.getResult();
        return new DataManagerResult(null, null, result);
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  /*
  *   HOSPITAL AVISOS Y NOTIFICACIONES DE PACIENTE
  * */
  public static void cridaPublicAvisos(final Context context, final SDMAPIListener listener) {
    // Refreshes public notices: the webservice list is converted before being stored and again for
    // the listener, and the public notices are then read from the database.
    new AsyncTask<Void, Void, DataManagerResult>() {
      @Override
      public DataManagerResult doInBackground(Void... voids) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWSPublicAvisos(context, executorService);
        executorService.shutdown();
        try {
          executorService.awaitTermination(timeOut, timeOutUnits);
        } catch (InterruptedException e) {
          e.printStackTrace();
        }

        ModelAvisLlistat modelAvisLlistat = (ModelAvisLlistat) wat.getResult();
        BasicDBResult updateDBResult = null;
        // Only an "OK" list is written; otherwise the stored public notices are returned as they
        // were.
        if (modelAvisLlistat.getRes().equalsIgnoreCase("OK")) {
          //Actualizacion DB
          updateDBResult = DatabaseAPI.createOrUpdateAvisos(context, modelAvisLlistat.convert());
        }
        BasicDBResult avisosPublics = DatabaseAPI.getAvisosPublic(context);

          // convert() is called a second time here, so the listener receives its own converted
          // list rather than the one passed to the database.
          DataManagerResult result = new DataManagerResult(updateDBResult, avisosPublics, modelAvisLlistat.convert());
        return result;
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public static void cridaUsuariAvisos(final Context context, final SDMAPIListener listener) {
    // Refreshes the signed-in user's private notices.
    new AsyncTask<Void, Void, DataManagerResult>() {
      @Override
      public DataManagerResult doInBackground(Void... voids) {
        // Declared before the try so the catch block and the final result can still use whatever
        // was set before a failure.
        BasicDBResult updateDBResult = null;
        BasicDBResult userAvisosDB = null;
        ModelAvisLlistat wsAvisLlistat = null;
        Model_Avis_Llistat avisosPrivates = null;

        try {
          //Extraccio Webservices
          ExecutorService executorService = Executors.newSingleThreadExecutor();
          // The user token is read from PreferencesHospital at call time, so this reflects
          // whichever user is currently stored.
          DataManager.WebserviceAsyncTask wat = WebservicesAPI.cridasWSUsuariAvisos(context, PreferencesHospital.getUserToken(context), executorService);
          executorService.shutdown();
          try {
            executorService.awaitTermination(timeOut, timeOutUnits);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }

          wsAvisLlistat = (ModelAvisLlistat) wat.getResult();
          // Every notice in the reply is flagged private before the status check, so anything
          // written below is stored as private and later found by getAvisosPrivate rather than
          // among the public notices.
          for (Model_Avis avis : wsAvisLlistat.getavisos()) {
            avis.setAvisPrivate(true);
          }
          // As elsewhere, the database is written only when the status is "OK".
          if (wsAvisLlistat.getRes().equalsIgnoreCase("OK")) {
            //Actualizacion DB
            updateDBResult = DatabaseAPI.createOrUpdateAvisos(context, wsAvisLlistat.convert());
          }
          // The private notices are read back after any write.
          userAvisosDB = DatabaseAPI.getAvisosPrivate(context);

        } catch (Exception e) {
          e.printStackTrace();
          // On any exception the stored private notices are still read and the update outcome is
          // reset to null, so the listener gets the cached list.
          userAvisosDB = DatabaseAPI.getAvisosPrivate(context);
          updateDBResult = null;
        }

        // If the webservice list was obtained, even when a later step threw, its converted form
        // fills the third slot; otherwise avisosPrivates, which is still null at this point, is
        // used.
        DataManagerResult result = new DataManagerResult(updateDBResult, userAvisosDB, wsAvisLlistat != null ? wsAvisLlistat.convert() : avisosPrivates);
        return result;
      }

      @Override
      protected void onPostExecute(DataManagerResult result) {
        super.onPostExecute(result);
        listener.onCompletion(result);
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }
}
