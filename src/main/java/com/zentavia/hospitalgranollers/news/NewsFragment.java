/*
 * News list fragment that builds its data manager with an optional favourites flag and marks each
 * loaded item's favourite state from HospitalNewsPrefs before handing the list to the base class.
 * Tapping an item opens NewsDetailActivity with the whole list and the tapped index.
 */
package com.zentavia.hospitalgranollers.news;

import android.content.Context;
import android.content.Intent;

import com.alletia.smodnews.base.DataManagerSModNewsBase;
import com.alletia.smodnews.base.SModNewsNewsListBaseFragment;
import com.alletia.smodnews.model.SModNewsNoticia;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends SModNewsNewsListBaseFragment {

    /**
     * Passed to HospitalNewsDatamanager; only the three-argument factory sets it, otherwise it
     * stays false.
     */
    private boolean withFavoritos = false;
    /**
     * Null until onAttach; createDataManager and updateDadesLlistat pass it on to the data manager
     * and prefs.
     */
    private Context mContext = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public SModNewsNewsListBaseFragment newInstance(int intIDCategoriaPare, String strCategoriaPareTitol) {
        NewsFragment newsFragment = new NewsFragment();
        newsFragment.intIDCategoriaPare = intIDCategoriaPare;
        newsFragment.strCategoriPareTitol = strCategoriaPareTitol;
        return newsFragment;
    }

    public SModNewsNewsListBaseFragment newInstance(int intIDCategoriaPare, String strCategoriaPareTitol, boolean withFavoritos) {
        NewsFragment newsFragment = new NewsFragment();
        newsFragment.intIDCategoriaPare = intIDCategoriaPare;
        newsFragment.strCategoriPareTitol = strCategoriaPareTitol;
        newsFragment.withFavoritos = withFavoritos;
        return newsFragment;
    }

    @Override
    protected void openDetallNoticia(SModNewsNoticia noticia, int noticiaPos) {
        // The full list is sent so the detail screen can step to neighbours; noticiaPos is read
        // there as an index into it.
        Intent i = new Intent(getActivity(), NewsDetailActivity.class);
        i.putExtra(NewsDetailActivity.KEY_NEWS_INDEX, noticiaPos);
        i.putParcelableArrayListExtra(NewsDetailActivity.KEY_ALL_NEWS, getNoticies());
        startActivity(i);
    }

    @Override
    protected DataManagerSModNewsBase createDataManager() {
        return new HospitalNewsDatamanager(mContext, withFavoritos);
    }

    @Override
    protected void updateDadesLlistat(List<SModNewsNoticia> noticies) {
        // Drops null entries and sets each item's favourite flag from storage; a null input passes
        // an empty list to the base class.
        List<SModNewsNoticia> finalList = new ArrayList<>();
        if (noticies != null) {
            for (SModNewsNoticia noticia : noticies) {
                if (noticia != null) {
                    noticia.setPreferit(
                            HospitalNewsPrefs.isPreferit(mContext, noticia));
                    finalList.add(noticia);
                }
            }
        }
        super.updateDadesLlistat(finalList);
    }

}
