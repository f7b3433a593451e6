/*
 * Shows a paged, pull-to-refresh list of news categories: either the root categories or the
 * subcategories of one parent. Loading is driven by onResume for the first page, by scrolling near
 * the end for later pages of 20, and by the swipe gesture for a refresh from page 0. All three
 * paths share the isLoadingData guard, intCurrentPage and intTotalCategories, and funnel results
 * into updateDadesLlistat, which owns arrayCategories and the adapter. Tapping a row opens either
 * a subcategory list or a news list for that category.
 */
package com.alletia.smodnews;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alletia.smodnews.adapters.CategoriesListItemAdapterExpandible;
import com.alletia.smodnews.datamanager.DataManagerSModNews;
import com.alletia.smodnews.datamanager.SDataManagerListener;
import com.alletia.smodnews.model.SModNewsCategoria;
import com.alletia.smodnews.model.SModNewsCategoriaResponse;
import com.alletia.smodnews.model.SModNewsConfig;
import com.alletia.smodnews.objects.SNewsFragment;
import com.alletia.smodnews.objects.TextViewCustomFont;
import com.alletia.smodnews.styles.SNewsStyleManager;

import java.util.ArrayList;

/**
 * Pages are fixed at 20 items; the same constant appears in the data requests, in
 * getNumElementsNextLoading and in the scroll trigger, so they must change together.
 */
public class SModNewsCategoriesListFragment extends SNewsFragment {
    public static final String KEY_CAPCALERA_NEEDED = "CategoriesListFragment:capcalera_needed";
    public static final String KEY_CATEGORIA_PARE = "CategoriesListFragment:categoriaPare";
    private CategoriesListItemAdapterExpandible adapterLlistat;
    private boolean capcaleraNeeded = true; // Variable per indicar si el fragment d'aquest banner necessita capçalera.
    private SModNewsCategoria categoriaPare; // Indica si volem la llista de subcategories d'una categoria, o bé la llista de categories arrel.
    public SModNewsConfig config;
    private DataManagerSModNews dataManager;
    private int intCurrentPage; // Indiquem en quina pàgina de dades estem situats.
    /**
     * Compared with arrayCategories.size() to decide whether more pages exist, and passed to the
     * adapter as its maximum item count.
     */
    private int intTotalCategories; // Nombre total de categories de l'API sense paginar.
    /**
     * Set before any request and cleared in its callbacks; every loading entry point returns early
     * while it is true, so only one request runs at a time.
     */
    private boolean isLoadingData; // Info de si estant caregant la informació de la web o no
    private LinearLayout layoutCapcalera;
    private ListView listCategories;
    private ProgressBar pbLoading;
    private SwipeRefreshLayout swipeToRefreshLayout; // SwipeLayout per fer el "Swipe to refresh" de l'aplicació de noticies
    private TextViewCustomFont txtNoResults;
    public ArrayList<SModNewsCategoria> arrayCategories; // Array d'objectes de categories.
    private View view;

    /**
     * Two-argument form that shows no header, since it passes false for capcaleraNeeded.
     */
    public static SModNewsCategoriesListFragment newInstance(final SModNewsConfig smodNewsConfig, SModNewsCategoria categoria) {
        return SModNewsCategoriesListFragment.newInstance(smodNewsConfig, categoria, false);
    }

    /**
     * A null category is replaced by an empty SModNewsCategoria, so categoriaPare is not null
     * afterwards; the rest of the class reads its id, and initCapcalera treats an id of 0 as the
     * root list with no header.
     */
    public static SModNewsCategoriesListFragment newInstance(final SModNewsConfig smodNewsConfig, SModNewsCategoria categoria, boolean capcaleraNeeded) {
        SModNewsCategoriesListFragment fragment = new SModNewsCategoriesListFragment();
        if (categoria != null) {
            fragment.categoriaPare = categoria;
        } else {
            fragment.categoriaPare = new SModNewsCategoria();
        }
        fragment.config = smodNewsConfig;
        fragment.capcaleraNeeded = capcaleraNeeded;
        return fragment;
    }

