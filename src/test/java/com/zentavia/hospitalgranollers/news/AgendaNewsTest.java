/*
 * Drives the agenda and news screens under Robolectric against the local server started by the
 * class rule. Feed loads finish off the main thread and post their results back, so idleUntil
 * pumps the main looper until a condition holds. The next helper follows the intent an activity
 * has just started and builds the target activity from it. Together these take each test from list
 * to detail to favourites. Offline runs are made two ways: a default ProxySelector aimed at an
 * unreachable local port for the agenda, and no active network for the news cache.
 */
package com.zentavia.hospitalgranollers.news;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.StubServerRule;
import com.zentavia.hospitalgranollers.agenda.AgendaActivity;
import com.zentavia.hospitalgranollers.agenda.AgendaDetailActivity;
import com.zentavia.hospitalgranollers.agenda.AgendaItem;
import com.zentavia.hospitalgranollers.agenda.AgendaPrefs;
import com.alletia.smodnews.datamanager.SDataManagerListener;
import com.alletia.smodnews.model.SModNewsNoticia;
import com.alletia.smodnews.model.SModNewsNoticiaResponse;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Agenda and news: the feeds' lists, the details' previous/next, favourites, and the news offline cache. */
@RunWith(RobolectricTestRunner.class)
public class AgendaNewsTest {
    @ClassRule public static StubServerRule server = new StubServerRule();
    private final Context c = RuntimeEnvironment.getApplication();

    /**
     * Polls for up to 30 seconds, running pending main-looper work and then sleeping 10 ms between
     * checks. The final assertion fails with "timed out" if the condition never held.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10))
            shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static android.view.Menu menu(Activity a) {
        // Runs posted main-thread work first, so any menu update queued after setup has happened
        // before the menu is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // This consumes the started intent. It is null if nothing was started, and the next line
        // then throws.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // The same intent is passed on so its extras reach the new activity, which goes through
        // setup's create, start and resume.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /** The text-size button steps the detail's font from the style's 13 up to 17, then back to 13. */
    private static void cyclesTextSize(Activity d) {
        WebView web = d.findViewById(R.id.webViewContent);
        d.findViewById(R.id.btnMidaLletra).performClick();
        // Worked trace: the first click takes 13 to 14, three more reach 15, 16 and 17, and the
        // fourth wraps to 13.
        assertEquals(14, web.getSettings().getDefaultFontSize());
        for (int i = 0; i < 4; i++) d.findViewById(R.id.btnMidaLletra).performClick();
        assertEquals(13, web.getSettings().getDefaultFontSize());
    }

