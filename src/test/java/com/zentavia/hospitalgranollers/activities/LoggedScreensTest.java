/*
 * Drives the logged-in screens with Robolectric against the HTTPS stub server that the class rule
 * starts once for all tests here. Each test first logs in through DatamanagerAPI.login and stores
 * the returned token, builds a screen from an intent, then polls with waitFor, which idles the
 * main looper until the asynchronous server answers have reached the views. Later screens are
 * built from the intent the previous one started, and activity results are handed back by hand
 * with receiveResult. Error paths come from storing the token "expired", which sends screens to
 * MenuActivity, or from clearing the active network, so screens fall back to stored data and show
 * a dialog.
 */
package com.zentavia.hospitalgranollers.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.StubServerRule;
import com.zentavia.hospitalgranollers.databinding.ActivityVisitaDetallBinding;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita;
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;
import com.zentavia.hospitalgranollers.datamanager.webservices.results.LoginResult;
import com.zentavia.hospitalgranollers.global.PreferencesHospital;

import org.junit.ClassRule;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.Retrofit;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The logged-in screens against the stand-in server, each opened from its intent after a login. */
@RunWith(RobolectricTestRunner.class)
public class LoggedScreensTest {
    /**
     * A class rule, so one server process serves every test here; it is up before the first test
     * and stopped after the last.
     */
    @ClassRule public static StubServerRule server = new StubServerRule();
    /**
     * Context for preferences, intents and system services; the token saved through it at login
     * stays stored until a later step overwrites it.
     */
    private final Application c = RuntimeEnvironment.getApplication();

    /**
     * Polls done for up to 30 seconds of wall-clock time: each round runs all pending main-looper
     * tasks, then sleeps 10 ms so replies arriving on network threads can post their callbacks.
     * Idling alone would not wait for those replies, and sleeping alone would never run the
     * main-thread callbacks. The check runs once more after the loop, so a condition met in the
     * last round still passes; otherwise the test fails with "timed out".
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Logs in through the listener API instead of the login screen, waits for its single result
     * and saves the token, so screens built afterwards run as that user. Only the token is stored,
     * not the user name, and a later call replaces the earlier token.
     */
    private void login(String user, String pin) throws InterruptedException {
        AtomicReference<DataManagerResult> r = new AtomicReference<>();
        DatamanagerAPI.login(c, user, pin, new SDMAPIListener() {
            @Override public void onCompletion(DataManagerResult result) { r.set(result); }
        });
        waitFor(() -> r.get() != null);
        // Reading the token this way requires the call to have produced a LoginResult.
        PreferencesHospital.saveUserToken(c, ((LoginResult) r.get().getWsresult()).getToken());
    }

    /**
     * Waits for the next activity a screen starts, for starts that happen only after an
     * asynchronous answer. getNextStartedActivity removes the intent from the queue, so the first
     * non-null one is kept in the reference and the || skips further polling; on an empty queue
     * compareAndSet(null, null) leaves the reference empty for the next round.
     */
    private Intent next(Activity a) throws InterruptedException {
        AtomicReference<Intent> i = new AtomicReference<>();
        waitFor(() -> i.get() != null || i.compareAndSet(null, shadowOf(a).getNextStartedActivity()) && i.get() != null);
        return i.get();
    }

