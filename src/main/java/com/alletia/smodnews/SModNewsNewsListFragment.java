/*
 * Shows a category's news in a ListView, loading pages of 20 items from DataManagerSModNews and
 * merging each page into one list shared with an expandable adapter. onResume starts the first
 * load when nothing is held, scrolling to the end fetches the next page, and swipe-to-refresh or
 * the activity's refresh item reloads page 0 and replaces the list only when the server's total
 * changed. The isLoadingData flag is set before each request and cleared in its callbacks, so
 * scroll, resume and refresh never start a second request while one is running. Tapping an item
 * opens its detail screen, which can send back a position to scroll to.
 */
package com.alletia.smodnews;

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

import com.alletia.smodnews.adapters.NoticiesListItemAdapterExpandible;
import com.alletia.smodnews.datamanager.DataManagerSModNews;
import com.alletia.smodnews.datamanager.SDataManagerListener;
import com.alletia.smodnews.model.SModNewsNoticia;
import com.alletia.smodnews.model.SModNewsNoticiaResponse;
import com.alletia.smodnews.objects.SNewsFragment;
import com.alletia.smodnews.objects.TextViewCustomFont;
import com.alletia.smodnews.styles.SNewsStyleManager;

import java.util.List;

public class SModNewsNewsListFragment extends SNewsFragment {

    /**
     * Bundle keys for the category id and title; newInstance sets the fields directly rather than
     * through arguments, so this saved state is what restores them after the fragment is
     * recreated.
     */
    public static final String KEY_CATEGORIA_PARE_ID = "NewsListFragment:categoriaPareID";
    public static final String KEY_CATEGORIA_PARE_TITOL = "NewsListFragment:categoriaPareTitol";
    /**
     * Every loaded item in order; the adapter's arrayItems points at this same list, which
     * updateDadesLlistat either replaces or appends to.
     */
    public List<SModNewsNoticia> arrayNoticies;
    public int intIDCategoriaPare;
    public String strCategoriPareTitol;
    private View view;
    private ListView listNoticies;
    private NoticiesListItemAdapterExpandible adapterLlistat;

    /**
     * True while a page or refresh request is running; each entry point checks it first.
     */
    private boolean isLoadingData;
    private ProgressBar pbLoading;
    private TextViewCustomFont txtNoResults;
    private DataManagerSModNews dataManager;
    /**
     * Zero-based page index sent to the data manager, with the page size fixed at 20.
     */
    private int intCurrentPage;
    /**
     * Total item count reported by the last response; compared with the loaded count to decide
     * whether more pages exist.
     */
    private int intTotalNoticies;
    private SwipeRefreshLayout swipeToRefreshLayout;
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Loads the next page only when the last row is visible and another page fits under
            // the total: with 40 of 45 loaded on page 1, (1+1)*20 = 40 < 45 triggers page 2, while
            // with a total of 40 the test 40 < 40 stops it.
            if (arrayNoticies != null && intTotalNoticies > arrayNoticies.size() && firstVisibleItem + visibleItemCount >= totalItemCount && !isLoadingData && ((intCurrentPage + 1) * 20 < intTotalNoticies)) {
                getMoreNoticies();
            }

