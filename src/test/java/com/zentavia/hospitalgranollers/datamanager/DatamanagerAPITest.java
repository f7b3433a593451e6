/*
 * Calls the DatamanagerAPI jobs directly and checks both what each gets from the web service and
 * what it reads back through DatabaseAPI. call() hands a job a listener that stores the
 * DataManagerResult, and await() idles the main looper until it is set or 30 seconds pass. Tests
 * that need a session call login() first, which saves the returned token in PreferencesHospital.
 * The jobs that take no token argument are expected to read it from there. Several tests then cut
 * the network or store a token the server rejects, to show that stored data still comes back from
 * a failed call.
 */
package com.zentavia.hospitalgranollers.datamanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Base64;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.StubServerRule;
import com.zentavia.hospitalgranollers.datamanager.database.DatabaseAPI;
import com.zentavia.hospitalgranollers.datamanager.database.model.*;
import com.zentavia.hospitalgranollers.datamanager.database.results.*;
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.parameters.PushHGBasicWSResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.HGBasicWSResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.LoginResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.ResultVisita;
import com.zentavia.hospitalgranollers.global.PreferencesHospital;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** The DatamanagerAPI jobs against the stand-in server, and what they leave in the database. */
@RunWith(RobolectricTestRunner.class)
public class DatamanagerAPITest {
    @ClassRule public static StubServerRule server = new StubServerRule();
    private final Context c = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper between checks so results posted there are delivered, and fails with a
     * message if nothing arrives within 30 seconds.
     */
    static <T> T await(AtomicReference<T> r) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; r.get() == null && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the listener was not called", r.get());
        return r.get();
    }

    /**
     * Wraps a job that takes a listener and blocks until that listener has been called; a second
     * call would only overwrite the stored result.
     */
    private DataManagerResult call(Consumer<SDMAPIListener> job) throws InterruptedException {
        AtomicReference<DataManagerResult> r = new AtomicReference<>();
        job.accept(new SDMAPIListener() {
            @Override public void onCompletion(DataManagerResult result) { r.set(result); }
        });
        return await(r);
    }

    /**
     * Logs in with an account the test expects to be accepted, fails if it is not, and stores the
     * token so later jobs run as that user.
     */
    private String login() throws InterruptedException {
        LoginResult l = (LoginResult) call(x -> DatamanagerAPI.login(c, "11111111A", "1234", x)).getWsresult();
        assertTrue(l.isOk());
        PreferencesHospital.saveUserToken(c, l.getToken()); // what the login screen does
        return l.getToken();
    }

    @Test
    public void waitingTimesAreStoredAndKeptWithoutConnection() throws Exception {
        DataManagerResult r = call(x -> DatamanagerAPI.tempsEspera(c, 1, x));
        assertEquals(3, ((Model_TempsEspera_Llistat) r.getWsresult()).getTempsEspera().size());
        assertEquals(3, ((Model_TempsEspera_Llistat) r.getDbresultGet().getResultObject()).getTempsEspera().size());
        // The single record read with arguments 1 and 5 comes back with its time text.
        assertEquals("1 h 30 min", ((Model_Temps_Espera) DatabaseAPI.getTempsEspera(c, 1, 5).getResultObject()).gettemps());

        // Without a network the job reports KO with the library's no-connection message, yet still
        // returns the three stored rows.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        r = call(x -> DatamanagerAPI.tempsEspera(c, 1, x));
        assertEquals("KO", r.getWsresult().getRes());
        assertEquals(c.getString(com.alletia.sdatamanager.R.string.error_no_connection_available), r.getWsresult().getMsg());
        assertEquals(3, ((Model_TempsEspera_Llistat) r.getDbresultGet().getResultObject()).getTempsEspera().size());
    }

    @Test
    public void loginAndPinRecovery() throws Exception {
        // A wrong PIN gives KO with the server's message, while the right one gives the patient
        // name and a non-empty token.
        HGBasicWSResult bad = call(x -> DatamanagerAPI.login(c, "11111111A", "0000", x)).getWsresult();
        assertEquals("KO", bad.getRes());
        assertEquals("Usuario o PIN incorrectos", bad.getMsg());
        LoginResult ok = (LoginResult) call(x -> DatamanagerAPI.login(c, "11111111A", "1234", x)).getWsresult();
        assertTrue(ok.isOk());
        assertEquals("Anna Serra Puig", ok.getNomPacient());
        assertFalse(ok.getToken().isEmpty());
        assertEquals("OK", call(x -> DatamanagerAPI.pinRecovery(c, "11111111A", x)).getWsresult().getRes());
        assertEquals("Usuario desconocido", call(x -> DatamanagerAPI.pinRecovery(c, "nobody", x)).getWsresult().getMsg());
    }

    @Test
    public void visitsDetailAndRecitar() throws Exception {
        login();
        DataManagerResult r = call(x -> DatamanagerAPI.llistatVisites(c, x));
        assertEquals(2, ((Model_Visita_Llistat) r.getDbresultGet().getResultObject()).getarray().size());
        // The reason is sent Base64-encoded without line breaks.
        String motiu = Base64.encodeToString("No puc venir".getBytes(), Base64.NO_WRAP);
        // After crida3_5 for visit 501, crida3_4 reports that visit as recitat and also stores it
        // with that flag.
        assertTrue(call(x -> DatamanagerAPI.crida3_5(c, 501, motiu, x)).getWsresult().isOk());
        r = call(x -> DatamanagerAPI.crida3_4(c, 501, x));
        assertTrue(((ResultVisita) r.getWsresult()).getVisita().getrecitat());
        Model_Visita stored = (Model_Visita) r.getDbresultGet().getResultObject();
        assertEquals(501, stored.getidVisita());
        assertTrue(stored.getrecitat());

        // With a token the server does not accept, the call's message is 1001, and the two visits
        // stored earlier still come back from the database.
        PreferencesHospital.saveUserToken(c, "expired");
        r = call(x -> DatamanagerAPI.llistatVisites(c, x));
        assertEquals("1001", r.getWsresult().getMsg());
        assertEquals(2, ((Model_Visita_Llistat) r.getDbresultGet().getResultObject()).getarray().size());
    }

    @Test
    public void pendingVisitsAndSurveys() throws Exception {
        login();
        DataManagerResult r = call(x -> DatamanagerAPI.llistatVisitesPendents(c, x));
        // Each call stores its result, and the first stored item is read back: pending visit 601
        // and survey link 71.
        assertEquals(601, ((Model_Visita_Pendents_Llistat) r.getDbresultGet().getResultObject()).getArray().get(0).getidVisita());
        r = call(x -> DatamanagerAPI.detallVisitaPendents(c, 601, x));
        assertEquals(601, ((Model_Visita_Pendent) r.getDbresultGet().getResultObject()).getidVisita());
        r = call(x -> DatamanagerAPI.llistatEnquestes(c, x));
        assertEquals(71, ((Model_Enquesta_Llistat) r.getDbresultGet().getResultObject()).getEnquestes().get(0).getIdVincle());
    }

    @Test
    public void documentsAndGetFile() throws Exception {
        String token = login();
        assertEquals(2, ((QuantitatDocsResult) call(x -> DatamanagerAPI.getQuantitat(c, token, x)).getWsresult()).getnDocs());
        DocumentsListResult docs = (DocumentsListResult) call(x -> DatamanagerAPI.getDocumentsList(c, token, x)).getWsresult();
        assertEquals("R-1001", docs.getDocuments().get(0).getResguard());
        AtomicReference<String> file = new AtomicReference<>();
        // getFile takes no context. Its body is read inside onSuccess, and any failure is stored
        // as a string starting with error, so await still returns and the equality check fails.
        DatamanagerAPI.getFile("R-1001", new DatamanagerAPI.FileListener() {
            @Override public void onSuccess(okhttp3.ResponseBody body) {
                try { file.set(body.string()); } catch (Exception e) { file.set("error " + e); }
            }
            @Override public void onError(String codeError) { file.set("error " + codeError); }
        });
        assertEquals("Informe de alta: Anna Serra Puig. Revisión en tres meses.", await(file));
    }

    @Test
    public void publicAndPrivateNotices() throws Exception {
        DataManagerResult r = call(x -> DatamanagerAPI.cridaPublicAvisos(c, x));
        assertEquals(2, ((Model_Avis_Llistat) r.getWsresult()).getavisos().size());
        assertEquals(101, ((Model_Avis_Llistat) r.getDbresultGet().getResultObject()).getavisos().get(0).getidAvis());
        login();
        r = call(x -> DatamanagerAPI.cridaUsuariAvisos(c, x));
        assertEquals(2, ((Model_Avis_Llistat) r.getDbresultGet().getResultObject()).getavisos().size());
        // Private notices are stored apart from public ones: deleting the private set leaves the
        // two public rows.
        assertTrue(((Model_Avis_Llistat) r.getDbresultGet().getResultObject()).getavisos().get(0).isAvisPrivate());
        DatabaseAPI.deleteAvisosPrivate(c);
        assertTrue(((Model_Avis_Llistat) DatabaseAPI.getAvisosPrivate(c).getResultObject()).getavisos().isEmpty());
        assertEquals(2, ((Model_Avis_Llistat) DatabaseAPI.getAvisosPublic(c).getResultObject()).getavisos().size());
    }

    @Test
    public void pushTokenRegisterAndRemove() throws Exception {
        String token = login();
        PushHGBasicWSResult first = (PushHGBasicWSResult) call(x -> DatamanagerAPI.crida4_1(c, "push-1", token, x)).getWsresult();
        assertTrue(first.isOk());
        // Registering the same push token again while it is still present returns the same sdid.
        assertEquals(first.getStrSDID(), ((PushHGBasicWSResult) call(x -> DatamanagerAPI.crida4_1(c, "push-1", token, x)).getWsresult()).getStrSDID());
        assertTrue(call(x -> DatamanagerAPI.crida4_2(c, "push-1", x)).getWsresult().isOk());
        // removed on the server: registering again gives a new sdid
        assertNotEquals(first.getStrSDID(), ((PushHGBasicWSResult) call(x -> DatamanagerAPI.crida4_1(c, "push-1", token, x)).getWsresult()).getStrSDID());
    }

    @Test
    public void patientStatus() throws Exception {
        EstatPacientResult known = (EstatPacientResult) call(x -> DatamanagerAPI.estatPacient(c, "FAM111", x)).getWsresult();
        assertEquals("Reanimación, box 3", known.getTextUbicacio());
        HGBasicWSResult unknown = call(x -> DatamanagerAPI.estatPacient(c, "NOPE", x)).getWsresult();
        assertEquals("KO", unknown.getRes());
        // An unknown code becomes KO with the app's un_error string as its message.
        assertEquals(c.getString(R.string.un_error), unknown.getMsg());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        assertNull(call(x -> DatamanagerAPI.logout(c, x)).getWsresult()); // no token known yet
        login();
        assertTrue(call(x -> DatamanagerAPI.logout(c, x)).getWsresult().isOk());
        // A second logout with the same token gets 1001, so the token is no longer accepted after
        // the first logout.
        assertEquals("1001", call(x -> DatamanagerAPI.logout(c, x)).getWsresult().getMsg());
    }
}