    @Override
    public void onCreate(Bundle outState) {
        super.onCreate(outState);
        // Restores the two values written by onSaveInstanceState, overriding what newInstance set
        // when the fragment is recreated.
        if (outState != null && outState.containsKey(KEY_CATEGORIA_PARE)) {
            this.categoriaPare = outState.getParcelable(KEY_CATEGORIA_PARE);
        }
        if (outState != null && outState.containsKey(KEY_CAPCALERA_NEEDED)) {
            this.capcaleraNeeded = outState.getBoolean(KEY_CAPCALERA_NEEDED);
        }
        // Cleared here so a recreated fragment is not blocked by a flag left from an earlier
        // request.
        this.isLoadingData = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_CATEGORIA_PARE, this.categoriaPare);
        outState.putBoolean(KEY_CAPCALERA_NEEDED, this.capcaleraNeeded);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_categories_list, container, false);
        initControls();
        initCapcalera();
        return this.view;
    }

    private void initControls() {
        // Keeps the current page when categories are already held, so a rebuilt view continues
        // paging from where it was.
        if (this.arrayCategories == null || this.arrayCategories.size() == 0) {
            this.intCurrentPage = 0;
        }
        this.swipeToRefreshLayout = (SwipeRefreshLayout) this.view.findViewById(R.id.swipe_container);
        this.swipeToRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe gesture goes through refreshLlistatCategories, which always reloads
                // from page 0.
                SModNewsCategoriesListFragment.this.refreshLlistatCategories();
            }
        });
        this.swipeToRefreshLayout.setColorSchemeResources(com.alletia.sbaseobjects.R.color.colorPrimary);
        this.swipeToRefreshLayout.setBackgroundColor(SNewsStyleManager.Current(getActivity()).getStyle().getBackgroundColor());
        this.listCategories = (ListView) this.view.findViewById(R.id.listCategories);
        this.listCategories.setOnScrollListener(this.onScrollListener);
        this.listCategories.setOnItemClickListener(this.onItemClickListener);
        this.txtNoResults = (TextViewCustomFont) this.view.findViewById(R.id.txtNoResults);
        this.pbLoading = (ProgressBar) this.view.findViewById(R.id.pbLoading);
        this.layoutCapcalera = (LinearLayout) this.view.findViewById(R.id.layoutCapcalera);
        this.txtNoResults.setCustomFontByFontName(SNewsStyleManager.Current(getActivity()).getStyle().getStrFontFamily(), getActivity());
        this.txtNoResults.setTextSize(SNewsStyleManager.Current(getActivity()).getStyle().getFontSize());
        this.txtNoResults.setTextColor(SNewsStyleManager.Current(getActivity()).getStyle().getFontColor(getActivity()));
    }

    private void initCapcalera() {
        // The header is added only for a real parent category (id other than 0) and only when the
        // caller asked for it; for the root list the header container stays empty.
        if (this.categoriaPare != null && this.categoriaPare.getIntIdCategoria() != 0 && this.capcaleraNeeded) {
            LinearLayout itemCapcalera = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.smodnews_item_capcalera_categoria, null);
            TextViewCustomFont textViewCapcalera = (TextViewCustomFont) itemCapcalera.findViewById(R.id.capcaleraTitol);
            itemCapcalera.setBackgroundColor(SNewsStyleManager.Current(getActivity()).getStyle().getSectionHeaderStyle().getBackgroundColor());
            textViewCapcalera.setCustomFontByFontName(SNewsStyleManager.Current(getActivity()).getStyle().getSectionHeaderStyle().getStrFontFamily(), getActivity());
            textViewCapcalera.setTextSize(SNewsStyleManager.Current(getActivity()).getStyle().getSectionHeaderStyle().getFontSize());
            textViewCapcalera.setTextColor(SNewsStyleManager.Current(getActivity()).getStyle().getSectionHeaderStyle().getFontColor());
            textViewCapcalera.setText(this.categoriaPare.getStrTitle());
            this.layoutCapcalera.addView(itemCapcalera);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no data yet the first page is requested; otherwise the held list is rebound, which
        // also attaches the adapter to a ListView recreated by onCreateView.
        if (this.arrayCategories == null || this.arrayCategories.size() == 0) {
            this.intCurrentPage = 0;
            getDadesLlistat();
            return;
        }
        // Passing true replaces rather than appends, so the held items are not added a second
        // time.
        updateDadesLlistat(this.arrayCategories, true);
        this.isLoadingData = false;
        this.pbLoading.setVisibility(View.GONE);
    }

    /**
     * Requests page intCurrentPage of 20 items for the parent category; the result is appended
     * unless it is page 0. Unlike the refresh call, the last boolean argument is true.
     */
    private void getDadesLlistat() {
        if (!this.isLoadingData) {
            this.isLoadingData = true;
            // The data manager is created lazily with the application context and the module id
            // from config, so config must be set before the first load.
            if (this.dataManager == null) {
                this.dataManager = new DataManagerSModNews(getActivity().getApplicationContext(), this.config.getIntIdModul());
            }
            this.dataManager.getCategoriesList(this.intCurrentPage, 20, "data", 1, this.categoriaPare.getIntIdCategoria(), true, new SDataManagerListener() {
                @Override
                public void onCompletion(Object o) {
                    if (o != null) {
                        SModNewsCategoriaResponse response = (SModNewsCategoriaResponse) o;
                        SModNewsCategoriesListFragment.this.intTotalCategories = response.getIntTotal();
                        // Page 0 replaces the list; any later page is appended to the items
                        // already loaded.
                        SModNewsCategoriesListFragment.this.updateDadesLlistat(response.getArrayCategories(), SModNewsCategoriesListFragment.this.intCurrentPage == 0);
                        SModNewsCategoriesListFragment.this.isLoadingData = false;
                        SModNewsCategoriesListFragment.this.pbLoading.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Object o) {
                    SModNewsCategoriaResponse result = (SModNewsCategoriaResponse) o;
                    SModNewsCategoriesListFragment.this.isLoadingData = false;
                    SModNewsCategoriesListFragment.this.pbLoading.setVisibility(View.GONE);
                    // The empty message appears only if nothing has been loaded so far; a failure
                    // on a later page keeps the existing rows visible.
                    if (SModNewsCategoriesListFragment.this.arrayCategories == null || SModNewsCategoriesListFragment.this.arrayCategories.size() == 0) {
                        SModNewsCategoriesListFragment.this.txtNoResults.setVisibility(View.VISIBLE);
                    } else {
                        SModNewsCategoriesListFragment.this.txtNoResults.setVisibility(View.GONE);
                    }
                    // On the paginated-connection error message the expected total is lowered to
                    // the number already loaded; for example 40 loaded of 55 makes both the
                    // adapter maximum and intTotalCategories 40, so the onScroll check stops
                    // asking for more pages.
                    if (result.getStrMsg().equals("Error de connexio paginada")) {
                        if (SModNewsCategoriesListFragment.this.intTotalCategories != SModNewsCategoriesListFragment.this.arrayCategories.size() && SModNewsCategoriesListFragment.this.adapterLlistat != null) {
                            SModNewsCategoriesListFragment.this.adapterLlistat.setMaxItems(SModNewsCategoriesListFragment.this.arrayCategories.size());
                            SModNewsCategoriesListFragment.this.intTotalCategories = SModNewsCategoriesListFragment.this.arrayCategories.size();
                            SModNewsCategoriesListFragment.this.adapterLlistat.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * Always fetches page 0 and decides whether anything changed only by comparing the returned
     * total with intTotalCategories; the same total leaves the list as it is and shows the
     * no-changes toast.
     */
    public void refreshLlistatCategories() {
        if (!this.isLoadingData) {
            this.swipeToRefreshLayout.setRefreshing(true);
            this.isLoadingData = true;
            if (this.dataManager == null) {
                this.dataManager = new DataManagerSModNews(getActivity().getApplicationContext(), this.config.getIntIdModul());
            }
            this.dataManager.getCategoriesList(0, 20, "data", 1, this.categoriaPare.getIntIdCategoria(), false, new SDataManagerListener() {
                @Override
                public void onCompletion(Object o) {
                    if (o != null) {
                        try {
                            SModNewsCategoriaResponse response = (SModNewsCategoriaResponse) o;
                            if (SModNewsCategoriesListFragment.this.intTotalCategories != response.getIntTotal()) {
                                // A changed total resets paging to page 0 and replaces the list
                                // with the fresh first page.
                                SModNewsCategoriesListFragment.this.intCurrentPage = 0;
                                if (SModNewsCategoriesListFragment.this.arrayCategories != null) {
                                    SModNewsCategoriesListFragment.this.arrayCategories.clear();
                                }
                                SModNewsCategoriesListFragment.this.intTotalCategories = response.getIntTotal();
                                SModNewsCategoriesListFragment.this.updateDadesLlistat(response.getArrayCategories(), true);
                            } else {
                                Toast.makeText(SModNewsCategoriesListFragment.this.getActivity(), R.string.smodnews_nl_refresh_no_changes, Toast.LENGTH_SHORT).show();
                            }
                            SModNewsCategoriesListFragment.this.isLoadingData = false;
                            SModNewsCategoriesListFragment.this.swipeToRefreshLayout.setRefreshing(false);
                            SModNewsCategoriesListFragment.this.pbLoading.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onError(Object o) {
                    SModNewsCategoriesListFragment.this.isLoadingData = false;
                    SModNewsCategoriesListFragment.this.pbLoading.setVisibility(View.GONE);
                    SModNewsCategoriesListFragment.this.swipeToRefreshLayout.setRefreshing(false);
                    Toast.makeText(SModNewsCategoriesListFragment.this.getActivity(), R.string.smodnews_nl_refresh_error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Replaces the list when it is empty or clearList is set, and appends otherwise. Assignment
     * makes arrayCategories the caller's own list object, and the adapter is pointed at that same
     * object. The adapter is rebuilt when it has no items, and otherwise reused and refreshed with
     * the current total and the expected size of the next page.
     */
    protected void updateDadesLlistat(ArrayList<SModNewsCategoria> arrayCategoriesToAdd, boolean clearList) {
        if (this.arrayCategories == null || this.arrayCategories.size() == 0 || clearList) {
            this.arrayCategories = arrayCategoriesToAdd;
        } else {
            this.arrayCategories.addAll(arrayCategoriesToAdd);
        }
        if (this.adapterLlistat == null || this.adapterLlistat.arrayItems == null || this.adapterLlistat.arrayItems.size() == 0) {
            this.adapterLlistat = new CategoriesListItemAdapterExpandible(getActivity(), R.layout.smodnews_item_categories_list, this.arrayCategories);
            this.adapterLlistat.setMaxItems(this.intTotalCategories);
            this.adapterLlistat.setNumLoadingItems(getNumElementsNextLoading());
            this.listCategories.setAdapter(this.adapterLlistat);
        } else {
            // After onCreateView builds a new ListView it has no adapter yet, so the kept adapter
            // is attached again here.
            if (this.listCategories.getAdapter() == null) {
                this.listCategories.setAdapter(this.adapterLlistat);
            }
            this.adapterLlistat.arrayItems = this.arrayCategories;
            this.adapterLlistat.setMaxItems(this.intTotalCategories);
            this.adapterLlistat.setNumLoadingItems(getNumElementsNextLoading());
            this.adapterLlistat.notifyDataSetChanged();
        }
        // Toggles the empty message to match what was just loaded.
        if (this.arrayCategories.size() == 0) {
            this.txtNoResults.setVisibility(View.VISIBLE);
        } else {
            this.txtNoResults.setVisibility(View.GONE);
        }
    }

    // Nombre d'elements que es carregaran a la pàgina següent.
    private int getNumElementsNextLoading() {
        // Counts how many rows the next page will bring, with 20 per page. Page 0 with total 35
        // and 20 loaded gives 35 ≤ 40, so 35 − 20 = 15; total 100 gives 100 > 40, so 20. It
        // returns 0 when all items are loaded or the difference is negative.
        if (this.intTotalCategories != this.arrayCategories.size()) {
            if (this.intTotalCategories <= (this.intCurrentPage + 2) * 20) {
                int numElements = this.intTotalCategories - ((this.intCurrentPage + 1) * 20);
                if (numElements >= 0) {
                    return numElements;
                }
                return 0;
            }
            return 20;
        }
        return 0;
    }

    /**
     * The page counter is advanced only when no request is running, so a skipped call does not
     * change the page.
     */
    protected void getMoreCategories() {
        if (!this.isLoadingData) {
            this.intCurrentPage++;
            getDadesLlistat();
        }
    }

    /**
     * Opens another category list for the tapped category. A banner category without a title gets
     * no header; any other category gets one.
     */
    protected void openLlistatSubcategories(SModNewsCategoria categoria) {
        Intent intent = new Intent(getActivity(), SModNewsCategoriesListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(SModNewsCategoriesListActivity.BUNDLE_CATEGORIA_PARE, categoria);
        bundle.putParcelable("bundle_config_module", this.config);
        if (categoria.isBanner()) {
            if (categoria.getStrTitle() == null || categoria.getStrTitle().equals("")) {
                bundle.putBoolean(SModNewsCategoriesListActivity.BUNDLE_CAPCALERA_NEEDED, false);
            } else {
                bundle.putBoolean(SModNewsCategoriesListActivity.BUNDLE_CAPCALERA_NEEDED, true);
            }
        } else {
            bundle.putBoolean(SModNewsCategoriesListActivity.BUNDLE_CAPCALERA_NEEDED, true);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The news list receives only the category id and title, plus the module config.
     */
    protected void openLlistatNoticies(SModNewsCategoria categoria) {
        Intent intent = new Intent(getActivity(), SModNewsNewsListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_config_module", this.config);
        bundle.putInt(SModNewsNewsListActivity.BUNDLE_CATEGORIA_PARE_ID, categoria.getIntIdCategoria());
        bundle.putString(SModNewsNewsListActivity.BUNDLE_CATEGORIA_PARE_TITOL, categoria.getStrTitle());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the favourites list with request code 2.
     */
    protected void openPreferits() {
        Intent intent = new Intent(getActivity(), SModNewsFavoritesListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_config_module", this.config);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
    }

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Loads the next page when the last row is visible, fewer items are loaded than the
            // total, nothing is loading, and the next page still starts before the total. With
            // total 35 on page 0, 20 < 35 requests page 1; after it arrives with 35 items the
            // first check fails.
            if (SModNewsCategoriesListFragment.this.arrayCategories != null && SModNewsCategoriesListFragment.this.intTotalCategories > SModNewsCategoriesListFragment.this.arrayCategories.size() && firstVisibleItem + visibleItemCount >= totalItemCount && !SModNewsCategoriesListFragment.this.isLoadingData && (SModNewsCategoriesListFragment.this.intCurrentPage + 1) * 20 < SModNewsCategoriesListFragment.this.intTotalCategories) {
                SModNewsCategoriesListFragment.this.getMoreCategories();
            }
            // El "swipe to refresh" només s'activa quan la llista és a dalt de tot.
            boolean enable = true;
            // An empty or missing list keeps swipe-to-refresh enabled.
            if (!(SModNewsCategoriesListFragment.this.listCategories == null || SModNewsCategoriesListFragment.this.listCategories.getChildCount() == 0)) {
                enable = SModNewsCategoriesListFragment.this.listCategories.getChildAt(0).getTop() >= 0;
            }
            SModNewsCategoriesListFragment.this.swipeToRefreshLayout.setEnabled(enable);
        }
    };
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // The clicked position indexes arrayCategories directly, so adapter rows must match
            // that list one to one.
            SModNewsCategoria categoria = SModNewsCategoriesListFragment.this.arrayCategories.get(position);
            // Categories with subcategories open another category list; all others open the news
            // list for that category.
            if (categoria.hasSubcategories) {
                SModNewsCategoriesListFragment.this.openLlistatSubcategories(categoria);
            } else {
                SModNewsCategoriesListFragment.this.openLlistatNoticies(categoria);
            }
        }
    };

}