    @Test
    public void agendaListDetailAndFavourite() throws Exception {
        AgendaActivity a = Robolectric.buildActivity(AgendaActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // The loaded items are read back from AgendaPrefs's companion, where the screen stores
        // them.
        AgendaItem first = AgendaPrefs.Companion.getAgendaItems().get(0);
        assertEquals("Xerrada sobre diabetis", first.getTitle());
        // Calls the activity's item listener directly instead of clicking a row.
        a.onClick(first);
        AgendaDetailActivity d = next(a, AgendaDetailActivity.class);
        WebView web = d.findViewById(R.id.webViewContent);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // Loading the HTML with the asset folder as base lets its relative references resolve from
        // the app's assets.
        assertEquals("file:///android_asset/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        // The event's start is shown split into a dd/MM/yyyy date and an HH:mm time. The place's
        // apostrophe must appear escaped as &#39;.
        assertTrue(html, html.contains("20/06/2030") && html.contains("18:00") && html.contains("Sala d&#39;actes"));
        // With only two items, the first has no previous, and after one step forward the second
        // has no next.
        assertFalse(d.findViewById(R.id.btnPrevious).isEnabled());
        d.findViewById(R.id.btnNext).performClick();
        assertFalse(d.findViewById(R.id.btnNext).isEnabled());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Jornada de donaci"));
        cyclesTextSize(d);

        AgendaItem second = AgendaPrefs.Companion.getAgendaItems().get(1);
        // The detail now shows the second item, so the star acts on that one and the first stays
        // untouched.
        ImageButton star = d.findViewById(R.id.btnPreferit);
        star.performClick();
        assertTrue(AgendaPrefs.Companion.isPreferit(second));
        assertFalse(AgendaPrefs.Companion.isPreferit(first));
        // The drawable's source resource tells which of the library's two star icons is shown. A
        // second click must switch it back and clear the favourite.
        assertEquals(com.alletia.smodnews.R.drawable.smodnews_ic_preferit, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        assertFalse(AgendaPrefs.Companion.isPreferit(second));
        assertEquals(com.alletia.smodnews.R.drawable.smodnews_ic_no_preferit, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void newsListDetailFavouritesList() throws Exception {
        NewsActivity a = Robolectric.buildActivity(NewsActivity.class).setup().get();
        ListView list = a.findViewById(R.id.listNews);
        // The adapter is null until the first load completes, hence the null check.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The favourites menu entry is absent while no favourite exists yet.
        assertNull(menu(a).findItem(R.id.preferits));
        list.performItemClick(null, 0, 0);
        NewsDetailActivity d = next(a, NewsDetailActivity.class);
        assertFalse(d.findViewById(R.id.btnPrevious).isEnabled());
        d.findViewById(R.id.btnNext).performClick();
        assertFalse(d.findViewById(R.id.btnNext).isEnabled());
        d.findViewById(R.id.btnPreferit).performClick();
        assertTrue(HospitalNewsPrefs.hasPreferits(c));
        cyclesTextSize(d);

        // A fresh activity builds its menu now that a favourite exists. The entry opens another
        // NewsActivity listing only the favourite, which is the single item counted below.
        a = Robolectric.buildActivity(NewsActivity.class).setup().get();
        a.onOptionsItemSelected(menu(a).findItem(R.id.preferits));
        NewsActivity favs = next(a, NewsActivity.class);
        ListView favList = favs.findViewById(R.id.listNews);
        idleUntil(() -> favList.getAdapter() != null && favList.getAdapter().getCount() == 1);

        SModNewsNoticia other = new SModNewsNoticia();
        other.setStrUrl("https://news.example/comunicacio/noticies/9");
        HospitalNewsPrefs.removePreferit(c, other); // not a favourite: the list stays
        assertEquals(1, HospitalNewsPrefs.getPreferits(c).size());
        // The still-open detail from before holds the only favourite, so unstarring it leaves
        // none.
        d.findViewById(R.id.btnPreferit).performClick();
        assertFalse(HospitalNewsPrefs.hasPreferits(c));
    }

    @Test
    public void agendaOfflineShowsTheStoredItems() throws Exception {
        // Port 1 on localhost is used as a proxy that nothing answers. HTTP clients using the
        // default selector then fail to connect.
        ProxySelector online = ProxySelector.getDefault(), offline = ProxySelector.of(new InetSocketAddress("127.0.0.1", 1));
        try {
            ProxySelector.setDefault(offline); // the feed can't be reached
            AgendaActivity a = Robolectric.buildActivity(AgendaActivity.class).setup().get();
            // The refresh spinner stopping marks the end of the load, whether it failed or
            // succeeded.
            idleUntil(() -> !((SwipeRefreshLayout) a.findViewById(R.id.swipe)).isRefreshing());
            assertEquals(0, ((RecyclerView) a.findViewById(R.id.list)).getAdapter().getItemCount()); // nothing stored yet
            ProxySelector.setDefault(online);
            // An online load is what stores the items for the later offline run.
            RecyclerView list = Robolectric.buildActivity(AgendaActivity.class).setup().get().findViewById(R.id.list);
            idleUntil(() -> list.getAdapter().getItemCount() == 2);
            ProxySelector.setDefault(offline);
            AgendaActivity off = Robolectric.buildActivity(AgendaActivity.class).setup().get();
            idleUntil(() -> !((SwipeRefreshLayout) off.findViewById(R.id.swipe)).isRefreshing());
            assertEquals(2, ((RecyclerView) off.findViewById(R.id.list)).getAdapter().getItemCount());
        } finally {
            // The default ProxySelector is JVM-wide, so it is restored even when an assertion
            // fails, or later tests would run offline.
            ProxySelector.setDefault(online);
        }
    }

    private SModNewsNoticiaResponse load(int page) throws InterruptedException {
        AtomicReference<Object> r = new AtomicReference<>();
        // Both completion and error store the result, so either one ends the wait. The caller then
        // casts it to a response.
        new HospitalNewsDatamanager(c).getNoticiesList(page, 20, "data", 1, 0, "", true, true, new SDataManagerListener() {
            @Override public void onCompletion(Object result) { r.set(result); }
            @Override public void onError(Object result) { r.set(result); }
        });
        idleUntil(() -> r.get() != null);
        return (SModNewsNoticiaResponse) r.get();
    }

    @Test
    public void newsOfflineUsesTheCache() throws Exception {
        // With no active network info the app sees no connection and has to answer from its cache.
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(load(0).getArrayNoticies().isEmpty()); // no cache yet
        // Offline, only page 0 is answered from the cache. Page 1 gets a KO result.
        assertEquals("KO", load(1).getResult());
        HospitalNewsPrefs.setNews(c, java.util.Arrays.asList(new SModNewsNoticia(), new SModNewsNoticia()));
        // Two stored items make the offline page 0 return exactly two.
        assertEquals(2, load(0).getArrayNoticies().size());
    }
}