    /**
     * Clears the active network on the shadow ConnectivityManager, so screens see no connection
     * for the rest of the test; the online steps of a test must come before it.
     */
    private static void noConnection(Context c) {
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Names an intent's target: the component's short class name, relative to the app package,
     * e.g. ".activities.MenuActivity", or else the action of an implicit intent.
     */
    private static String target(Intent i) {
        return i.getComponent() == null ? i.getAction() : i.getComponent().getShortClassName();
    }

    /** FileProvider keeps its roots in a static map across tests, while each test has its own files folder. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The field is looked up by the name sCache; get(null) reads it as a static field and
        // clear() empties the shared map in place.
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Walks the first user's visits: filtering, opening a visit, then the pending visits and one
     * of their details. The filter screen and the list are built separately, so the filter result
     * is delivered by hand with receiveResult.
     */
    @Test
    public void visitsListFilterAndPendingVisits() throws Exception {
        login("11111111A", "1234");
        VisitesLlistatActivity a = Robolectric.buildActivity(VisitesLlistatActivity.class).setup().get();
        ListView llista = a.findViewById(R.id.llista);
        // The list fills from the server asynchronously; this user is expected to have two visits.
        waitFor(() -> llista.getAdapter().getCount() == 2);

        shadowOf(a).clickMenuItem(R.id.filtre);
        // The intent is kept because it both starts the filter screen and is the request each
        // result is matched to.
        Intent f = shadowOf(a).getNextStartedActivity();
        VisitesFiltreActivity filtre = Robolectric.buildActivity(VisitesFiltreActivity.class, f).setup().get();
        ListView lv = filtre.findViewById(R.id.lvFiltre);
        assertEquals(3, lv.getAdapter().getCount()); // all, only new, the one patient
        // Row 1 is the only-new option; applying it leaves one of the two visits.
        shadowOf(lv).performItemClick(1);
        shadowOf(filtre).clickMenuItem(R.id.filtrar);
        shadowOf(a).receiveResult(f, Activity.RESULT_OK, shadowOf(filtre).getResultIntent());
        assertEquals(1, llista.getAdapter().getCount());
        shadowOf(lv).performItemClick(2); // no patient chosen lifts the patient filter; only new stays
        shadowOf(filtre).clickMenuItem(R.id.filtrar);
        shadowOf(a).receiveResult(f, Activity.RESULT_OK, shadowOf(filtre).getResultIntent());
        assertEquals(1, llista.getAdapter().getCount());
        // Rows 0 and then 1 are clicked before filtering again; no count is checked after this
        // step.
        shadowOf(lv).performItemClick(0);
        shadowOf(lv).performItemClick(1);
        shadowOf(filtre).clickMenuItem(R.id.filtrar);
        shadowOf(a).receiveResult(f, Activity.RESULT_OK, shadowOf(filtre).getResultIntent());

        // getView builds a fresh row and clicks the row view itself, so this relies on a click
        // listener set on the row, not on a ListView item click; row 1 must carry visit 502.
        llista.getAdapter().getView(1, null, llista).performClick();
        Intent d = shadowOf(a).getNextStartedActivity();
        assertEquals(".activities.VisitaDetallActivity", target(d));
        assertEquals(502, ((Model_Visita) d.getParcelableExtra("visita")).getidVisita());

        // The start happens synchronously on the menu click, so its intent is taken straight from
        // the queue.
        shadowOf(a).clickMenuItem(R.id.action);
        VisitesPendentsLlistatActivity p = Robolectric.buildActivity(VisitesPendentsLlistatActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ListView lp = p.findViewById(R.id.llista);
        waitFor(() -> lp.getAdapter().getCount() == 2);
        // Row 1 of the two pending visits; its name is fetched after the detail opens, hence the
        // wait.
        shadowOf(lp).performItemClick(1);
        VisitaPendentDetallActivity pd = Robolectric.buildActivity(VisitaPendentDetallActivity.class, shadowOf(p).getNextStartedActivity()).setup().get();
        TextView nom = pd.findViewById(R.id.itemNom).findViewById(R.id.celaContent);
        waitFor(() -> nom.getText().toString().equals("Ecografía"));
    }

    @Test
    public void visitsErrorPaths() throws Exception {
        login("22222222B", "9876"); // no pending visits
        VisitesPendentsLlistatActivity p = Robolectric.buildActivity(VisitesPendentsLlistatActivity.class).setup().get();
        waitFor(() -> p.findViewById(R.id.tvEmpty).getVisibility() == View.VISIBLE);

        // With the token "expired" the server refuses the session and the screen starts
        // MenuActivity only after that reply, so next is used to wait for it.
        PreferencesHospital.saveUserToken(c, "expired");
        VisitesLlistatActivity a = Robolectric.buildActivity(VisitesLlistatActivity.class).setup().get();
        assertEquals(".activities.MenuActivity", target(next(a)));

        // A fresh login and one online load put the two visits in storage before the network is
        // cleared.
        login("11111111A", "1234");
        VisitesLlistatActivity on = Robolectric.buildActivity(VisitesLlistatActivity.class).setup().get();
        waitFor(() -> ((ListView) on.findViewById(R.id.llista)).getAdapter().getCount() == 2);
        noConnection(c);
        VisitesLlistatActivity off = Robolectric.buildActivity(VisitesLlistatActivity.class).setup().get();
        ListView llista = off.findViewById(R.id.llista);
        // With no network the same two visits come back from storage, and a dialog about the
        // connection is left showing.
        waitFor(() -> llista.getAdapter().getCount() == 2); // the stored visits
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Registered under the calendar authority in the alarm test, so the app's calendar queries and
     * inserts land here.
     */
    public static class FakeCalendar extends ContentProvider {
        /**
         * Static so the test can read what the provider instance made by Robolectric received; the
         * list is never cleared, so its size and the returned ids count every insert made earlier
         * in the same JVM.
         */
        static final List<ContentValues> inserted = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with the same two rows, ignoring selection and order; MatrixCursor
         * takes the caller's projection as its columns, so three values per row fit only a query
         * for three columns.
         */
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Of these two rows the alarm is expected to pick id 3, the one with "1" as its third
            // value.
            cursor.addRow(new Object[]{2, "Hidden", "0"});
            cursor.addRow(new Object[]{3, "Personal", "1"});
            return cursor;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            // Ids count from 41: the first insert returns 40 + 1, so the event gets 41 and the
            // reminder, inserted second, must point at it.
            return ContentUris.withAppendedId(uri, 40 + inserted.size());
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Opens a visit's detail from its id alone, then checks the calendar alarm, the map screen and
     * both ways of asking to postpone.
     */
    @Test
    public void visitDetailAlarmPostponeAndMap() throws Exception {
        login("11111111A", "1234");
        Model_Visita v = new Model_Visita();
        v.setidVisita(501);
        // Only the id is set; everything the screen shows is loaded from the server afterwards.
        Intent open = new Intent(c, VisitaDetallActivity.class).putExtra(VisitaDetallActivity.KEY_VISITA, v);
        VisitaDetallActivity a = Robolectric.buildActivity(VisitaDetallActivity.class, open).setup().get();
        ActivityVisitaDetallBinding b = ActivityVisitaDetallBinding.bind(a.findViewById(R.id.activity_visita_detall));
        waitFor(() -> b.itemNom.celaContent.getText().toString().equals("Consulta de cardiología"));
        assertEquals(View.VISIBLE, b.tvNovaVisita.getVisibility());

        // the alarm: an event in the first visible calendar and a reminder 120 minutes before
        Robolectric.setupContentProvider(FakeCalendar.class, "com.android.calendar");
        // Both calendar permissions are granted before the click so it goes on to the provider
        // writes.
        shadowOf(c).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The inserts are checked straight after the click, so the alarm must be written
        // synchronously on it.
        b.btnAlarma.performClick();
        assertEquals(2, FakeCalendar.inserted.size());
        ContentValues event = FakeCalendar.inserted.get(0), reminder = FakeCalendar.inserted.get(1);
        assertEquals(3, (int) event.getAsInteger(CalendarContract.Events.CALENDAR_ID));
        // SimpleDateFormat without a zone parses in the default time zone, so the start is
        // expected as that local time in epoch milliseconds.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse("2030-06-10T09:30:00").getTime(), (long) event.getAsLong(CalendarContract.Events.DTSTART));
        // 41 is the id FakeCalendar returned for the first insert, so the reminder is tied to the
        // event row.
        assertEquals(41, (long) reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
        assertEquals(120, (int) reminder.getAsInteger(CalendarContract.Reminders.MINUTES));

        // the map
        b.itemUbicacio.getRoot().performClick();
        // The map screen is built from the intent the location row started.
        LocalitzacioActivity map = Robolectric.buildActivity(LocalitzacioActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals(c.getString(R.string.localitzacioVisita_title), map.getTitle().toString());
        assertEquals(View.VISIBLE, map.findViewById(R.id.linearDadesVisita).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.linearDades).getVisibility());
        TextView place = map.findViewById(R.id.addressVisita);
        assertEquals("Consultas externas, planta 2", place.getText().toString());
        // The address colour is compared as the opaque ARGB int that getCurrentTextColor returns.
        assertEquals(0xFFE53935, place.getCurrentTextColor());

        // postponing: the server's URL opens the web form
        b.btnAjornar.performClick();
        // next waits because the postponing URL comes from an asynchronous call; the web screen
        // gets it as the "urlEditVisita" extra, ending in the visit id.
        Intent web = next(a);
        assertEquals(".activities.SolicitarCanviWebviewActivity", target(web));
        assertTrue(web.getStringExtra("urlEditVisita").contains("/web/canvidiahora/501"));

        // no URL (the call fails) opens the native form, whose reason reaches the server
        String token = PreferencesHospital.getUserToken(c);
        // The expired token makes the URL request fail, which opens the native form; the good
        // token is restored before the form submits, so its request succeeds.
        PreferencesHospital.saveUserToken(c, "expired");
        b.btnAjornar.performClick();
        Intent form = next(a);
        // -1 only marks an absent extra; the form must receive visit 501.
        assertEquals(501, form.getIntExtra(SolicitarCanviActivity.KEY_ID_VISITA, -1));
        PreferencesHospital.saveUserToken(c, token);
        SolicitarCanviActivity s = Robolectric.buildActivity(SolicitarCanviActivity.class, form).setup().get();
        ((TextView) s.findViewById(R.id.motiu)).setText("Estaré de viaje");
        s.findViewById(R.id.consultar).performClick();
        // The form finishes once the server accepts the reason, with RESULT_OK as its result code.
        waitFor(s::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // The requested notice stays hidden until the detail screen itself gets the result, which
        // is delivered by hand with the form intent as the request.
        assertEquals(View.GONE, b.tvRecitaSolicitada.getVisibility());
        shadowOf(a).receiveResult(form, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, b.tvRecitaSolicitada.getVisibility());
    }

    /** Waits for the shown dialog with this message and presses its button. */
    private static void okOn(Activity a, int message) throws InterruptedException {
        // Waits for whatever dialog is latest and showing, not necessarily a new one, and expects
        // an androidx AlertDialog; another dialog type fails the cast.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(message), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // Pressing the neutral button is what decides, in the test below, whether the screen stays
        // or finishes.
        d.getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
    }

    /**
     * Builds a detail screen for one id, putting it both as a Model_Visita under KEY_VISITA and as
     * an int under VisitaPendentDetallActivity.KEY_ID_VISITA, so the same helper serves both
     * detail screens.
     */
    private <T extends Activity> T open(Class<T> screen, int id) {
        Model_Visita v = new Model_Visita();
        v.setidVisita(id);
        return Robolectric.buildActivity(screen, new Intent(c, screen).putExtra(VisitaDetallActivity.KEY_VISITA, v).putExtra(VisitaPendentDetallActivity.KEY_ID_VISITA, id)).setup().get();
    }

    /**
     * The name shown in the celaContent text inside the itemNom row; empty until the visit has
     * loaded.
     */
    private static String nom(Activity a) {
        return ((TextView) a.findViewById(R.id.itemNom).findViewById(R.id.celaContent)).getText().toString();
    }

    /**
     * A detail screen offline shows stored data when it has some and closes after the dialog when
     * it has none.
     */
    @Test
    public void visitDetailsWithoutConnection() throws Exception {
        login("11111111A", "1234");
        // Visits 501 and 601 are opened online first so their data is stored; the wait ends once
        // both names show.
        VisitaDetallActivity on = open(VisitaDetallActivity.class, 501);
        VisitaPendentDetallActivity pOn = open(VisitaPendentDetallActivity.class, 601);
        waitFor(() -> !nom(on).isEmpty() && !nom(pOn).isEmpty()); // stored
        noConnection(c);

        // stored: the visit shows under the no-connection dialog, which leaves it open
        VisitaDetallActivity off = open(VisitaDetallActivity.class, 501);
        waitFor(() -> nom(off).equals("Consulta de cardiología"));
        // With stored data the no-connection dialog only informs; pressing its button leaves the
        // screen open.
        okOn(off, R.string.no_internet_error);
        assertFalse(off.isFinishing());
        VisitaPendentDetallActivity pOff = open(VisitaPendentDetallActivity.class, 601);
        waitFor(() -> nom(pOff).equals("Revisión de cardiología"));

        // nothing stored: the dialog closes the screen
        VisitaDetallActivity none = open(VisitaDetallActivity.class, 502);
        // 502 and 602 were never opened online in this test, so the no-cache message shows and
        // dismissing it finishes the screen.
        okOn(none, R.string.no_internet_error_no_cache);
        assertTrue(none.isFinishing());
        VisitaPendentDetallActivity pNone = open(VisitaPendentDetallActivity.class, 602);
        okOn(pNone, R.string.no_internet_error_no_cache);
        assertTrue(pNone.isFinishing());
    }

    /**
     * Covers the documents list: a text document shown in InfoActivity, a file saved and handed to
     * a viewer, an expired session and the offline empty state.
     */
    @Test
    public void documentsOfEachKindAndErrors() throws Exception {
        login("11111111A", "1234");
        ListActivity a = Robolectric.buildActivity(ListActivity.class).setup().get();
        RecyclerView recycler = a.findViewById(R.id.recycler);
        waitFor(() -> recycler.getAdapter() != null && recycler.getAdapter().getItemCount() == 2);
        // A RecyclerView only has view holders for laid-out positions, so it is measured and laid
        // out at a fixed 1080 by 1920 first; without this findViewHolderForAdapterPosition returns
        // null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);

        recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("Consentimiento informado firmado.", ((TextView) info.findViewById(R.id.text)).getText().toString().trim());

        // Storage permission is granted before the file download.
        shadowOf(c).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // On a device Retrofit answers on the main thread; on the JVM it would use OkHttp's own.
        Field service = DatamanagerAPI.class.getDeclaredField("hospitalService");
        service.setAccessible(true);
        service.set(null, new Retrofit.Builder().baseUrl("https://ws.hospital.example/api/v1/").callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build().create(service.getType()));
        // Position 0 is the file document; its download is asynchronous, hence next.
        recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent view = next(a);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The file reaches the viewer as a content URI under the app's FileProvider authority, not
        // as a file path.
        assertEquals("com.zentavia.hospitalgranollers.provider", view.getData().getAuthority());
        // The saved file must sit in the external files folder and start with the expected report
        // text, read as UTF-8.
        File file = new File(a.getExternalFilesDir(null), "informe_alta.txt");
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("Informe de alta: Anna Serra Puig"));

        // With the token "expired" the list again sends the user to MenuActivity.
        PreferencesHospital.saveUserToken(c, "expired");
        ListActivity expired = Robolectric.buildActivity(ListActivity.class).setup().get();
        assertEquals(".activities.MenuActivity", target(next(expired)));

        noConnection(c);
        ListActivity off = Robolectric.buildActivity(ListActivity.class).setup().get();
        // Offline with nothing to show, the empty text becomes visible and a dialog is left
        // showing.
        waitFor(() -> off.findViewById(R.id.textEmpty).getVisibility() == View.VISIBLE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Reads surveys and follow-ups for the first user, then both empty states for the second.
     */
    @Test
    public void surveysAndFollowUps() throws Exception {
        login("11111111A", "1234");
        EnquestesLlistatActivity e = Robolectric.buildActivity(EnquestesLlistatActivity.class).setup().get();
        ListView enquestes = e.findViewById(R.id.enquestes);
        waitFor(() -> enquestes.getAdapter() != null && enquestes.getAdapter().getCount() == 2);
        // Row 1 is a survey for a related patient, shown with the formatted related-patient
        // string.
        View related = enquestes.getAdapter().getView(1, null, enquestes);
        assertEquals(c.getString(R.string.enquestaitem_related, "Anna Serra Puig"), ((TextView) related.findViewById(R.id.pacient)).getText().toString());
        shadowOf(enquestes).performItemClick(1);
        // Clicking the survey starts an intent carrying its web address as data.
        assertEquals(Uri.parse("https://ws.hospital.example/enquesta/72"), shadowOf(e).getNextStartedActivity().getData());
        shadowOf(e).clickMenuItem(R.id.info);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        SeguimentActivity s = Robolectric.buildActivity(SeguimentActivity.class).setup().get();
        RecyclerView list = s.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // With follow-ups present the no-data view stays hidden.
        assertEquals(View.GONE, s.findViewById(R.id.noData).getVisibility());

        login("22222222B", "9876"); // no surveys, no follow-ups
        EnquestesLlistatActivity none = Robolectric.buildActivity(EnquestesLlistatActivity.class).setup().get();
        waitFor(() -> none.findViewById(R.id.linearNoEnquestes).getVisibility() == View.VISIBLE);
        SeguimentActivity empty = Robolectric.buildActivity(SeguimentActivity.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
    }

    /**
     * Opens private notices from the logged menu's button and checks the title and the first row.
     */
    @Test
    public void privateNoticesFromTheLoggedMenu() throws Exception {
        login("11111111A", "1234");
        MenuLoggedActivity menu = Robolectric.buildActivity(MenuLoggedActivity.class).setup().get();
        menu.findViewById(R.id.myavisos).performClick();
        AvisosActivity a = Robolectric.buildActivity(AvisosActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(c.getString(R.string.menuActivity_myavisos), a.getTitle().toString());
        ListView list = a.findViewById(R.id.listNotificacions);
        // The adapter is null until the notices arrive, hence both checks.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Resultados disponibles", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txtTitol)).getText().toString());
    }

    @Test
    public void surveysAndPendingVisitsErrorPaths() throws Exception {
        // No login here: the stored token is only "expired", and both screens must send the user
        // to MenuActivity.
        PreferencesHospital.saveUserToken(c, "expired");
        assertEquals(".activities.MenuActivity", target(next(Robolectric.buildActivity(EnquestesLlistatActivity.class).setup().get())));
        assertEquals(".activities.MenuActivity", target(next(Robolectric.buildActivity(VisitesPendentsLlistatActivity.class).setup().get())));

        noConnection(c);
        // Only setup is needed; the screen is not kept, only the dialog it shows.
        Robolectric.buildActivity(EnquestesLlistatActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        android.app.Dialog surveys = ShadowDialog.getLatestDialog();
        VisitesPendentsLlistatActivity p = Robolectric.buildActivity(VisitesPendentsLlistatActivity.class).setup().get();
        // The surveys dialog is remembered so this wait ends only once the pending list shows a
        // dialog of its own.
        waitFor(() -> ShadowDialog.getLatestDialog() != surveys);
        assertEquals(View.VISIBLE, p.findViewById(R.id.tvEmpty).getVisibility()); // nothing stored
    }
}
