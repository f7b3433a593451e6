package com.alletia.smodnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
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

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SModNewsModuleTest {
    @ClassRule public static StubServerRule server = new StubServerRule();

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
    public void commentsListShowsTheItemsCommentsFeed() throws Exception {
        Intent intent = new Intent(ctx, SModNewsNewCommentsListActivity.class)
                .putExtra(SModNewsNewCommentsListActivity.BUNDLE_URL_RSS_COMMENTS, "https://news.example/comunicacio/noticies/1001/comentaris/rss")
                .putExtra(SModNewsNewCommentsListActivity.BUNDLE_ID_NEW, 1001);
        Activity comments = Robolectric.buildActivity(SModNewsNewCommentsListActivity.class, intent).setup().get();
        assertEquals(2, list(comments, R.id.listComments).getAdapter().getCount());
        assertEquals(2, DataBase.Current(ctx).CommentsSet.getCommentsByIdNew(1001).size());
    }
}
