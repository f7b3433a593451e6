/*
 * Shows the signed-in user's documents in a pull-to-refresh list and opens the one tapped.
 * getDocuments fetches the list with the stored user token. onDocumentsReady then installs a fresh
 * ListAdapter and settles the progress, refresh and empty-text views. mAdapter keeps the last
 * adapter so the next fetch can choose between the swipe spinner and the full-screen progress.
 * Tapping an item calls onClick: HTML content goes to InfoActivity and into the static
 * htmlContent, while any other item is downloaded, written under the app's external files
 * directory once write permission is granted, and opened, which sets openDocument for onPause to
 * pass on.
 */
package com.zentavia.hospitalgranollers.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.adapters.ListAdapter;
import com.zentavia.hospitalgranollers.classes.HUtils;
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;
import com.zentavia.hospitalgranollers.databinding.ActivityListBinding;
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Document;
import com.zentavia.hospitalgranollers.datamanager.database.results.DocumentsListResult;
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener;
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult;
import com.alletia.sbaseobjects.objects.SFragmentActivity;
import com.zentavia.hospitalgranollers.global.PreferencesHospital;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public class ListActivity extends HospitalFragmentActivity implements ListAdapter.ListListener {

    public static final int IDCATEGORIA_ANNEXES = 46;
    public static final int IDJERARQUIA_GUIA = 4;
    public static final int IDJERARQUIA_VADEMECUM = 8;
    public static final int IDJERARQUIA_ADJUNTS = 12;
    private static final String KEY_ID_SEARCH = "idSearch";
    private static final String KEY_ID_CATEGORIA = "idCategoria";
    private static final String KEY_ID_JERARQUIA = "idJerarquia";
    private static final String KEY_TITLE = "title";
    /**
     * Values for the idSearch extra; openCategoriesList always sends CATEGORY, while
     * openArticlesList sends whatever id the caller gives.
     */
    public static final int CATEGORY = 1;
    public static final int ARTICLE = 2;
    public static final int ADICIONAL = 3;
    public static final int ANNEX = 4;
    public static final int ARTICLE_ADJUNT = 5;
    public static final int DOCS = 6;
    /**
     * Static, so it lives for the whole process and holds the HTML of the last tapped HTML item;
     * onClick overwrites it on each such tap.
     */
    public static String htmlContent = "";

    ActivityListBinding mBinding;

    private int idSearch;

    private int mIdCategoria;
    private int mIdJerarquia;
    private String title;

    /**
     * Last adapter installed by onDocumentsReady, null until the first successful load;
     * getDocuments and its error path read its item count to tell a first load from a refresh.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Set only after a downloaded file has been written and HUtils.openFile has been called;
     * onPause hands it on and clears it.
     */
    private boolean openDocument;

    public static void openArticlesList(Context context, int idSearch, int idCategoria, String title) {
        Intent intent = new Intent(context, ListActivity.class);
        intent.putExtra(KEY_ID_SEARCH, idSearch);
        intent.putExtra(KEY_ID_CATEGORIA, idCategoria);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    /**
     * Fixes the idSearch extra to CATEGORY and adds the hierarchy id, while open starts the
     * activity with no extras at all.
     */
    public static void openCategoriesList(Context context, int idCategoria, int idJerarquia, String title) {
        Intent intent = new Intent(context, ListActivity.class);
        intent.putExtra(KEY_ID_SEARCH, CATEGORY);
        intent.putExtra(KEY_ID_CATEGORIA, idCategoria);
        intent.putExtra(KEY_ID_JERARQUIA, idJerarquia);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, ListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityListBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        getIntent().getExtras();

        setupVisibleToolbar(mBinding.toolbar);
        setTitle(getString(R.string.activity_documentacio_title));

        openDocument = false;

        // The empty text is only visible after an empty or failed load, and tapping it retries the
        // fetch.
        mBinding.textEmpty.setOnClickListener(v -> {
            getDocuments();
        });

        getDocuments();
        // After the first fetch, each pull gesture repeats the same request.
        mBinding.swipe.setOnRefreshListener(this::getDocuments);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports whether this pause follows opening a file, then resets the flag so a later pause
        // without a new open reports false.
        setOpenDocument(openDocument);
        openDocument = false;
    }

    /**
     * Each call builds a new adapter rather than updating the old one; a null list leaves the
     * adapter empty, so the empty text shows and can be tapped to retry.
     */
    private void onDocumentsReady(List<Model_Document> docs) {
        ListAdapter adapter = new ListAdapter(this);

        RecyclerView recyclerView = mBinding.recycler;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new ListAdapter(this);
        recyclerView.setAdapter(adapter);
        if (docs != null) {
            adapter.setItems(new ArrayList<>(docs));
        }

        // Example: a response with 0 documents gives getItemCount() == 0, so textEmpty becomes
        // VISIBLE with the retry text that getDocuments set.
        mBinding.textEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        mBinding.swipe.setRefreshing(false);
        mBinding.swipe.setColorSchemeResources(R.color.colorAccent);
        mBinding.progressLoading.setVisibility(View.GONE);

        // Stored last so the next getDocuments sees the new item count.
        mAdapter = adapter;
    }

    private void getDocuments() {
        // With rows already shown only the swipe spinner runs; on a first load (mAdapter null or
        // empty) the full progress view shows instead.
        mBinding.swipe.setRefreshing(mAdapter != null && mAdapter.getItemCount() > 0 );
        mBinding.progressLoading.setVisibility(mAdapter != null && mAdapter.getItemCount() != 0 ? View.GONE : View.VISIBLE );
        mBinding.textEmpty.setVisibility(View.GONE);
        mBinding.textEmpty.setText(getString(R.string.article_empty_retry));

        DatamanagerAPI.getDocumentsList(this, PreferencesHospital.getUserToken(this), new SDMAPIListener() {
            @Override
            public void onCompletion(DataManagerResult result) {
                // Success is decided by the result object, and the cast to DocumentsListResult
                // relies on the list call returning that type.
                if (result.getWsresut().isOk()) {
                    // ok
                    DocumentsListResult res = (DocumentsListResult) result.getWsresut();
                    onDocumentsReady(res.getDocuments());

                } else {
                    // Messages 1001 and 1002 trigger forceLogout, and the views below are still
                    // reset and the alert still shown.
                    if (result.getWsresut().getMsg().equals("1001") || result.getWsresut().getMsg().equals("1002")) {
                        // Force Logout
                        forceLogout();
                    }
                    mBinding.progressLoading.setVisibility(View.GONE);
                    mBinding.swipe.setRefreshing(false);
                    // A failed refresh keeps the existing rows; the empty text appears only when
                    // nothing was loaded before.
                    mBinding.textEmpty.setVisibility((mAdapter == null || mAdapter.getItemCount() == 0) ? View.VISIBLE : View.GONE);
                    mBinding.textEmpty.setText(getString(R.string.articles_empty_retry));
                    // Shows the server message, or a generic parsing error when that message is
                    // empty.
                    HUtils.createGenericAlert(ListActivity.this, getString(R.string.alert_error_title), !result.getWsresut().getMsg().isEmpty() ? result.getWsresut().getMsg() : getString(com.alletia.sdatamanager.R.string.error_json_parsing));
                }
            }
        });
    }

    /**
     * Puts the views into the same loading state as getDocuments, using the categories retry text,
     * and starts no request.
     */
    private void getCategories() {


        mBinding.swipe.setRefreshing(mAdapter != null && mAdapter.getItemCount() > 0);
        mBinding.progressLoading.setVisibility(mAdapter != null && mAdapter.getItemCount() != 0 ? View.GONE : View.VISIBLE);
        mBinding.textEmpty.setVisibility(View.GONE);
        mBinding.textEmpty.setText(getString(R.string.categories_empty_retry));
    }

    @Override
    public void onClick(Model_Document document) {

        // A null or empty getContingutHTML marks the item as a file to download by its getResguard
        // key; otherwise the HTML is shown in the app.
        if (document.getContingutHTML() == null || document.getContingutHTML().isEmpty()) {
            mBinding.progressLoading.setVisibility(View.VISIBLE);
            // progressBackground covers the list while the download runs.
            mBinding.progressBackground.setVisibility(View.VISIBLE);
            DatamanagerAPI.getFile(document.getResguard(), new DatamanagerAPI.FileListener() {
                @Override
                public void onSuccess(final ResponseBody body) {
                    mBinding.progressLoading.setVisibility(View.GONE);
                    mBinding.progressBackground.setVisibility(View.GONE);
                    // Permission is asked only after the download, so the body is held until the
                    // answer; on denial nothing is written and only a toast is shown.
                    askForPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, new SFragmentActivity.PermissionListener() {
                        @Override
                        public void onPermissionsGranted() {
                            // Write and open
                            boolean writtenToDisk = writeResponseBodyToDisk(body, document.getFilename());
                            // Only a fully written file is opened; an error from openFile is
                            // logged and leaves openDocument true.
                            if (writtenToDisk) {
                                openDocument = true;
                                try {
                                    HUtils.openFile(ListActivity.this, document.getFilename()); // Opens file
                                } catch (Exception e) {
                                    Log.e(getClass().getSimpleName(), "Error: " + e.getLocalizedMessage(), e);
                                }
                            }
                        }

                        @Override
                        public void onPermissionsDenied() {
                            Toast.makeText(ListActivity.this, "Write permissions needed", Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    // A download error only clears the progress views and shows no message.
                    mBinding.progressLoading.setVisibility(View.GONE);
                    mBinding.progressBackground.setVisibility(View.GONE);
                }
            });

        } else {
            // html
            this.htmlContent = document.getContingutHTML();
            InfoActivity.open(this, document.getContingutHTML(), document.getNom());
        }
    }

    /**
     * Copies the body to getExternalFilesDir(null)/fileName in 4096-byte chunks, replacing any
     * existing file. Returns true only when the copy and the closing of both streams succeed. A
     * name that resolves outside that directory returns false before anything is written.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String fileName) {
        try {
            File futureStudioIconFile = null;
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                File baseDir = getExternalFilesDir(null);
                futureStudioIconFile = new File(baseDir + File.separator + fileName);
                if (!isInsideDirectory(baseDir, futureStudioIconFile)) {
                    return false;
                }
                // The old file is removed first so the new content fully replaces it.
                if (futureStudioIconFile.exists()) futureStudioIconFile.delete();
                byte[] fileReader = new byte[4096];
                // contentLength can be -1 when the size is unknown; it is only used in the
                // progress log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    Log.d(getClass().getSimpleName(), "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();
                // If closing a stream in finally throws, that IOException replaces this return and
                // the outer catch yields false.
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Compares canonical paths, which resolve .. segments and symlinks, and appends the separator
     * so a sibling such as /data/files2 does not count as inside /data/files. Example: base
     * /data/files with name ../x resolves to /data/x, which lacks the /data/files/ prefix, so this
     * returns false; a name that resolves to the directory itself also fails.
     */
    private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
        String basePath = new File(String.valueOf(baseDir)).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath + File.separator);
    }
}
