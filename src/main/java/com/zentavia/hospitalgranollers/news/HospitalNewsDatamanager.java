/*
 * Supplies the news list for the shared news module from an RSS feed, and keeps the last fetched
 * list in HospitalNewsPrefs as an offline cache. getNoticiesList picks one of three sources: the
 * saved favourites when the manager was built with withFavoritos, an AsyncTask from
 * getTaskNoticiesList when online, or the cached list when offline on the first page. The
 * background task turns each feed item into an SModNewsNoticia, stores the whole list, and falls
 * back to the cache on any error. The comment, category, detail and favourite hooks of the base
 * class are left empty or return null here.
 */
package com.zentavia.hospitalgranollers.news;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zentavia.hospitalgranollers.agenda.HospitalRssItem;
import com.zentavia.hospitalgranollers.agenda.HospitalRssReader;
import com.alletia.sbaseobjects.objects.NameValuePair;
import com.alletia.smodnews.base.DataManagerSModNewsBase;
import com.alletia.smodnews.datamanager.SDataManagerListener;
import com.alletia.smodnews.model.SModNewsNewCommentResponse;
import com.alletia.smodnews.model.SModNewsNoticia;
import com.alletia.smodnews.model.SModNewsNoticiaResponse;
import com.alletia.sutils.classes.SNetworkUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HospitalNewsDatamanager extends DataManagerSModNewsBase {

    private static final String RSS_URL = "https://news.example/comunicacio/noticies/rss";

    /**
     * When true, getNoticiesList answers only from the stored favourites and never uses the
     * network. It is set only through the boolean constructor, which also passes category 0.
     */
    private boolean withFavoritos = false;

    public HospitalNewsDatamanager(Context context) {
        super(context);
    }

    public HospitalNewsDatamanager(Context context, int intCategoria) {
        super(context, intCategoria);
    }

    public HospitalNewsDatamanager(Context context, boolean withFavoritos) {
        super(context, 0);
        this.withFavoritos = withFavoritos;
    }

    @Override
    public void updatePreferitState(SModNewsNoticia noticia, SDataManagerListener listener) {
        //does nothing
    }

    @Override
    public void getNoticiesPreferides(SDataManagerListener listener) {
        //does nothing
    }

    @Override
    public void getNoticiesList(int intPage, int intCount, String strDataFrom, int intCategoria, int intFiltreTipus, String strTipsPreferits, boolean bOFFCache, boolean autoRefresh, SDataManagerListener listener) {

        // Favourites path: the list is built synchronously from preferences and delivered at once,
        // so the paging arguments are ignored. If the sort fails, the error is logged and the
        // unsorted list is still returned.
        if (withFavoritos) {
            SModNewsNoticiaResponse response = new SModNewsNoticiaResponse();
            response.setArrayNoticies(HospitalNewsPrefs.getPreferits(mContext));
            response.setResult("OK");
            try {
                Collections.sort(response.getArrayNoticies());
            } catch (Exception e) {
                Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
            }

            completion(response, listener);
            return;
        }

        if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
            // Cancelling any earlier task before replacing it leaves only the latest request
            // running.
            if (taskNoticiesList != null) {
                taskNoticiesList.cancel(true);
            }
            taskNoticiesList = getTaskNoticiesList();
            taskNoticiesList.listener = listener;
            // getParamsNoticiesList returns an empty list here, because the feed URL takes no
            // parameters.
            taskNoticiesList.pairs = getParamsNoticiesList(intPage, intCount, strDataFrom, intCategoria, intFiltreTipus);
            taskNoticiesList.intPage = intPage;
            taskNoticiesList.intOffset = intCount;
            taskNoticiesList.intCategoriaPare = intFiltreTipus;
            taskNoticiesList.strCategoriaPare = strTipsPreferits;
            taskNoticiesList.deleteOld = bOFFCache;
            taskNoticiesList.useCacheData = autoRefresh;
            taskNoticiesList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Offline, only page 0 is served from the cache. Any later page gets a KO response
            // with an error message, so paging stops instead of repeating the cached list.
            if (!SNetworkUtils.isInternetConnectionAvailable(mContext) && intPage == 0) {
                SModNewsNoticiaResponse response = new SModNewsNoticiaResponse();
                response.setArrayNoticies(HospitalNewsPrefs.getNews(mContext));
                response.setResult("OK");
                Collections.sort(response.getArrayNoticies());
                completion(response, listener);
            } else {
                SModNewsNoticiaResponse response = new SModNewsNoticiaResponse();
                response.setResult("KO");
                response.setStrMsg("Error de connexio paginada");
                error(response, listener, null);
            }
        }
    }

    @Override
    protected List<NameValuePair> getParamsNoticiesList(int intPage, int intCount, String strDataFrom, int intCategoria, int intFiltreTipus) {
        return new ArrayList<>();
    }

    @Override
    protected ConfigAsyncTask getConfigAsyncTask() {
        return null;
    }

    @Override
    protected NoticiesListAsyncTask getTaskNoticiesList() {
        return new NoticiesListAsyncTask() {
            @Override
            protected SModNewsNoticiaResponse doInBackground(Void... params) {
                SModNewsNoticiaResponse response = new SModNewsNoticiaResponse();
                // Connectivity is checked again on the worker thread because it may have changed
                // since the task was queued.
                if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {
                    try {
                        HospitalRssReader rssReader = new HospitalRssReader(RSS_URL);
                        List<HospitalRssItem> items = rssReader.getItems();
                        List<SModNewsNoticia> news = new ArrayList<>();
                        for (HospitalRssItem item : items) {
                            SModNewsNoticia n = new SModNewsNoticia();

                            n.setStrTitle(item.getTitle());
                            n.setStrDesc("");
                            n.setStrContent(item.getDescription());
                            String srcDate = item.getPubDate();
                            try {
                                // The pubDate is parsed and then reformatted with the same
                                // RSS-style pattern in Locale.US, so English day and month names
                                // parse whatever the device language is. If parsing fails, the
                                // date stays unset and the item is still added.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
                                Date d = dateFormat.parse(srcDate);
                                String formatDate = dateFormat.format(d);
                                n.setStrDate(formatDate);
                            } catch (ParseException e1) {
                                e1.printStackTrace();
                            }

                            // Both the news id and the category id take the number at the end of
                            // the guid, and the category title is the fixed string "0". A guid
                            // that yields no number throws, which aborts the whole loop and sends
                            // the task to the cache fallback below.
                            int intIdNoticia = getIdFromGuid(item.getGuid());
                            String strCategoria = "0";
                            n.setIntIdNoticia(intIdNoticia);
                            n.setIntIdCategoria(intIdNoticia);
                            n.setStrCategoriaTitol(strCategoria);
                            n.setStrUrl(item.getLink());
                            n.setStrUrlThumb(item.getEnclosure());

                            news.add(n);
                        }
                        response.setArrayNoticies(news);
                        // The freshly parsed list replaces the cached one, so the offline path
                        // shows the last successful fetch.
                        HospitalNewsPrefs.setNews(mContext, news);
                        return response;
                    } catch (Exception e) {
                        Log.e("HospitalNews", "Error: " + e.getLocalizedMessage(), e);
                    }
                }
                // Reached when offline or when anything in the fetch or parsing threw. The cached
                // list, possibly empty, is returned instead, with no result string set.
                List<SModNewsNoticia> cachedNews = HospitalNewsPrefs.getNews(mContext);
                response.setArrayNoticies(cachedNews);
                return response;
            }
        };
    }

    @Override
    public void getDetallNoticia(int intIdNoticia, SDataManagerListener listener) {
    }

    private int getIdFromGuid(String guid) {
        // Returns the integer after the last slash: "site/noticia/123" splits to [site, noticia,
        // 123] and gives 123. Because split drops trailing empty strings, "site/123/" also gives
        // 123. For an empty guid, id stays "", and a non-numeric last part also fails; in both
        // cases parseInt throws NumberFormatException.
        String[] splitGuid = guid.split("/");
        String id = "";
        for (String aSplitGuid : splitGuid) {
            id = aSplitGuid;
        }
        return Integer.parseInt(id);
    }

    @Override
    protected CommentsListAsyncTask getTaskCommentsList() {
        return null;
    }

    @Override
    protected NoticiaDetailAsyncTask getTaskNoticiaDetail() {
        return null;
    }

    @Override
    protected SavePreferitAsyncTask getTaskSavePreferit() {
        return null;
    }

    @Override
    protected GetPreferitsAsyncTask getTaskGetNoticiesPreferides() {
        return null;
    }

    @Override
    public SModNewsNewCommentResponse parseCommentResponseXML(String xml) {
        return null;
    }

    @Override
    public void getCommentsList(int intNoticia, String strUsuari, SDataManagerListener listener) {

    }

    @Override
    protected List<NameValuePair> getParamsCategoriesList(int intPage, int intCount, String strDataFrom, int intCategoria, int intFiltreTipus) {

        return null;
    }

    @Override
    protected List<NameValuePair> getParamsNoticiaDetail(int intIdNoticia) {
        return null;
    }

    @Override
    public void getCategoriesList(int intPage, int intCount, String strDataFrom, int intCategoria, int intFiltreTipus, boolean bOFFCache, SDataManagerListener listener) {
    }

    @Override
    protected CategoriesListAsyncTask getTaskCategoriesList() {
        return null;
    }

}
