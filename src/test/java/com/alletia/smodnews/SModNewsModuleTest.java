package com.alletia.smodnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.alletia.smodnews.classes.PreferencesSNews;
import com.alletia.smodnews.datamanager.DataManagerSModNews;
import com.alletia.smodnews.datamanager.SDataManagerListener;
import com.alletia.smodnews.db.DataBase;
import com.alletia.smodnews.model.SModNewsCategoriaResponse;
import com.alletia.smodnews.model.SModNewsConfig;
import com.alletia.smodnews.model.SModNewsNoticia;
import com.zentavia.hospitalgranollers.StubServerRule;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SModNewsModuleTest {
    @ClassRule public static StubServerRule server = new StubServerRule(withTwoPagesOfNews());

    /** The served data plus 21 news in category 9, for a news list of two pages of 20. */
    private static String withTwoPagesOfNews() {
        try {
            Path data = Paths.get(System.getProperty("stub.keystore") + "-smodnews.json");
            JsonObject o = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.dir"), "hospital-data.json")), "UTF-8")).getAsJsonObject();
            for (int i = 1; i <= 21; i++)
                o.getAsJsonArray("noticies").add(JsonParser.parseString(String.format("{id: %d, cat: 9, titol: 'Notícia %<d', resum: '', "
                        + "text: '<p>Contingut %<d</p>', publicat: '2023-01-%02dT08:00:00', imatge: ''}", 2000 + i, i)));
            Files.write(data, o.toString().getBytes("UTF-8"));
            return data.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() throws Exception {
        Field contexts = DataBase.class.getDeclaredField("hashContextsBdd");
        contexts.setAccessible(true);
        contexts.set(null, null);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Calls the data manager and waits for its answer: the result, or "error:" + result. */
    private interface Call { void run(DataManagerSModNews dm, SDataManagerListener l); }

    private Object call(Call c) throws InterruptedException {
        Object[] out = new Object[1];
        c.run(new DataManagerSModNews(ctx), new SDataManagerListener() {
            public void onCompletion(Object o) { out[0] = o; }
            public void onError(Object o) { out[0] = new Object[]{"error", o}; }
        });
        waitFor(() -> out[0] != null);
        return out[0];
    }

    private void offline() {
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static ListView list(Activity a, int id) throws InterruptedException {
        ListView list = a.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static Intent click(Activity a, ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void categoriesOpenSubcategoriesThenTheCategorysNews() throws Exception {
        Activity root = Robolectric.buildActivity(SModNewsCategoriesListActivity.class).setup().get();
        ListView cats = list(root, R.id.listCategories);
        assertEquals(2, cats.getAdapter().getCount());
        Activity sub = Robolectric.buildActivity(SModNewsCategoriesListActivity.class, click(root, cats, 0)).setup().get();
        ListView subs = list(sub, R.id.listCategories);
        assertEquals("Obres", ((com.alletia.smodnews.model.SModNewsCategoria) subs.getAdapter().getItem(0)).getStrTitle());
        Intent newsIntent = click(sub, subs, 0);
        assertEquals(SModNewsNewsListActivity.class.getName(), newsIntent.getComponent().getClassName());
        Activity news = Robolectric.buildActivity(SModNewsNewsListActivity.class, newsIntent).setup().get();
        ListView items = list(news, R.id.listNews);
        assertEquals(1001, ((SModNewsNoticia) items.getAdapter().getItem(0)).getIntIdNoticia());
    }

    @Test
    public void newsListAppendsItsSecondPageAndTheDetailStepsIntoIt() throws Exception {
        Intent intent = new Intent(ctx, SModNewsNewsListActivity.class).putExtra(SModNewsNewsListActivity.BUNDLE_CATEGORIA_PARE_ID, 9);
        Activity news = Robolectric.buildActivity(SModNewsNewsListActivity.class, intent).setup().get();
        ListView items = list(news, R.id.listNews);
        assertEquals(20, items.getAdapter().getCount());
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        items.layout(0, 0, 1080, 100000); // the last row shows: the next page loads
        waitFor(() -> items.getAdapter().getCount() == 21);
        int last = ((SModNewsNoticia) items.getAdapter().getItem(20)).getIntIdNoticia(), before = ((SModNewsNoticia) items.getAdapter().getItem(19)).getIntIdNoticia();

        SModNewsNewsDetailActivity detail = Robolectric.buildActivity(SModNewsNewsDetailActivity.class, click(news, items, 19)).setup().get();
        waitFor(() -> shown(detail).contains("Contingut " + before));
        detail.findViewById(R.id.btnNext).performClick();
        waitFor(() -> shown(detail).contains("Contingut " + last));
        assertFalse(detail.findViewById(R.id.btnNext).isEnabled());
        detail.findViewById(R.id.btnPrevious).performClick();
        waitFor(() -> shown(detail).contains("Contingut " + before));
        assertTrue(detail.findViewById(R.id.btnNext).isEnabled());
    }

    @Test
    public void pagesAreStoredAndServedOfflineFromTheDatabase() throws Exception {
        // two pages of one root category each: the second is merged, not a wipe
        call((dm, l) -> dm.getCategoriesList(0, 1, "data", 1, 0, false, l));
        SModNewsCategoriaResponse page2 = (SModNewsCategoriaResponse) call((dm, l) -> dm.getCategoriesList(1, 1, "data", 1, 0, false, l));
        assertEquals(2, page2.getIntTotal());
        call((dm, l) -> dm.getNoticiesList(0, 20, "data", 1, 2, "Obres", false, false, l));
        offline();
        SModNewsCategoriaResponse stored = (SModNewsCategoriaResponse) call((dm, l) -> dm.getCategoriesList(0, 20, "data", 1, 0, false, l));
        assertEquals(2, stored.getArrayCategories().size());
        Object[] paged = (Object[]) call((dm, l) -> dm.getCategoriesList(1, 20, "data", 1, 0, false, l));
        assertEquals("Error de connexio paginada", ((SModNewsCategoriaResponse) paged[1]).getStrMsg());
        SModNewsNoticia known = (SModNewsNoticia) call((dm, l) -> dm.getDetallNoticia(1001, l));
        assertEquals("OK", known.getResult());
        SModNewsNoticia unknown = (SModNewsNoticia) call((dm, l) -> dm.getDetallNoticia(1002, l));
        assertEquals("KO_INTERNET", unknown.strMsg);
    }

    private static String shown(Activity a) {
        android.webkit.WebView web = a.findViewById(R.id.webViewContent);
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private SModNewsNewsDetailActivity detail(int id, boolean favourites) { // favourites: steps through the favourites
        Intent intent = new Intent(ctx, SModNewsNewsDetailActivity.class)
                .putExtra(SModNewsNewsDetailActivity.BUNDLE_ID_CURRENT_NEW, id)
                .putExtra(SModNewsNewsDetailActivity.BUNDLE_POS_IN_ARRAY, 0)
                .putExtra(SModNewsNewsDetailActivity.BUNDLE_COMING_FROM_FAVORITES, favourites);
        return Robolectric.buildActivity(SModNewsNewsDetailActivity.class, intent).setup().get();
    }

    @Test
    public void detailFetchesContentAndTogglesTheFavourite() throws Exception {
        call((dm, l) -> dm.getNoticiesList(0, 20, "data", 1, 2, "Obres", false, false, l));
        call((dm, l) -> dm.getNoticiesList(0, 20, "data", 1, 3, "Salut", false, false, l));
        SModNewsNewsDetailActivity first = detail(1001, false);
        waitFor(() -> shown(first).contains("tanca per obres") && shown(first).contains("03/06/2024"));
        android.webkit.WebView web = first.findViewById(R.id.webViewContent);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/enllac"));
        assertNotEquals("https://news.example/enllac", shadowOf(web).getLastLoadedUrl()); // it opens outside; the article stays
        first.findViewById(R.id.btnPreferit).performClick();
        waitFor(() -> DataBase.Current(ctx).NoticiesSet.getNoticiaById(1001).isPreferit());
        call((dm, l) -> dm.updatePreferitState(DataBase.Current(ctx).NoticiesSet.getNoticiaById(1002), l));
        assertEquals(2, DataBase.Current(ctx).NoticiesSet.getNoticiesPreferides().size());
    }

    @Test
    public void favouritesListDeletesByLongPress() throws Exception {
        call((dm, l) -> dm.getNoticiesList(0, 20, "data", 1, 2, "Obres", false, false, l));
        call((dm, l) -> dm.updatePreferitState(DataBase.Current(ctx).NoticiesSet.getNoticiaById(1001), l));
        Activity favs = Robolectric.buildActivity(SModNewsFavoritesListActivity.class).setup().get();
        ListView list = list(favs, R.id.listFavorites);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.btnEliminar).performClick();
        waitFor(() -> DataBase.Current(ctx).NoticiesSet.getNoticiesPreferides().isEmpty());
    }

    @Test
    public void configIsStoredAndReplayedWhenTheServiceFails() throws Exception {
        PreferencesSNews.setWSBaseUrl(ctx, "https://news.example:1/smodnews/", 0);
        Object[] failed = (Object[]) call((dm, l) -> dm.getConfig(l));
        assertEquals(ctx.getString(R.string.smodnews_no_connection_error), ((SModNewsConfig) failed[1]).strMsg);
        PreferencesSNews.setWSBaseUrl(ctx, ctx.getString(R.string.smodnews_url_base_webservices), 0);
        assertEquals(1, ((SModNewsConfig) call((dm, l) -> dm.getConfig(l))).getIntIdModul());
        PreferencesSNews.setWSBaseUrl(ctx, "https://news.example:1/smodnews/", 0);
        SModNewsConfig replayed = (SModNewsConfig) call((dm, l) -> dm.getConfig(l));
        assertEquals("Notícies", replayed.getStrTitle());
    }

    @Test
    public void commentsListShowsTheItemsCommentsFeedAndATapOpensAComment() throws Exception {
        Intent intent = new Intent(ctx, SModNewsNewCommentsListActivity.class)
                .putExtra(SModNewsNewCommentsListActivity.BUNDLE_URL_RSS_COMMENTS, "https://news.example/comunicacio/noticies/1001/comentaris/rss")
                .putExtra(SModNewsNewCommentsListActivity.BUNDLE_ID_NEW, 1001);
        Activity comments = Robolectric.buildActivity(SModNewsNewCommentsListActivity.class, intent).setup().get();
        ListView list = list(comments, R.id.listComments);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, DataBase.Current(ctx).CommentsSet.getCommentsByIdNew(1001).size());

        Activity detail = Robolectric.buildActivity(SModNewsNewCommentsDetailActivity.class, click(comments, list, 1)).setup().get();
        waitFor(() -> shown(detail).contains("<b>Jordi</b> Al pàrquing sud hi ha places."));
        assertTrue(shown(detail).contains("initial-scale=0.25\"")); // the page's viewport scale, rewritten whole
    }
}
