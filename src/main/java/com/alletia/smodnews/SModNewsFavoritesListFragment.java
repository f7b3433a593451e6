/*
 * Shows the user's favorite news items in a list and lets them open or remove one. onResume calls
 * getDadesLlistat when nothing is loaded yet. Its callback passes the result to
 * updateDadesLlistat, which refills the shared arrayNoticies and updates the adapter and
 * empty-state text. Tapping an item opens the detail activity with request code 3, and returning
 * from it reloads the list. A long press records the position and shows a dialog whose delete
 * button calls updatePreferitState, and success reloads the list.
 */
package com.alletia.smodnews;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alletia.smodnews.adapters.NoticiesListItemAdapterExpandible;
import com.alletia.smodnews.datamanager.DataManagerSModNews;
import com.alletia.smodnews.datamanager.SDataManagerListener;
import com.alletia.smodnews.model.SModNewsNoticia;
import com.alletia.smodnews.objects.SNewsFragment;
import com.alletia.smodnews.objects.TextViewCustomFont;
import com.alletia.smodnews.styles.SNewsStyleManager;

import java.util.ArrayList;

public class SModNewsFavoritesListFragment extends SNewsFragment {


    /**
     * Inflated root view, set in onCreateView before initControls, which looks up every child view
     * through it.
     */
    private View view;

    /**
     * Set while a favorites request is running so that a second getDadesLlistat call does nothing
     * until the first one finishes.
     */
    private boolean isLoadingData = false;
    private ListView listFavorites;
    private ProgressBar pbLoading;
    private TextViewCustomFont txtNoResults;
    /**
     * After the first load the adapter holds this same list object, and both click listeners index
     * into it by list position.
     */
    public ArrayList<SModNewsNoticia> arrayNoticies;
    private NoticiesListItemAdapterExpandible adapterLlistat;

    private DataManagerSModNews dataManager;
    /**
     * Written by the long-click listener and read later by removeFromFavorite, once the user
     * confirms in the dialog.
     */
    private int posNewsSelected;

    Dialog dialogMenu;
    private Button btnEliminar;

