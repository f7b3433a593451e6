/*
 * Base for a news data manager: subclasses supply the request methods, the parameter builders and
 * one factory per nested background task, and this class keeps a field for the current task of
 * each kind. Only getConfig is complete here: it cancels any earlier config task, takes a fresh
 * one from getConfigAsyncTask, sets its listener and the pairs from getParamsConfig, and runs it
 * on the thread pool executor. Each nested task leaves doInBackground to subclasses, which can set
 * its error flag; onPostExecute passes an uncancelled result with its listener to the inherited
 * error or completion callback.
 */
package com.alletia.smodnews.base;

import android.content.Context;
import android.os.AsyncTask;

import com.alletia.sbaseobjects.objects.NameValuePair;
import com.alletia.smodnews.R;
import com.alletia.smodnews.classes.PreferencesSNews;
import com.alletia.smodnews.datamanager.SDataManager;
import com.alletia.smodnews.datamanager.SDataManagerListener;
import com.alletia.smodnews.model.SModNewsCategoriaResponse;
import com.alletia.smodnews.model.SModNewsConfig;
import com.alletia.smodnews.model.SModNewsNewCommentResponse;
import com.alletia.smodnews.model.SModNewsNoticia;
import com.alletia.smodnews.model.SModNewsNoticiaResponse;
import com.alletia.sutils.classes.SSystemUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class DataManagerSModNewsBase extends SDataManager {
    protected CategoriesListAsyncTask taskCategoriesList;
    protected NoticiesListAsyncTask taskNoticiesList;
    protected NoticiaDetailAsyncTask taskNoticiaDetail;
    protected ConfigAsyncTask taskConfig;
    protected CommentsListAsyncTask taskCommentsList;
    protected SavePreferitAsyncTask taskSavePreferit;
    protected GetPreferitsAsyncTask taskGetNoticiesPreferides;

    protected int intIdBDD;

    /**
     * The id is stored before the base URL is read, because getWSBaseUrl receives it.
     */
    public DataManagerSModNewsBase(Context ctx, int intIdBDD) {
        super(ctx);
        this.mContext = ctx;
        this.intIdBDD = intIdBDD;
        URL_BASE = PreferencesSNews.getWSBaseUrl(mContext, this.intIdBDD);
    }

    /**
     * intIdBDD has no initializer, so this constructor reads the base URL with id 0.
     */
    public DataManagerSModNewsBase(Context ctx) {
        super(ctx);
        this.mContext = ctx;
        URL_BASE = PreferencesSNews.getWSBaseUrl(mContext, intIdBDD);
    }

    public abstract void getNoticiesList(int intCategoriaId, int offset, final String bearer, int limit, int pageSize, String query, final boolean deleteAll,final boolean checkCached, final SDataManagerListener listener);

    public abstract void getCategoriesList(int parentId, int limit, String bearer, final int offset, final int pageSize, final boolean checkCached, final SDataManagerListener listener);

    public abstract void getDetallNoticia(int idNoticia, final SDataManagerListener listener);

    public abstract void getCommentsList(int newId, String urlNew, final SDataManagerListener listener);

    public abstract void updatePreferitState(SModNewsNoticia noticia, final SDataManagerListener listener);

    public abstract void getNoticiesPreferides(final SDataManagerListener listener);

    /**
     * Task factories used by the abstract request methods; an AsyncTask executes only once, so
     * each execution needs a new instance.
     */
    protected abstract NoticiaDetailAsyncTask getTaskNoticiaDetail();

    protected abstract List<NameValuePair> getParamsCategoriesList(int intCategoriaId, int limit, String bearer, final int offset, final int pageSize);

    protected abstract List<NameValuePair> getParamsNoticiaDetail(int idNoticia);

    protected abstract List<NameValuePair> getParamsNoticiesList(int intCategoriaId, int offset, final String bearer, int limit, int pageSize);

    protected abstract CommentsListAsyncTask getTaskCommentsList();

    protected abstract SavePreferitAsyncTask getTaskSavePreferit();

    protected abstract CategoriesListAsyncTask getTaskCategoriesList();

    protected abstract NoticiesListAsyncTask getTaskNoticiesList();

    protected abstract GetPreferitsAsyncTask getTaskGetNoticiesPreferides();

    public abstract SModNewsNewCommentResponse parseCommentResponseXML(String xml);

    /**
     * Cancelling the earlier task and then replacing taskConfig means only the latest request can
     * reach its listener, since a cancelled task skips the listener in onPostExecute.
     */
    public void getConfig(final SDataManagerListener listener) {
        if (taskConfig != null) {
            taskConfig.cancel(true);
        }
        taskConfig = getConfigAsyncTask();

        // Listener and pairs are set before execution, so the task already has them when
        // doInBackground runs on a worker thread.
        taskConfig.listener = listener;
        taskConfig.pairs = getParamsConfig();

        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // queuing on the default serial executor.
        taskConfig.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds four pairs in this order: lang is the default locale's language code, for example
     * "es" under a Spanish locale; token and dev come from string resources; screen is the density
     * label from SSystemUtils. Because it is protected and not final, subclasses can change the
     * config query.
     */
    protected List<NameValuePair> getParamsConfig() {
        final List<NameValuePair> pairs = new ArrayList<>();

        final String language = Locale.getDefault().getLanguage();
        String screenType = SSystemUtils.getDeviceDensityDisplay(mContext);
        String apptoken = mContext.getResources().getString(R.string.smodnews_app_token);
        String devicetype = mContext.getResources().getString(R.string.device_type);

        pairs.add(new NameValuePair("lang", language));
        pairs.add(new NameValuePair("token", apptoken));
        pairs.add(new NameValuePair("screen", screenType));
        pairs.add(new NameValuePair("dev", devicetype));
        return pairs;
    }

    /**
     * Must return a new task on each call: getConfig executes whatever this returns, and an
     * AsyncTask cannot be executed twice.
     */
    protected abstract ConfigAsyncTask getConfigAsyncTask();

    /**
     * Nested as inner, non-static classes so onPostExecute can call the enclosing manager's error
     * and completion; each instance therefore holds a reference to that manager.
     */
    public abstract class CategoriesListAsyncTask extends AsyncTask<Void, Void, SModNewsCategoriaResponse> {
        public SDataManagerListener listener;
        public List<NameValuePair> pairs;
        public int intCategoriaPare;
        public int intPage;
        public boolean useCache;

        /**
         * When true, onPostExecute hands the response to error instead of completion; nothing in
         * this class sets it to true.
         */
        protected boolean error = false;

        protected CategoriesListAsyncTask() {}

        /**
         * Runs on the main thread after doInBackground; a cancelled task never calls the listener.
         */
        @Override
        protected void onPostExecute(final SModNewsCategoriaResponse response) {
            super.onPostExecute(response);
            if (!isCancelled()) {

                if (error) {
                    error(response, listener, null);
                    return;
                }
                completion(response, listener);
            }
        }

        @Override
        protected abstract SModNewsCategoriaResponse doInBackground(Void... params);
    }

    /**
     * Same error and completion routing as the categories task, for a news list response; besides
     * pairs it carries paging and cache fields for the subclass's doInBackground.
     */
    public abstract class NoticiesListAsyncTask extends AsyncTask<Void, Void, SModNewsNoticiaResponse> {
        public SDataManagerListener listener;
        public List<NameValuePair> pairs;
        public int intCategoriaPare;
        public String strCategoriaPare;
        public int intPage;
        public int intOffset;
        public boolean useCacheData;
        public boolean deleteOld;
        protected boolean error = false;

        protected NoticiesListAsyncTask() {}

        @Override
        protected void onPostExecute(final SModNewsNoticiaResponse response) {
            super.onPostExecute(response);
            if (!isCancelled()) {
                if (error) {
                    error(response, listener, null);
                    return;
                }

                completion(response, listener);

            }
        }

        @Override
        protected abstract SModNewsNoticiaResponse doInBackground(Void... params);
    }

    public abstract class NoticiaDetailAsyncTask extends AsyncTask<Void, Void, SModNewsNoticia> {
        public SDataManagerListener listener;
        public List<NameValuePair> pairs;
        protected boolean error = false;

        protected NoticiaDetailAsyncTask() {}

        @Override
        protected void onPostExecute(final SModNewsNoticia response) {
            super.onPostExecute(response);
            if (!isCancelled()) {
                if (error) {
                    error(response, listener, null);
                    return;
                }
                completion(response, listener);
            }
        }

        @Override
        protected abstract SModNewsNoticia doInBackground(Void... params);
    }

    /**
     * Carries a news id and an RSS URL rather than parameter pairs; its result is a comment
     * response.
     */
    public abstract class CommentsListAsyncTask extends AsyncTask<Void, Void, SModNewsNewCommentResponse> {
        public SDataManagerListener listener;
        public int intNewId;
        public String strUrlRss;
        protected boolean error = false;

        protected CommentsListAsyncTask() {}

        @Override
        protected void onPostExecute(final SModNewsNewCommentResponse response) {
            super.onPostExecute(response);
            if (!isCancelled()) {
                if (error) {
                    error(response, listener, null);
                    return;
                }
                completion(response, listener);
            }
        }

        @Override
        protected abstract SModNewsNewCommentResponse doInBackground(Void... params);
    }

    /**
     * Carries the item set in noticia and returns an SModNewsNoticia through the same routing.
     */
    public abstract class SavePreferitAsyncTask extends AsyncTask<Void, Void, SModNewsNoticia> {
        public SDataManagerListener listener;
        public SModNewsNoticia noticia;
        protected boolean error = false;

        protected SavePreferitAsyncTask() {}

        @Override
        protected void onPostExecute(final SModNewsNoticia response) {
            super.onPostExecute(response);
            if (!isCancelled()) {
                if (error) {
                    error(response, listener, null);
                    return;
                }
                completion(response, listener);
            }
        }

        @Override
        protected abstract SModNewsNoticia doInBackground(Void... params);
    }

    /**
     * Has no input fields; its result is a list of items.
     */
    public abstract class GetPreferitsAsyncTask extends AsyncTask<Void, Void, ArrayList<SModNewsNoticia>> {
        public SDataManagerListener listener;
        protected boolean error = false;

        protected GetPreferitsAsyncTask() {}

        @Override
        protected void onPostExecute(final ArrayList<SModNewsNoticia> response) {
            super.onPostExecute(response);
            if (!isCancelled()) {
                if (error) {
                    error(response, listener, null);
                    return;
                }
                completion(response, listener);
            }
        }

        @Override
        protected abstract ArrayList<SModNewsNoticia> doInBackground(Void... params);
    }

    /**
     * The only task type that this class itself executes; getConfig fills its listener and pairs.
     */
    public abstract class ConfigAsyncTask extends AsyncTask<Void, Void, SModNewsConfig> {

        public SDataManagerListener listener;
        public List<NameValuePair> pairs;
        protected boolean error = false;

        protected ConfigAsyncTask() {}

        @Override
        protected void onPostExecute(SModNewsConfig response) {
            super.onPostExecute(response);
            if (!isCancelled()) {
                if (error) {
                    error(response, listener, null);
                    return;
                }
                completion(response, listener);
            }
        }

        @Override
        protected abstract SModNewsConfig doInBackground(Void... params);
    }
}
