/*
 * Fetches news module data from web services, stores it in the local database, and serves it from
 * there when offline. Each request method chooses a path by connectivity. Online, it cancels the
 * previous task of the same kind and starts a fresh AsyncTask whose doInBackground posts
 * parameters, parses the JSON with Gson and updates the database. Offline, it answers at once from
 * the database, and for paged lists only for the first page. Favourites use only the local
 * database, comments come from an RSS feed read with XmlPullParser, and each task records failure
 * in an inherited error flag.
 */
package com.alletia.smodnews.datamanager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.alletia.sbaseobjects.objects.NameValuePair;
import com.alletia.smodnews.R;
import com.alletia.smodnews.base.DataManagerSModNewsBase;
import com.alletia.smodnews.classes.PreferencesSNews;
import com.alletia.smodnews.db.DataBase;
import com.alletia.smodnews.model.SModNewsCategoriaResponse;
import com.alletia.smodnews.model.SModNewsConfig;
import com.alletia.smodnews.model.SModNewsNewComment;
import com.alletia.smodnews.model.SModNewsNewCommentResponse;
import com.alletia.smodnews.model.SModNewsNoticia;
import com.alletia.smodnews.model.SModNewsNoticiaResponse;
import com.alletia.sutils.classes.SNetworkUtils;
import com.alletia.sutils.classes.SSystemUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DataManagerSModNews extends DataManagerSModNewsBase {

    /**
     * Each slot holds the last task started for one operation kind, so that a new request of that
     * kind can cancel it. The categories slot is inherited rather than declared here.
     */
    CommentsListAsyncTask taskCommentsList;
    NoticiesListAsyncTask taskNoticiesList;
    NoticiaDetailAsyncTask taskNoticiaDetail;
    SavePreferitAsyncTask taskSavePreferit;
    GetPreferitsAsyncTask taskGetNoticiesPreferides;

    public DataManagerSModNews(Context context, int moduleNumber)
    {
        super(context, moduleNumber);
    }

    public DataManagerSModNews(Context context) {
        super(context);
    }

    @Override
    protected ConfigAsyncTask getConfigAsyncTask() {
        // A fresh anonymous task is built on each call because an AsyncTask instance can run only
        // once.
        return new ConfigAsyncTask() {

            @Override
            protected SModNewsConfig doInBackground(Void... params) {
                // Configuration is always requested without the cache flag that the list requests
                // pass.
                String strResult = getJSON(pairs, mContext.getString(R.string.smodnews_url_prefix_ws_ws_0_config), SDataManager.HttpMethod.POST);
                boolean connectionError = false;
                SModNewsConfig config = null;

                try {
                    Gson gson = new Gson();
                    config = gson.fromJson(strResult, SModNewsConfig.class);

                    // A null parse, as for an empty or missing body, is handled as no connection.
                    // A non-null config is accepted only when its result is OK; any other result
                    // sets the error but still returns the parsed config.
                    if(config == null || config.getStrResult().equalsIgnoreCase(OK))
                    {
                        if(config == null) {
                            // Falls back to the last configuration JSON saved in preferences. That
                            // saved config is used with no error when it parses and its result is
                            // not KO.
                            strResult = PreferencesSNews.getConfigJSON(mContext);

                            if(!TextUtils.isEmpty(strResult)) {
                                config = gson.fromJson(strResult, SModNewsConfig.class);
                                if(config == null || config.getStrResult().equalsIgnoreCase(KO)) {
                                    connectionError = true;
                                }
                            }
                            else {
                                // There is no saved copy either, so a KO config carrying the
                                // localized no-connection message is built for the listener.
                                connectionError = true;
                                config = new SModNewsConfig();
                                config.setStrResult(KO);
                                config.strMsg = mContext.getResources().getString(R.string.smodnews_no_connection_error);
                            }
                        } else {
                            if (!TextUtils.isEmpty(strResult)) {
                                // Only a successful online response is saved, so the preferences
                                // copy always holds the last config whose result was OK.
                                PreferencesSNews.setConfigJSON(mContext, strResult);
                            }
                        }
                    }
                    else
                    {
                        connectionError = true;
                    }
                }
                catch (Exception e)
                {
                    // Any exception, such as malformed JSON or a null result string, yields an
                    // empty config with the error set.
                    connectionError = true;
                    config = new SModNewsConfig();
                }

                // Written once at the end so that every branch above sets the flag exactly one
                // time.
                error = connectionError;

                return config;
            }
        };
    }

    // 1.1 CATEGORIES LIST /////////////////////////////////////////////////////////////////////////
    @Override
    public void getCategoriesList(int page, int offset, String order, int asc, int catid, boolean useCache, SDataManagerListener listener) {

        // Three outcomes. Online, the request goes to a background task. Offline on page 0, the
        // stored categories are returned at once. Offline on any later page, an error is returned,
        // because the database holds no pages.
        if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {

            // cancel(true) stops the previous listing, which may interrupt it, so that an older
            // response cannot arrive after this one.
            if (taskCategoriesList != null) {
                taskCategoriesList.cancel(true);
            }
            // The request values are copied into the task's fields before execution, because
            // doInBackground reads them on another thread.
            taskCategoriesList = getTaskCategoriesList();

            taskCategoriesList.listener = listener;
            taskCategoriesList.pairs = getParamsCategoriesList(page, offset, order, asc, catid);
            taskCategoriesList.intPage = page;
            taskCategoriesList.intCategoriaPare = catid;
            taskCategoriesList.useCache = useCache;
            // The thread pool executor runs the task in parallel instead of queueing it behind
            // other AsyncTasks on the default serial executor.
            taskCategoriesList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else if(!SNetworkUtils.isInternetConnectionAvailable(mContext) && page == 0) {

            SModNewsCategoriaResponse response = new SModNewsCategoriaResponse();
            response.setResult("OK");
            // The offline answer is built and delivered on the caller's thread, with OK as its
            // result and a total equal to the number of stored children of catid.
            response.setArrayCategories(DataBase.Current(mContext).CategoriesSet.getCategoriesByIdParent(catid));
            response.setIntTotal(response.getArrayCategories().size());
            completion(response, listener);
        }
        else {
            SModNewsCategoriaResponse response = new SModNewsCategoriaResponse();
            response.setResult("KO");
            response.strMsg = "Error de connexio paginada";
            error(response, listener, null);
        }
    }

    @Override
    protected List<NameValuePair> getParamsCategoriesList(int page, int offset, String order, int asc, int catid) {
        // Every list request carries the same four device parameters (language, token, screen
        // density, device type) plus paging and ordering values.
        List<NameValuePair> pairs = new ArrayList<>();

        String language = Locale.getDefault().getLanguage();
        String screen = SSystemUtils.getDeviceDensityDisplay(mContext);
        String token = mContext.getString(R.string.smodnews_app_token);
        String dev = mContext.getResources().getString(R.string.device_type);

        pairs.add(new NameValuePair("lang", language));         //Paràmetres:Idioma
        pairs.add(new NameValuePair("token", token));           //Paràmetres:Clau
        pairs.add(new NameValuePair("screen", screen));         //Paràmetres:Resolució dispositiu
        pairs.add(new NameValuePair("dev", dev));               //Paràmetres:Tipus de dispositiu
        pairs.add(new NameValuePair("page", String.valueOf(page)));         //Paràmetres operatius:Número de pàgina
        pairs.add(new NameValuePair("offset", String.valueOf(offset)));     //Paràmetres operatius:Número de resultats per pàgina
        pairs.add(new NameValuePair("order", order));             //Paràmetres operatius:Columna per ordenar els resultats
        pairs.add(new NameValuePair("asc", String.valueOf(asc)));               //Paràmetres operatius:Posició ordre pel camp
        pairs.add(new NameValuePair("catid", String.valueOf(catid)));       //Paràmetres operatius:Id de la categoria pare

        return pairs;
    }

    @Override
    protected CategoriesListAsyncTask getTaskCategoriesList() {
        return new CategoriesListAsyncTask() {

            @Override
            protected SModNewsCategoriaResponse doInBackground(Void... voids) {
                SModNewsCategoriaResponse response = null;
                // This overload takes the caller's useCache flag, so getJSON may answer from its
                // cache.
                String strResult = getJSON(pairs, mContext.getString(R.string.smodnews_url_prefix_ws_1_1_categories_list), SDataManager.HttpMethod.POST, useCache);

                try {
                    Gson gson = new Gson();
                    response = gson.fromJson(strResult, SModNewsCategoriaResponse.class);

                    if (!response.result.equalsIgnoreCase(OK)) {
                        error = true;
                    }
                    if(response != null && response.getArrayCategories() != null) {

                        // Page 0 of the root category (catid 0) is taken as a full reload.
                        // Categories, non-favourite news and all comments are wiped before the new
                        // categories are stored, so favourites survive and stale children of
                        // removed categories do not.
                        if (intPage == 0 && intCategoriaPare == 0) {
                            DataBase.Current(mContext).CategoriesSet.deleteAllCategories();
                            DataBase.Current(mContext).NoticiesSet.deleteAllNoticiesExceptFavourites();
                            DataBase.Current(mContext).CommentsSet.deleteAllComments();
                        }
                        // Runs after the deletes, so the fresh categories are never removed by
                        // them.
                        DataBase.Current(mContext).CategoriesSet.updateWithCategories(response.getArrayCategories());
                    }
                } catch (Exception e) {
                    // On any failure an empty response is returned with the error set, so the
                    // listener never receives null from this task.
                    response = new SModNewsCategoriaResponse();
                    error = true;
                }
                return response;
            }
        };
    }

    // 2.1 NOTICIES LIST ///////////////////////////////////////////////////////////////////////////
    @Override
    public void getNoticiesList(int page, int offset, String order, int asc, int catid, String strCategoria, boolean deleteOld, boolean useCacheData, SDataManagerListener listener) {

        if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {

            if (taskNoticiesList != null) {
                taskNoticiesList.cancel(true);
            }
            taskNoticiesList = getTaskNoticiesList();

            taskNoticiesList.listener = listener;
            taskNoticiesList.pairs = getParamsNoticiesList(page, offset, order, asc, catid);
            taskNoticiesList.intPage = page;
            taskNoticiesList.intOffset = offset;
            taskNoticiesList.intCategoriaPare = catid;
            taskNoticiesList.strCategoriaPare = strCategoria;
            taskNoticiesList.deleteOld = deleteOld;
            taskNoticiesList.useCacheData = useCacheData;
            taskNoticiesList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else if(!SNetworkUtils.isInternetConnectionAvailable(mContext) && page == 0) {

            // Offline, only the news stored for catid are returned, sorted by the items' natural
            // ordering, because the server's order cannot be requested.
            SModNewsNoticiaResponse response = new SModNewsNoticiaResponse();
            response.setResult("OK");
            response.setArrayNoticies(DataBase.Current(mContext).NoticiesSet.getNoticiesByIdCategoria(catid));
            Collections.sort(response.getArrayNoticies());

            response.setIntTotal(response.getArrayNoticies().size());
            completion(response, listener);
        }
        else {
            SModNewsNoticiaResponse response = new SModNewsNoticiaResponse();
            response.setResult("KO");
            // Uses the setter, where the categories path assigns strMsg directly; both set the
            // same message text.
            response.setStrMsg("Error de connexio paginada");
            error(response, listener, null);
        }
    }

    @Override
    protected List<NameValuePair> getParamsNoticiesList(int page, int offset, String order, int asc, int catid) {
        List<NameValuePair> pairs = new ArrayList<>();

        String language = Locale.getDefault().getLanguage();
        String screen = SSystemUtils.getDeviceDensityDisplay(mContext);
        String token = mContext.getString(R.string.smodnews_app_token);
        String dev = mContext.getResources().getString(R.string.device_type);

        pairs.add(new NameValuePair("lang", language));         //Paràmetres:Idioma
        pairs.add(new NameValuePair("token", token));           //Paràmetres:Clau
        pairs.add(new NameValuePair("screen", screen));         //Paràmetres:Resolució dispositiu
        pairs.add(new NameValuePair("dev", dev));               //Paràmetres:Tipus de dispositiu
        pairs.add(new NameValuePair("page", String.valueOf(page)));         //Paràmetres operatius:Número de pàgina
        pairs.add(new NameValuePair("offset", String.valueOf(offset)));     //Paràmetres operatius:Número de resultats per pàgina
        pairs.add(new NameValuePair("order", order));             //Paràmetres operatius:Columna per ordenar els resultats
        pairs.add(new NameValuePair("asc", String.valueOf(asc)));               //Paràmetres operatius:Posició ordre pel camp
        pairs.add(new NameValuePair("catid", String.valueOf(catid)));       //Paràmetres operatius:Id de la categoria pare

        return pairs;
    }

    @Override
    public NoticiesListAsyncTask getTaskNoticiesList() {
        return new NoticiesListAsyncTask() {

            @Override
            protected SModNewsNoticiaResponse doInBackground(Void... voids) {
                SModNewsNoticiaResponse response = null;
                String urlNoticies = mContext.getString(R.string.smodnews_url_prefix_ws_2_1_news_list);
                // The cache key is built from the same pairs and URL that getJSON uses, so the
                // validity check below refers to the same cached entry.
                String strUrlCache = createUrlForCache(pairs, urlNoticies);

                boolean validCache = false;
                // Validity is checked before the fetch, because the fetch itself may refresh the
                // cache.
                if(useCacheData) validCache = isCacheValid(strUrlCache);

                String strResult = getJSON(pairs, urlNoticies, SDataManager.HttpMethod.POST, this.useCacheData);

                try {
                    Gson gson = new Gson();
                    response = gson.fromJson(strResult, SModNewsNoticiaResponse.class);

                    // When a valid cache entry yields a null or empty list, the page is fetched
                    // again with the cache bypassed, so a cached empty page cannot hide news that
                    // have since appeared.
                    if(response != null && (response.getArrayNoticies() == null || response.getArrayNoticies().size() == 0) && validCache) {
                        strResult = getJSON(pairs, urlNoticies, SDataManager.HttpMethod.POST, false);
                        response = gson.fromJson(strResult, SModNewsNoticiaResponse.class);
                    }

                    if (!response.getResult().equalsIgnoreCase(OK)) {
                        error = true;
                    }
                    if (response != null && response.getArrayNoticies() != null) {
                        // The stored favourite ids are loaded once, so each incoming item can keep
                        // its favourite mark across refreshes.
                        ArrayList<Integer> listIdsPreferits = DataBase.Current(mContext).NoticiesSet.getIdsNoticiesPreferides();
                        for (int i = 0; i < response.getArrayNoticies().size(); i++) {
                            if(listIdsPreferits.contains(response.getArrayNoticies().get(i).getIntIdNoticia())) response.getArrayNoticies().get(i).setPreferit(true);
                            // Category id and title come from the request, not the response, so
                            // each item is filed under the category the user asked for.
                            response.getArrayNoticies().get(i).setIntIdCategoria(intCategoriaPare);
                            response.getArrayNoticies().get(i).setStrCategoriaTitol(strCategoriaPare);
                            // Global position across pages. For example, page 2 with offset 20
                            // gives index 3 an order of 3 + 2 * 20 = 43, so items from several
                            // pages keep the server's sequence when they are read back.
                            response.getArrayNoticies().get(i).setIntOrder(i + intPage*intOffset);
                        }

                        DataBase.Current(mContext).NoticiesSet.updateWithNoticies(response.getArrayNoticies());
                    }
                } catch (Exception e) {
                    response = new SModNewsNoticiaResponse();
                    error = true;
                }

                return response;
            }
        };
    }

    // 2.2 NOTICIA DETALL //////////////////////////////////////////////////////////////////////////
    @Override
    public void getDetallNoticia(int intNoticiaId, SDataManagerListener listener) {

        // Offline, a stored item is returned as OK. With no stored copy, a KO response with the
        // message KO_INTERNET is still delivered through completion, so the listener tells the two
        // cases apart by the result.
        if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {

            if (taskNoticiaDetail != null) {
                taskNoticiaDetail.cancel(true);
            }
            taskNoticiaDetail = getTaskNoticiaDetail();

            taskNoticiaDetail.listener = listener;
            taskNoticiaDetail.pairs = getParamsNoticiaDetail(intNoticiaId);
            taskNoticiaDetail.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else if(!SNetworkUtils.isInternetConnectionAvailable(mContext)) {
            SModNewsNoticia response = DataBase.Current(mContext).NoticiesSet.getNoticiaById(intNoticiaId);

            if(response != null) {
                response.setResult("OK");
            }
            else
            {
                response = new SModNewsNoticia();
                response.setResult("KO");
                response.strMsg = "KO_INTERNET";
            }

            completion(response, listener);
        }
        else
        {
            SModNewsNoticia response = new SModNewsNoticia();
            response.setResult("KO");
            response.strMsg = "KO_INTERNET";
            error(response, listener, null);
        }
    }

    @Override
    protected List<NameValuePair> getParamsNoticiaDetail(int intNoticiaId) {
        List<NameValuePair> pairs = new ArrayList<>();

        String language = Locale.getDefault().getLanguage();
        String screen = SSystemUtils.getDeviceDensityDisplay(mContext);
        String token = mContext.getString(R.string.smodnews_app_token);
        String dev = mContext.getResources().getString(R.string.device_type);

        pairs.add(new NameValuePair("lang", language));         //Paràmetres:Idioma
        pairs.add(new NameValuePair("token", token));           //Paràmetres:Clau
        pairs.add(new NameValuePair("screen", screen));         //Paràmetres:Resolució dispositiu
        pairs.add(new NameValuePair("dev", dev));               //Paràmetres:Tipus de dispositiu
        // Detail requests send only the four device parameters and the news id, with no paging
        // values.
        pairs.add(new NameValuePair("nid", String.valueOf(intNoticiaId)));         //Paràmetres operatius:Identificador de la noticia

        return pairs;
    }

    @Override
    public NoticiaDetailAsyncTask getTaskNoticiaDetail() {
        return new NoticiaDetailAsyncTask() {

            @Override
            protected SModNewsNoticia doInBackground(Void... voids) {
                SModNewsNoticia response = null;
                String strUrlDetail = mContext.getString(R.string.smodnews_url_prefix_ws_2_2_news_detail);
                // The detail is always fetched without the cache flag.
                String strResult = getJSON(pairs, strUrlDetail, SDataManager.HttpMethod.POST);

                try {
                    Gson gson = new Gson();
                    response = gson.fromJson(strResult, SModNewsNoticia.class);

                    if (!response.result.equalsIgnoreCase(OK)) {
                        error = true;
                    }

                    // An id of 0 means the response holds no usable item, so the database is left
                    // untouched and the parsed object is returned as it is.
                    if(response != null && response.getIntIdNoticia() != 0) {
                        DataBase.Current(mContext).NoticiesSet.updateDetailsNoticia(response);
                        // After the details are merged into the stored row, that row is read back
                        // and returned in place of the parsed object.
                        response = DataBase.Current(mContext).NoticiesSet.getNoticiaById(response.getIntIdNoticia());
                    }

                } catch (Exception e) {
                    response = new SModNewsNoticia();
                    error = true;
                }

                return response;
            }
        };
    }

    // UPDATE PREFERIT NOTICIA /////////////////////////////////////////////////////////////////////
    @Override
    public void updatePreferitState(SModNewsNoticia oArticle, SDataManagerListener listener) {

        // Favourites are stored only in the local database, so this path needs no connectivity
        // check.
        if (taskSavePreferit != null) {
            taskSavePreferit.cancel(true);
        }
        taskSavePreferit = getTaskSavePreferit();

        taskSavePreferit.listener = listener;
        taskSavePreferit.noticia = oArticle;
        taskSavePreferit.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public SavePreferitAsyncTask getTaskSavePreferit() {
        return new SavePreferitAsyncTask() {

            @Override
            protected SModNewsNoticia doInBackground(Void... voids) {
                // The database call returns the updated item, and a null return is reported as an
                // error.
                SModNewsNoticia response = DataBase.Current(mContext).NoticiesSet.updatePreferitState(noticia);

                if (response != null) {
                    error = false;
                } else {
                    error = true;
                }
                return response;
            }
        };
    }

    // GET ALL FAVOURITES //////////////////////////////////////////////////////////////////////////
    @Override
    public void getNoticiesPreferides(SDataManagerListener listener) {

        if (taskGetNoticiesPreferides != null) {
            taskGetNoticiesPreferides.cancel(true);
        }
        taskGetNoticiesPreferides = getTaskGetNoticiesPreferides();

        taskGetNoticiesPreferides.listener = listener;
        taskGetNoticiesPreferides.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public GetPreferitsAsyncTask getTaskGetNoticiesPreferides() {
        return new GetPreferitsAsyncTask() {
            @Override
            protected ArrayList<SModNewsNoticia> doInBackground(Void... voids) {
                // Reads every stored favourite, with no network request and no filter by category.
                ArrayList<SModNewsNoticia> response = DataBase.Current(mContext).NoticiesSet.getNoticiesPreferides();

                if (response != null) {
                    error = false;
                } else {
                    error = true;
                }
                return response;
            }
        };
    }

    // 3.1 COMMENTS BY NOTICIA /////////////////////////////////////////////////////////////////////
    @Override
    public void getCommentsList(int intNewId, String strUrlRss, SDataManagerListener listener) {

        // Online, the RSS feed at strUrlRss is downloaded and parsed in the background. Offline,
        // the stored comments for intNewId are returned. The offline response sets only the list
        // and its total, not a result code.
        if (SNetworkUtils.isInternetConnectionAvailable(mContext)) {

            if (taskCommentsList != null) {
                taskCommentsList.cancel(true);
            }
            taskCommentsList = getTaskCommentsList();

            taskCommentsList.listener = listener;
            taskCommentsList.intNewId = intNewId;
            taskCommentsList.strUrlRss = strUrlRss;
            taskCommentsList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else if(!SNetworkUtils.isInternetConnectionAvailable(mContext)) {

            SModNewsNewCommentResponse response = new SModNewsNewCommentResponse();
            response.setArrayComments(DataBase.Current(mContext).CommentsSet.getCommentsByIdNew(intNewId));
            response.setIntTotal(response.getArrayComments().size());
            completion(response, listener);
        }
        else {
            error(new SModNewsNewCommentResponse(), listener, null);
        }
    }

    @Override
    public CommentsListAsyncTask getTaskCommentsList() {
        return new CommentsListAsyncTask() {

            @Override
            protected SModNewsNewCommentResponse doInBackground(Void... voids) {
                SModNewsNewCommentResponse response = null;
                // The RSS address is passed through as it is; parseCommentResponseXML opens it and
                // downloads the feed.
                String strResult = strUrlRss;

                try {
                    response = parseCommentResponseXML(strResult);

                    // A failed download or parse yields null. The stored comments for this item
                    // are then kept and an error is reported.
                    if(response != null && response.getArrayComments() != null) {
                        for(int i=0; i<response.getArrayComments().size(); i++) {
                            // Feed items carry no news id, so every comment is tagged with the
                            // requesting item's id before it is stored.
                            response.getArrayComments().get(i).setIntIdNoticia(intNewId);
                        }
                        response.setIntTotal(response.getArrayComments().size());

                        // The old comments for this item are removed before the new ones are
                        // added, so repeated loads replace the set rather than add duplicates.
                        // save() then persists the change.
                        DataBase.Current(mContext).CommentsSet.removeCommentsByIdNew(intNewId);
                        DataBase.Current(mContext).CommentsSet.addAll(response.getArrayComments());
                        DataBase.Current(mContext).CommentsSet.save();
                    }
                    if (response == null) {
                        response = new SModNewsNewCommentResponse();
                        error = true;
                    }

                } catch (Exception e) {
                    response = new SModNewsNewCommentResponse();
                    error = true;
                }

                return response;
            }
        };
    }

    @Override
    public SModNewsNewCommentResponse parseCommentResponseXML(String strUrl) {

        // Comments are collected into the list of this fresh response object.
        SModNewsNewCommentResponse response = new SModNewsNewCommentResponse();
        XmlPullParser parser;

        try {
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            parser = parserFactory.newPullParser();

            URL url = new URL(strUrl);
            InputStream content;
            BufferedReader reader;

            // The whole body is read into one string before parsing. Lines are joined with no
            // separator, and tab characters are removed from the text.
            content = url.openConnection().getInputStream();
            reader = new BufferedReader(new InputStreamReader(content));
            StringBuilder sb = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            String strDocument = sb.toString();
            strDocument = strDocument.replace("\t", "");
            strDocument = strDocument.replace("\n", "");

            parser.setInput(new StringReader(strDocument));

            SModNewsNewComment oNewComment = null;

            int intEvent = parser.getEventType();
            String strTag = null;

            // Walks events until the end of the document. Each item element opens a new comment,
            // its text children fill the fields, and its end tag appends the comment to the list.
            while (intEvent != XmlPullParser.END_DOCUMENT) {
                // TEXT events have no name, so strTag keeps the last named tag and text is
                // credited to the element that contains it.
                if (parser.getName() != null) {
                    strTag = parser.getName();
                }
                if (intEvent == XmlPullParser.START_TAG) {
                    // Elements outside an item, such as the channel's own title, leave oNewComment
                    // null, so their text is ignored below.
                    if (strTag.equals("item")) {
                        oNewComment = new SModNewsNewComment();
                    }
                } else {
                    if (intEvent == XmlPullParser.END_TAG) {
                        if (strTag.equals("item")) {
                            response.getArrayComments().add(oNewComment);
                            oNewComment = null;
                        }
                    } else {
                        if (intEvent == XmlPullParser.TEXT) {
                            // Whitespace-only text between tags is skipped, so it cannot overwrite
                            // a field.
                            if (oNewComment != null && !parser.isWhitespace()) {
                                switch (strTag) {
                                    case "title":
                                        // Html.fromHtml decodes entities and markup, so each field
                                        // is stored as plain text.
                                        oNewComment.setTitle(Html.fromHtml(parser.getText()).toString());
                                        break;
                                    case "link":
                                        oNewComment.setLink(Html.fromHtml(parser.getText()).toString());
                                        break;
                                    case "description":
                                        oNewComment.setDescription(Html.fromHtml(parser.getText()).toString());
                                        break;
                                    case "pubDate":
                                        oNewComment.setPubDate(Html.fromHtml(parser.getText()).toString());

                                        // The pattern reads RFC 822 style dates with an English
                                        // day and month name and a numeric zone offset. The result
                                        // is stored as epoch milliseconds in string form.
                                        SimpleDateFormat dt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
                                        try {
                                            Date d = dt.parse(parser.getText());
                                            oNewComment.setFormattedPubDate(String.valueOf(d.getTime()));
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }

                intEvent = parser.next();
            }
        }
        catch (XmlPullParserException | IOException e) {
            // Errors are printed, and null is returned so that partial results are not taken as
            // a complete feed.
            e.printStackTrace();
            // Returns null on an XML or I/O failure, including a bad URL, so the caller keeps the
            // stored comments. Other runtime exceptions reach the caller's catch, which also
            // reports an error.
            return null;
        }

        return response;
    }
}
