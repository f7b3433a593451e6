/*
 * Exercises the patient-status and location screens opened from MenuActivity. status() types a
 * code into EstatPacientActivity, presses the query button and waits until its label becomes the
 * update text, which the tests treat as the end of the query. The tests then read the name, the
 * error views and the timeline RecyclerView. One test stops the server rule mid-test and restarts
 * it in finally, so the later tests of the class still find it running. The map test first fills
 * the database through DatamanagerAPI, so that a Model_Temps_Espera can be loaded and passed to
 * openLocalitzacio.
 */
package com.zentavia.hospitalgranollers.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.StubServerRule;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI;
import com.zentavia.hospitalgranollers.datamanager.database.DatabaseAPI;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Temps_Espera;
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** Patient status and the location map, opened from the public menu, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StatusAndMapTest {
    /** Stopped inside a test to see the status screen without a connection. */
    public static class Server extends StubServerRule {
        /**
         * Calls the rule's after() and before() so a single test can take the server down and
         * bring it back.
         */
        void stop() { after(); }
        void start() throws Exception { before(); }
    }
    /**
     * Declared with the Server subclass so statusWithoutConnection can reach stop and start.
     */
    @ClassRule public static Server server = new Server();

    /** The screens post their steps with delays, so the clock moves on while waiting. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 30 seconds of wall time. Each pass advances the main looper's clock by
        // 50 ms so delayed posts run, then sleeps 10 ms so background work can progress.
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Checks once more after the loop, so a condition that became true only on the last pass
        // still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Opens the status screen from a fresh menu with the given code and returns once the query
     * button shows the update label. All three codes the tests use, including the empty one, are
     * expected to reach that label.
     */
    private EstatPacientActivity status(String code) throws InterruptedException {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        menu.findViewById(R.id.btnEstatPacients).performClick();
        EstatPacientActivity a = Robolectric.buildActivity(EstatPacientActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        ((TextView) a.findViewById(R.id.codi)).setText(code);
        a.findViewById(R.id.consultar).performClick();
        String update = a.getString(R.string.estatpacientActivity_update_btn);
        waitFor(() -> text(a.findViewById(R.id.consultar)).equals(update));
        return a;
    }

    @Test
    public void statusTimelineAndErrors() throws Exception {
        EstatPacientActivity a = status("FAM111");
        assertEquals("Anna Serra Puig", text(a.findViewById(R.id.patientName)));
        assertEquals(View.GONE, a.findViewById(R.id.errorTitle).getVisibility());
        RecyclerView list = a.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates no view holders until it is measured and laid out, so a 1080 by
        // 1920 pass is forced before any row is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 0 is a past step and position 1 the current one. Only the current row shows the
        // ball icon and the outer state, and its lines are gone.
        View past = list.findViewHolderForAdapterPosition(0).itemView, current = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("En quirófano", text(past.findViewById(R.id.title)));
        assertEquals(View.VISIBLE, past.findViewById(R.id.iconLeft).getVisibility());
        assertEquals(View.INVISIBLE, past.findViewById(R.id.iconBall).getVisibility());
        assertEquals(View.VISIBLE, current.findViewById(R.id.iconBall).getVisibility());
        assertEquals(View.VISIBLE, current.findViewById(R.id.estatExterior).getVisibility());
        assertEquals(View.GONE, current.findViewById(R.id.lines).getVisibility());

        EstatPacientActivity unknown = status("NOPE");
        assertEquals("Código de familiar desconocido", text(unknown.findViewById(R.id.errorTitle)));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.errorMessage).getVisibility());
        assertEquals(View.GONE, unknown.findViewById(R.id.patientName).getVisibility());
        assertEquals(0, ((RecyclerView) unknown.findViewById(R.id.list)).getAdapter().getItemCount());

        // An empty code shows the required-fields message in errorText.
        EstatPacientActivity empty = status("");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.errorText).getVisibility());
        assertEquals(empty.getString(R.string.estatpacientActivity_fieldsrequired_text), text(empty.findViewById(R.id.errorText)));
    }

    @Test
    public void statusWithoutConnection() throws Exception {
        // With the server stopped the request fails. The screen is expected to show no name, no
        // error text and no rows, and to keep the code field enabled.
        server.stop();
        try {
            EstatPacientActivity a = status("FAM111");
            assertEquals(View.GONE, a.findViewById(R.id.patientName).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.errorText).getVisibility());
            assertEquals(0, ((RecyclerView) a.findViewById(R.id.list)).getAdapter().getItemCount());
            assertTrue(a.findViewById(R.id.codi).isEnabled());
        } finally {
            // Restarted in finally so a failed assertion here does not leave the class rule down
            // for the other tests.
            server.start();
        }
    }

    @Test
    public void locationOfTheHospitalAndOfAWaitingTimeCentre() throws Exception {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Opened from the options item with no centre, the screen shows the hospital's own data
        // and address.
        shadowOf(menu).clickMenuItem(R.id.localitzacio);
        LocalitzacioActivity h = Robolectric.buildActivity(LocalitzacioActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals(h.getString(R.string.localitzacio_activity_title), h.getTitle().toString());
        assertEquals(View.VISIBLE, h.findViewById(R.id.linearDades).getVisibility());
        assertEquals(h.getString(R.string.hospital_loc), text(h.findViewById(R.id.address)));
        View picker = h.findViewById(R.id.layoutMapType);
        // btnMap shows the map-type picker, and choosing satellite hides it again.
        h.findViewById(R.id.btnMap).performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());
        h.findViewById(R.id.btnTipusSatelit).performClick();
        assertEquals(View.GONE, picker.getVisibility());

        AtomicBoolean stored = new AtomicBoolean();
        // The waiting times are fetched first because the model passed to openLocalitzacio is read
        // from the database, which this call fills.
        DatamanagerAPI.tempsEspera(RuntimeEnvironment.getApplication(), 1, new SDMAPIListener() {
            @Override public void onCompletion(DataManagerResult result) { stored.set(true); }
        });
        waitFor(stored::get);
        // Reads the stored record with arguments 1 and 4 and lets openLocalitzacio start the
        // screen from the menu; the intent it started is then read back.
        LocalitzacioActivity.openLocalitzacio(menu, (Model_Temps_Espera) DatabaseAPI.getTempsEspera(menu, 1, 4).getResultObject());
        LocalitzacioActivity c = Robolectric.buildActivity(LocalitzacioActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        assertEquals("Hospital General", text(c.findViewById(R.id.address)));
        // For a centre, the address shows the centre's name in a fixed colour, and the visit data
        // block is hidden.
        assertEquals(0xFF1E88E5, ((TextView) c.findViewById(R.id.address)).getCurrentTextColor());
        assertEquals(View.GONE, c.findViewById(R.id.linearDadesVisita).getVisibility());
    }
}
