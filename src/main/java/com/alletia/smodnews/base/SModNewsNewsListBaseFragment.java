/*
 * Shows a paged list of news for one parent category, loaded in pages of 20 through a data
 * manager. onResume starts the first load when the list is empty, and scrolling near the end asks
 * for the next page. Each response is merged by updateDadesLlistat, which also tells the adapter
 * the server total and how many loading rows to show. The isLoadingData flag is shared by the
 * first load, paging and swipe refresh, so only one request runs at a time. The category id and
 * title are kept across recreation through the instance state.
 */
package com.alletia.smodnews.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alletia.smodnews.R;
import com.alletia.smodnews.SModNewsFavoritesListActivity;
import com.alletia.smodnews.SModNewsNewsDetailActivity;
import com.alletia.smodnews.adapters.NoticiesListItemAdapterExpandible;
import com.alletia.smodnews.datamanager.DataManagerSModNews;
import com.alletia.smodnews.datamanager.SDataManagerListener;
import com.alletia.smodnews.model.SModNewsNoticia;
import com.alletia.smodnews.model.SModNewsNoticiaResponse;
import com.alletia.smodnews.objects.SNewsFragment;
import com.alletia.smodnews.objects.TextViewCustomFont;
import com.alletia.smodnews.styles.SNewsStyleManager;

import java.util.ArrayList;
import java.util.List;

public abstract class SModNewsNewsListBaseFragment extends SNewsFragment {

    /**
     * Keys under which the category id and title are written in onSaveInstanceState and read back
     * by parseBundle.
     */
    public static final String KEY_CATEGORIA_PARE_ID = "NewsListFragment:categoriaPareID";
    public static final String KEY_CATEGORIA_PARE_TITOL = "NewsListFragment:categoriaPareTitol";

    private View view;

    private DataManagerSModNewsBase dataManager;
    private NoticiesListItemAdapterExpandible adapterLlistat;

    private ListView listNoticies;
    private TextViewCustomFont txtNoResults;
    private ProgressBar pbLoading;
    private SwipeRefreshLayout swipeToRefreshLayout;

    protected int intIDCategoriaPare;
    protected String strCategoriPareTitol;
    /**
     * Null until the first response arrives; the first non-empty page becomes this very list
     * object, and later pages are appended to it.
     */
    protected List<SModNewsNoticia> arrayNoticies;