    public static SModNewsFavoritesListFragment newInstance() {
        return new SModNewsFavoritesListFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 is the one openDetallNoticia uses, so favorites are reloaded from storage
        // whenever the detail screen returns.
        if (requestCode == 3) { // Des del detall
            getDadesLlistat();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is not attached to the container here because the fragment manager attaches the
        // returned view itself.
        view = inflater.inflate(R.layout.fragment_favorites_list, container,
                false);

        initControls();
        return view;

    }

    public void initControls() {

        listFavorites = (ListView) view.findViewById(R.id.listFavorites);
        listFavorites.setOnItemClickListener(onItemClickListener);
        listFavorites.setOnItemLongClickListener(onItemLongClickListener);

        txtNoResults = (TextViewCustomFont) view
                .findViewById(R.id.txtNoResults);
        pbLoading = (ProgressBar) view.findViewById(R.id.pbLoading);
        // The empty-state text and the background take font, size and colors from the current
        // SNewsStyleManager style.
        txtNoResults.setCustomFontByFontName(SNewsStyleManager.Current(getActivity()).getStyle().getStrFontFamily(), getActivity());
        txtNoResults.setTextSize(SNewsStyleManager.Current(getActivity()).getStyle().getFontSize());
        txtNoResults.setTextColor(SNewsStyleManager.Current(getActivity()).getStyle().getFontColor(getActivity()));

        RelativeLayout layout_content = (RelativeLayout) view.findViewById(R.id.layout_content);
        layout_content.setBackgroundColor(SNewsStyleManager.Current(getActivity()).getStyle().getBackgroundColor());

    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads only when the list is still empty, so returning to this screen keeps the shown
        // items. Later reloads come from onActivityResult or from a removal.
        if (arrayNoticies == null || arrayNoticies.size() == 0) {
            getDadesLlistat();
        }

        prepareActivityResult();
    }

    private void prepareActivityResult() {

    }

    private void getDadesLlistat() {
        if (!isLoadingData) {
            isLoadingData = true;
            // The list is made INVISIBLE rather than GONE, so it keeps its layout space while the
            // progress bar is shown.
            pbLoading.setVisibility(View.VISIBLE);
            txtNoResults.setVisibility(View.GONE);
            listFavorites.setVisibility(View.INVISIBLE);

            // The data manager is created on the first load from the application context.
            // removeFromFavorite relies on it already existing, which holds because items only
            // appear after a load.
            if(dataManager==null){
                dataManager = new DataManagerSModNews(getActivity().getApplicationContext());
            }
            dataManager.getNoticiesPreferides(new SDataManagerListener() {
                @Override
                public void onCompletion(Object result) {

                    if (result != null) {

                        // The data manager is expected to deliver an ArrayList of news items; the
                        // cast is unchecked.
                        ArrayList<SModNewsNoticia> array = (ArrayList<SModNewsNoticia>)result;

                        updateDadesLlistat(array);

                        isLoadingData = false;
                        pbLoading.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onError(Object error) {
                    isLoadingData = false;
                    pbLoading.setVisibility(View.GONE);

                    // On error, items already shown stay visible; the no-results text appears only
                    // if nothing was loaded before.
                    if (arrayNoticies == null || arrayNoticies.size() == 0) {
                        txtNoResults.setVisibility(View.VISIBLE);
                    } else {
                        txtNoResults.setVisibility(View.GONE);
                        listFavorites.setVisibility(View.VISIBLE);
                    }
                }
            });


        }
    }

    protected void updateDadesLlistat(ArrayList<SModNewsNoticia> arrayNews) {
        // The first load adopts the returned list. Later loads empty the existing list (removeAll
        // on itself) and copy the new items in, so the adapter keeps pointing at the same object.
        if (arrayNoticies == null || arrayNoticies.size() == 0) {
            arrayNoticies = arrayNews;
        } else {
            arrayNoticies.removeAll(arrayNoticies);
            arrayNoticies.addAll(arrayNews);
        }

        // The adapter is built once. Both branches set its max items to the current size and its
        // loading items to 0, so 5 favorites give a limit of 5.
        if (adapterLlistat == null) {
            adapterLlistat = new NoticiesListItemAdapterExpandible(
                    getActivity(),
                    R.layout.smodnews_item_noticies_list, arrayNoticies);
            adapterLlistat.setMaxItems(arrayNoticies.size());
            adapterLlistat.setNumLoadingItems(0);
            listFavorites.setAdapter(adapterLlistat);
        } else {

            adapterLlistat.arrayItems = arrayNoticies;
            adapterLlistat.setMaxItems(arrayNoticies.size());
            adapterLlistat.setNumLoadingItems(0);
            adapterLlistat.notifyDataSetChanged();

        }

        // An empty result shows the no-results text. Otherwise the list hidden during loading is
        // made visible again.
        if (arrayNoticies.size() == 0) {
            txtNoResults.setVisibility(View.VISIBLE);
        } else {
            txtNoResults.setVisibility(View.GONE);
            listFavorites.setVisibility(View.VISIBLE);
        }
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The clicked position indexes arrayNoticies directly, so it must match the adapter's
            // item order.
            openDetallNoticia(arrayNoticies.get(position), position);
        }
    };

    protected void openDetallNoticia(SModNewsNoticia modNewsNoticia,
                                     int position) {
        // The detail screen receives the news id, its category title, its position in this list
        // and a flag saying it was opened from favorites.
        Intent k = new Intent(getActivity(), SModNewsNewsDetailActivity.class);
        Bundle b = new Bundle();
        b.putInt(SModNewsNewsDetailActivity.BUNDLE_ID_CURRENT_NEW,
                modNewsNoticia.getIntIdNoticia());
        b.putString(SModNewsNewsDetailActivity.BUNDLE_CATEGORIA_PARE_TITOL,
                modNewsNoticia.strCategoriaTitol);
        b.putInt(SModNewsNewsDetailActivity.BUNDLE_POS_IN_ARRAY, position);
        b.putBoolean(SModNewsNewsDetailActivity.BUNDLE_COMING_FROM_FAVORITES, true);
        k.putExtras(b);
        startActivityForResult(k,
                3);
    }

    AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                       long id) {
            // The position is stored because the removal happens later, from the dialog's button
            // callback.
            posNewsSelected = position;

            showMenuLongClick();

            return true;
        }
    };


    private void removeFromFavorite(){

        // Uses the position saved by the long click. The matching item is sent to
        // updatePreferitState.
        SModNewsNoticia noticia = arrayNoticies.get(posNewsSelected);

        dataManager.updatePreferitState(noticia, new SDataManagerListener() {
            @Override
            public void onCompletion(Object result) {

                // After a successful update, the whole favorites list is fetched again instead of
                // removing the row locally. A failure only shows a toast and leaves the list as it
                // was.
                getDadesLlistat();

            }

            @Override
            public void onError(Object error) {
                Toast.makeText(getActivity(), R.string.smodnews_nd_error_fav,Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showMenuLongClick() {

        // Builds a new untitled dialog on each long press; back or a touch outside closes it
        // without doing anything.
        dialogMenu = new Dialog(getActivity());
        dialogMenu.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMenu.setContentView(R.layout.context_menu_favorits_list);
        dialogMenu.setCancelable(true);
        dialogMenu.setCanceledOnTouchOutside(true);

        btnEliminar = (Button)dialogMenu.findViewById(R.id.btnEliminar);
        btnEliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the removal request starts.
                dialogMenu.dismiss();

                removeFromFavorite();
            }
        });

        dialogMenu.show();
    }
}