            // Swipe-refresh is enabled only when the first visible row's top is at or below the
            // list's top, so dragging down mid-list scrolls instead of refreshing; an empty list
            // gives 0 and keeps it enabled.
            int topRowVerticalPosition =
                    (listNoticies == null || listNoticies.getChildCount() == 0) ?
                            0 : listNoticies.getChildAt(0).getTop();
            swipeToRefreshLayout.setEnabled(topRowVerticalPosition >= 0);

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }
    };
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The click position is used directly as an index into arrayNoticies.
            openDetallNoticia(arrayNoticies.get(position), position);

        }
    };

    /**
     * Factory method per crear una instància del fragment
     *
     * @param intIDCategoriaPare ID categoria de la que volem recuperar les noticies
     * @param strCategoriPareTitol titol de la categoria pare
     * @return A new instance of fragment SModNewsNewsListFragment.
     */
    public static SModNewsNewsListFragment newInstance(int intIDCategoriaPare, String strCategoriPareTitol) {
        // The fields are set on the instance, not in arguments; onCreate reads them back from the
        // saved state after recreation.
        SModNewsNewsListFragment fragment = new SModNewsNewsListFragment();
        fragment.intIDCategoriaPare = intIDCategoriaPare;
        fragment.strCategoriPareTitol = strCategoriPareTitol;
        return fragment;
    }

    public SModNewsNewsListFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Request code 3 is the one openDetallNoticia uses; the detail screen returns a
            // position, which is scrolled to only when it falls within the list's current row
            // count.
            if (requestCode == 3) {
                if (data.getExtras().containsKey("BundleIntCurrentItemPosition")) {
                    int intPosition = data.getExtras().getInt("BundleIntCurrentItemPosition");
                    if (intPosition < listNoticies.getCount()) {
                        listNoticies.smoothScrollToPosition(intPosition);
                    }

                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restore last state for categoria pare ID
            if (savedInstanceState.containsKey(KEY_CATEGORIA_PARE_ID)) {
                intIDCategoriaPare = savedInstanceState
                        .getInt(KEY_CATEGORIA_PARE_ID);

            }
            if (savedInstanceState.containsKey(KEY_CATEGORIA_PARE_TITOL)) {
                strCategoriPareTitol = savedInstanceState
                        .getString(KEY_CATEGORIA_PARE_TITOL);

            }
        }
        // Cleared on creation so a recreated fragment is free to start loading.
        isLoadingData = false;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CATEGORIA_PARE_ID, intIDCategoriaPare);
        outState.putString(KEY_CATEGORIA_PARE_TITOL, strCategoriPareTitol);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news_list, container, false);
        initControls();
        // Resets paging only when no items are held; a kept adapter is attached to the new list.
        if (arrayNoticies == null || arrayNoticies.size() == 0) {
            intCurrentPage = 0;
        }
        if (adapterLlistat != null) {
            listNoticies.setAdapter(adapterLlistat);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when nothing is held, so returning from another screen keeps the rows already
        // loaded without a new request.
        if (arrayNoticies == null || arrayNoticies.size() == 0) {
            getDadesLlistat();
        }
    }

    /**
     * Metode per inicialitzar els controls necessaris
     */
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
        // Four colours for the refresh spinner.
        swipeToRefreshLayout.setColorSchemeResources(R.color.smodnews_refresh_loading_color_1,
                R.color.smodnews_refresh_loading_color_2,
                R.color.smodnews_refresh_loading_color_3,
                R.color.smodnews_refresh_loading_color_4);

        //Applicar estils
        txtNoResults.setCustomFontByFontName(SNewsStyleManager.Current(getActivity()).getStyle().getStrFontFamily(), getActivity());
        txtNoResults.setTextSize(SNewsStyleManager.Current(getActivity()).getStyle().getFontSize());
        txtNoResults.setTextColor(SNewsStyleManager.Current(getActivity()).getStyle().getFontColor(getActivity()));
        swipeToRefreshLayout.setBackgroundColor(SNewsStyleManager.Current(getActivity()).getStyle().getBackgroundColor());
        RelativeLayout layoutContainer = (RelativeLayout) view.findViewById(R.id.layout_content);
        layoutContainer.setBackgroundColor(SNewsStyleManager.Current(getActivity()).getStyle().getBackgroundColor());

        listNoticies.setOnScrollListener(onScrollListener);

    }

    /**
     * Metode per recuperar les dades del llistat
     */
    private void getDadesLlistat() {
        if (!isLoadingData) {

            // Set before the request so scroll events arriving during it cannot start another
            // page.
            isLoadingData = true;

            // Created lazily with the application context and reused for later pages and
            // refreshes.
            if (dataManager == null) {
                dataManager = new DataManagerSModNews(getActivity().getApplicationContext());
            }

            // Requests page intCurrentPage with 20 items for the parent category, passing true for
            // both boolean flags where refreshLlistat passes false.
            dataManager.getNoticiesList(intCurrentPage, 20, "data", 1, intIDCategoriaPare, strCategoriPareTitol, true, true,
                    new SDataManagerListener() {

                        @Override
                        public void onCompletion(Object Result) {
                            // A null result changes nothing here, so isLoadingData stays set and
                            // the progress bar stays visible.
                            if (Result != null) {

                                // The total is stored before merging so that
                                // getNumElementsNextLoading, called inside updateDadesLlistat,
                                // sees the new value.
                                intTotalNoticies = ((SModNewsNoticiaResponse) Result)
                                        .getIntTotal();
                                updateDadesLlistat(((SModNewsNoticiaResponse) Result)
                                        .getArrayNoticies());
                                isLoadingData = false;
                                pbLoading.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Object Result) {
                            isLoadingData = false;
                            pbLoading.setVisibility(View.GONE);

                            if (arrayNoticies == null || arrayNoticies.size() == 0) {
                                txtNoResults.setVisibility(View.VISIBLE);
                            } else {
                                txtNoResults.setVisibility(View.GONE);
                            }

                            // For this message the total is cut to the number already loaded; the
                            // adapter then shows no loading rows, and the onScroll test
                            // intTotalNoticies > size fails, so no further pages are requested.
                            if (((SModNewsNoticiaResponse) Result).getStrMsg().equals("Error de connexio paginada")) {
                                if (intTotalNoticies != arrayNoticies.size()) {
                                    if (adapterLlistat != null) {
                                        adapterLlistat.setMaxItems(arrayNoticies.size());
                                        intTotalNoticies = arrayNoticies.size();
                                        adapterLlistat.notifyDataSetChanged();
                                    }

                                }
                            }


                        }
                    });
        }
    }

    /**
     * Public so the activity's refresh menu item can call it; it is gated by the same loading flag
     * as page loads.
     */
    public void refreshLlistat() {
        if (!isLoadingData) {
            swipeToRefreshLayout.setRefreshing(true);
            isLoadingData = true;

            if (dataManager == null) {
                dataManager = new DataManagerSModNews(getActivity().getApplicationContext());
            }
            // Always asks for page 0, only to compare its total with the one already held.
            dataManager.getNoticiesList(0, 20, "data", 1, intIDCategoriaPare, strCategoriPareTitol, false, false,
                    new SDataManagerListener() {

                        @Override
                        public void onCompletion(Object Result) {
                            if (Result != null) {
                                try {
                                    // Only the totals are compared: if 45 were reported before and
                                    // 45 are reported now, the new items are dropped and a
                                    // no-changes toast is shown; otherwise the list is rebuilt
                                    // from page 0.
                                    if (intTotalNoticies != ((SModNewsNoticiaResponse) Result)
                                            .getIntTotal()) {
                                        //Esborrar arrays
                                        intCurrentPage = 0;
                                        // Clearing makes updateDadesLlistat treat the data as a
                                        // first load and adopt the new page as the list; because
                                        // the adapter holds this same list object, its rows empty
                                        // at the same time.
                                        if (arrayNoticies != null) {
                                            arrayNoticies.clear();
                                        }


                                        intTotalNoticies = ((SModNewsNoticiaResponse) Result)
                                                .getIntTotal();
                                        updateDadesLlistat(((SModNewsNoticiaResponse) Result)
                                                .getArrayNoticies());
                                    } else {
                                        Toast.makeText(getActivity(), R.string.smodnews_nl_refresh_no_changes, Toast.LENGTH_SHORT).show();
                                    }
                                    isLoadingData = false;
                                    swipeToRefreshLayout.setRefreshing(false);
                                    pbLoading.setVisibility(View.GONE);
                                } catch (Exception ex) {
                                }
                            }
                        }

                        @Override
                        public void onError(Object Result) {
                            isLoadingData = false;
                            pbLoading.setVisibility(View.GONE);
                            swipeToRefreshLayout.setRefreshing(false);
                            Toast.makeText(getActivity(), R.string.smodnews_nl_refresh_error, Toast.LENGTH_SHORT).show();

                        }
                    });
        }
    }

    /**
     * Metode per actualitzar la informació del llistat de noticies despres de recuperar les dades abans carregades
     *
     * @param array noticies recuperades
     */
    protected void updateDadesLlistat(List<SModNewsNoticia> array) {
        // The first load, or one after a clear, adopts the incoming list itself as arrayNoticies;
        // later pages are appended to it.
        try {
            if (arrayNoticies == null || arrayNoticies.size() == 0) {
                //Es la primera vegada
                arrayNoticies = array;
            } else {
                arrayNoticies.addAll(array);
            }
            if (adapterLlistat == null) {
                // The adapter is built once, with the total as its item limit and the next page's
                // size as its count of loading rows.
                adapterLlistat = new NoticiesListItemAdapterExpandible(
                        getActivity(), R.layout.smodnews_item_noticies_list,
                        arrayNoticies);
                adapterLlistat.setMaxItems(intTotalNoticies);
                adapterLlistat.setNumLoadingItems(getNumElementsNextLoading());
                listNoticies.setAdapter(adapterLlistat);
            } else {
                // arrayItems is reassigned because arrayNoticies may be a different list object
                // after a refresh.
                adapterLlistat.arrayItems = arrayNoticies;
                adapterLlistat.setMaxItems(intTotalNoticies);
                adapterLlistat.setNumLoadingItems(getNumElementsNextLoading());
                adapterLlistat.notifyDataSetChanged();
            }
            // The no-results text is shown only when the merged list is empty.
            if (arrayNoticies.size() == 0) {
                txtNoResults.setVisibility(View.VISIBLE);
            } else {
                txtNoResults.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Returns how many rows the next page will bring: 20 in general, the remainder on the last
     * page, and 0 once everything is loaded. With a total of 45 on page 1, 45 <= 60 gives 45 - 40
     * = 5; on page 0, 45 <= 40 fails so it returns 20; with a total of 15 on page 0, 15 - 20 = -5
     * is clamped to 0.
     */
    private int getNumElementsNextLoading() {
        if (intTotalNoticies != arrayNoticies.size()) {
            int intRestants = 20;
            if (intTotalNoticies <= ((intCurrentPage + 2) * 20)) {
                intRestants = intTotalNoticies - ((intCurrentPage + 1) * 20);
            }
            if (intRestants < 0) {
                return 0;
            } else {
                return intRestants;
            }
        } else {
            return 0;
        }


    }

    /**
     * The page index is increased before the request because getDadesLlistat reads intCurrentPage
     * as the page to fetch.
     */
    protected void getMoreNoticies() {
        if (!isLoadingData) {
            intCurrentPage++;
            getDadesLlistat();
        }
    }

    /**
     * Metode per obrir la vista amb el detall de la noticia seleccionada
     *
     * @param itemNoticia noticia seleccionada
     * @param intPositionInArrayNoticies posicio de la noticia al llistat
     */
    protected void openDetallNoticia(SModNewsNoticia itemNoticia, int intPositionInArrayNoticies) {
        // Passes the item's id, the category title and its list position; request code 3 routes
        // the result to the scroll-back branch of onActivityResult.
        Intent intent = new Intent(getActivity(), SModNewsNewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(SModNewsNewsDetailActivity.BUNDLE_ID_CURRENT_NEW, itemNoticia.getIntIdNoticia());
        bundle.putString(SModNewsNewsDetailActivity.BUNDLE_CATEGORIA_PARE_TITOL, strCategoriPareTitol);
        bundle.putInt(SModNewsNewsDetailActivity.BUNDLE_POS_IN_ARRAY, intPositionInArrayNoticies);
        intent.putExtras(bundle);
        startActivityForResult(intent, 3);
    }

    /**
     * Request code 2 has no branch in onActivityResult, so returning from favourites only reaches
     * the superclass.
     */
    public void openPreferits() {
        Intent intent = new Intent(getActivity(), SModNewsFavoritesListActivity.class);
        startActivityForResult(intent, 2);
    }


}