    /**
     * Server-reported total, zero-based page index and in-flight flag; the paging checks in
     * onScroll and getNumElementsNextLoading compare all three against arrayNoticies.
     */
    private int intTotalNoticies;
    private int intCurrentPage;
    private boolean isLoadingData;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 is the one openDetallNoticia uses, so this scrolls back to the item the
        // detail screen ended on, if that position still exists in the list.
        if (data != null && (requestCode == 3)) {
            if (data.getExtras().containsKey("BundleIntCurrentItemPosition")) {
                int intPosActual = data.getExtras().getInt("BundleIntCurrentItemPosition");
                if (intPosActual < listNoticies.getCount()) {
                    listNoticies.smoothScrollToPosition(intPosActual);
                }
            }
        }
    }

    protected ArrayList<SModNewsNoticia> getNoticies() {
        // The cast requires the list to be an ArrayList; any other List implementation throws
        // ClassCastException here.
        return (ArrayList<SModNewsNoticia>) arrayNoticies;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the bundle is null, and the category fields keep whatever values they
        // already hold.
        parseBundle(savedInstanceState);
        isLoadingData = false;
    }

    protected void parseBundle(Bundle bundle) {
        if (bundle != null && bundle.containsKey(KEY_CATEGORIA_PARE_ID)) {
            intIDCategoriaPare = bundle.getInt(KEY_CATEGORIA_PARE_ID);
        }
        if (bundle != null && bundle.containsKey(KEY_CATEGORIA_PARE_TITOL)) {
            strCategoriPareTitol = bundle.getString(KEY_CATEGORIA_PARE_TITOL);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CATEGORIA_PARE_ID, intIDCategoriaPare);
        outState.putString(KEY_CATEGORIA_PARE_TITOL, strCategoriPareTitol);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news_list, container, false);
        initControls();
        // If the fragment instance outlives its view, the existing adapter is attached to the new
        // ListView, so loaded items reappear without a new request.
        if (adapterLlistat != null) {
            listNoticies.setAdapter(adapterLlistat);
        }
        // Paging restarts at page 0 only when no news items survived from a previous view.
        if (arrayNoticies == null || arrayNoticies.isEmpty()) {
            intCurrentPage = 0;
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only an empty or absent list triggers a load, so returning to a filled list does not
        // fetch again.
        if (arrayNoticies == null || arrayNoticies.isEmpty()) {
            getDadesLlistat();
        }
    }

    private void initControls() {
        listNoticies = (ListView) view.findViewById(R.id.listNews);
        listNoticies.setOnItemClickListener(onItemClickListener);

        txtNoResults = (TextViewCustomFont) view.findViewById(R.id.txtNoResults);
        pbLoading = (ProgressBar) view.findViewById(R.id.pbLoading);
        swipeToRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);

        swipeToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLlistat();
            }
        });

        //set color animation
        swipeToRefreshLayout.setColorSchemeResources(R.color.smodnews_refresh_loading_color_1,
                R.color.smodnews_refresh_loading_color_2,
                R.color.smodnews_refresh_loading_color_3,
                R.color.smodnews_refresh_loading_color_4);

        txtNoResults.setCustomFontByFontName(SNewsStyleManager.Current(getActivity()).getStyle().getStrFontFamily(), getActivity());
        txtNoResults.setTextSize(SNewsStyleManager.Current(getActivity()).getStyle().getFontSize());
        txtNoResults.setTextColor(SNewsStyleManager.Current(getActivity()).getStyle().getFontColor(getActivity()));

        //Set bg color
        swipeToRefreshLayout.setBackgroundColor(SNewsStyleManager.Current(getActivity()).getStyle().getBackgroundColor());
        ((RelativeLayout) view.findViewById(R.id.layout_content)).setBackgroundColor(SNewsStyleManager.Current(getActivity()).getStyle().getBackgroundColor());

        // The scroll listener drives both paging and whether the swipe-to-refresh gesture is
        // enabled.
        listNoticies.setOnScrollListener(onScrollListener);
    }

    protected abstract DataManagerSModNewsBase createDataManager();

    /**
     * Does nothing while a request is running. Otherwise it creates the data manager on first use
     * and requests page intCurrentPage with a page size of 20, the same size used by the paging
     * arithmetic.
     */
    private void getDadesLlistat() {
        if (!isLoadingData) {
            isLoadingData = true;

            if (dataManager == null) {
                dataManager = createDataManager();
            }

            dataManager.getNoticiesList(intCurrentPage, 20, "data", 1, intIDCategoriaPare, strCategoriPareTitol, true, true,
                    new SDataManagerListener() {
                        @Override
                        public void onError(Object result) {
                            // Clearing the flag first lets later scroll or refresh attempts
                            // request again; creating an empty list lets the no-results check run
                            // even before any page arrived.
                            isLoadingData = false;
                            pbLoading.setVisibility(View.GONE);

                            if (arrayNoticies == null) {
                                arrayNoticies = new ArrayList<>();
                            }

                            txtNoResults.setVisibility((arrayNoticies.isEmpty() ? View.VISIBLE : View.GONE));

                            // For this message, the total is capped at the number already loaded.
                            // For example, with 40 of 100 loaded, the total becomes 40, so
                            // onScroll stops asking for more and the adapter stops showing loading
                            // rows.
                            if (((SModNewsNoticiaResponse) result).getStrMsg().equals("Error de connexio paginada")) {
                                //Ajustem les noticies possibles
                                if (intTotalNoticies != arrayNoticies.size() &&
                                        adapterLlistat != null) {
                                    adapterLlistat.setMaxItems(arrayNoticies.size());
                                    intTotalNoticies = arrayNoticies.size();
                                    adapterLlistat.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onCompletion(Object result) {
                            if (result != null) {
                                // The total is stored before merging, because updateDadesLlistat
                                // passes it to the adapter and computes the loading-row count from
                                // it.
                                intTotalNoticies = ((SModNewsNoticiaResponse) result).getIntTotal();
                                updateDadesLlistat(((SModNewsNoticiaResponse) result).getArrayNoticies());

                                isLoadingData = false;
                                pbLoading.setVisibility(View.GONE);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Always requests page 0, with the two trailing flags false where the first load passes true.
     * The spinner is shown at once and hidden on both error and success.
     */
    public void refreshLlistat() {
        if (!isLoadingData) {
            swipeToRefreshLayout.setRefreshing(true);
            isLoadingData = true;

            if (dataManager == null) {
                dataManager = new DataManagerSModNews(getActivity().getApplicationContext());
            }

            dataManager.getNoticiesList(0, 20, "data", 1, intIDCategoriaPare, strCategoriPareTitol, false, false,
                    new SDataManagerListener() {
                        @Override
                        public void onError(Object result) {
                            isLoadingData = false;
                            pbLoading.setVisibility(View.GONE);
                            swipeToRefreshLayout.setRefreshing(false);
                            Toast.makeText(getActivity(), R.string.smodnews_nl_refresh_error, Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onCompletion(Object result) {
                            if (result != null) {
                                try {
                                    // A different total means the list is rebuilt from page 0.
                                    // After clear, updateDadesLlistat sees an empty list and
                                    // replaces arrayNoticies with the response list instead of
                                    // appending to it.
                                    if (intTotalNoticies != ((SModNewsNoticiaResponse) result).getIntTotal()) {
                                        intCurrentPage = 0;
                                        arrayNoticies.clear();
                                        intTotalNoticies = ((SModNewsNoticiaResponse) result).getIntTotal();
                                        updateDadesLlistat(((SModNewsNoticiaResponse) result).getArrayNoticies());
                                    } else {
                                        // Només visualitzem l'avís si no hi ha canvis
                                        Toast.makeText(getActivity(), R.string.smodnews_nl_refresh_no_changes, Toast.LENGTH_SHORT).show();
                                    }
                                    // The flag and the spinners are reset only when no exception
                                    // is thrown above.
                                    isLoadingData = false;
                                    swipeToRefreshLayout.setRefreshing(false);
                                    pbLoading.setVisibility(View.GONE);
                                } catch (Exception ignored) {

                                }

                            }
                        }
                    }
            );
        }
    }

    /**
     * An empty or absent list adopts the incoming list object, and otherwise the new items are
     * appended. The adapter is created once; after that it gets the same list and fresh counts and
     * is notified. Any exception is swallowed, which leaves the list partly updated.
     */
    protected void updateDadesLlistat(List<SModNewsNoticia> arrayNoticiesSegueixsI) {
        try {
            if (arrayNoticies == null || arrayNoticies.isEmpty()) {
                arrayNoticies = arrayNoticiesSegueixsI;
            } else {
                arrayNoticies.addAll(arrayNoticiesSegueixsI);
            }

            if (adapterLlistat == null) {
                adapterLlistat = new NoticiesListItemAdapterExpandible(getActivity(), R.layout.smodnews_item_noticies_list, arrayNoticies);
                adapterLlistat.setMaxItems(intTotalNoticies);
                adapterLlistat.setNumLoadingItems(getNumElementsNextLoading());
                listNoticies.setAdapter(adapterLlistat);
            } else {
                adapterLlistat.arrayItems = arrayNoticies;
                adapterLlistat.setMaxItems(intTotalNoticies);
                adapterLlistat.setNumLoadingItems(getNumElementsNextLoading());

                adapterLlistat.notifyDataSetChanged();
            }
            if (arrayNoticies.size() == 0) {
                txtNoResults.setVisibility(View.VISIBLE);
            } else {
                txtNoResults.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns the number of loading rows for the next page, or 0 when everything is loaded. For
     * example, with total 55 and page 0 (20 loaded): 55 > 40, so 20. With page 1 (40 loaded): 55
     * is not > 60, so 55 - 40 = 15. A negative result is clamped to 0.
     */
    private int getNumElementsNextLoading() {
        if (intTotalNoticies != arrayNoticies.size()) {
            int intRes;
            if (intTotalNoticies > ((intCurrentPage + 2) * 20)) {
                intRes = 20;
            } else {
                intRes = intTotalNoticies - ((intCurrentPage + 1) * 20);
            }
            if (intRes < 0) {
                intRes = 0;
            }
            return intRes;
        } else {
            return 0;
        }
    }

    /**
     * The page is incremented before fetching, so getDadesLlistat requests the next page; while a
     * load runs, neither the page nor the request changes.
     */
    protected void getMoreNoticies() {
        if (!isLoadingData) {
            intCurrentPage++;
            getDadesLlistat();
        }
    }

    protected void openDetallNoticia(SModNewsNoticia noticia, int position) {
        Intent intent = new Intent(getActivity(), SModNewsNewsDetailActivity.class);

        Bundle bDetall = new Bundle();
        bDetall.putInt(SModNewsNewsDetailActivity.BUNDLE_ID_CURRENT_NEW, noticia.getIntIdNoticia());
        bDetall.putString(SModNewsNewsDetailActivity.BUNDLE_CATEGORIA_PARE_TITOL, strCategoriPareTitol);
        bDetall.putInt(SModNewsNewsDetailActivity.BUNDLE_POS_IN_ARRAY, position);
        intent.putExtras(bDetall);
        // Request code 3 is the one onActivityResult reacts to, and the position passed in lets
        // the detail screen report where the user ended up.
        startActivityForResult(intent, 3);
    }

    public void openPreferits() {
        Intent intent = new Intent(getActivity(), SModNewsFavoritesListActivity.class);
        Bundle b = new Bundle();
        intent.putExtras(b);
        // Request code 2 with an empty bundle; onActivityResult handles only code 3, so results
        // from favorites are ignored.
        startActivityForResult(intent, 2);
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped row position is used directly as an index into arrayNoticies.
            openDetallNoticia(arrayNoticies.get(position), position);
        }
    };

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            boolean loadMore = false;
            // More is wanted only when the server total exceeds what is loaded and the last
            // visible row reaches the adapter's end. For example, with 20 of 55 loaded, (0 + 1) *
            // 20 = 20 < 55, so page 1 is requested.
            if (arrayNoticies != null && intTotalNoticies > arrayNoticies.size()) {
                loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
            }
            if (loadMore && !isLoadingData) {
                if (((intCurrentPage + 1) * 20) < intTotalNoticies) {
                    getMoreNoticies();
                }
            }
            // The first child's top is 0 or more only when the list is scrolled to its top, or
            // when it has no children. Swipe refresh is enabled only then, so pulling down
            // mid-list scrolls instead of refreshing.
            int topRowVerticalPosition = (listNoticies == null || listNoticies.getChildCount() == 0) ? 0 : listNoticies.getChildAt(0).getTop();
            swipeToRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
        }
    };

    /**
     * Subclasses return a new fragment for the given category id and title.
     */
    public abstract SModNewsNewsListBaseFragment newInstance(int intIDCategoriaPare, String strCategoriPareTitol);
}
