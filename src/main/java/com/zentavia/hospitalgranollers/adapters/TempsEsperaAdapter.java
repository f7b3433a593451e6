/*
 * Splits waiting-time records into one ViewPager page per level, with the highest level first. The
 * constructor groups the records by getnivell in a SparseArray. It copies the keys into mNivell,
 * sorted in descending order, and fills mArrays in the same order, so one page position indexes
 * both arrays. getItem passes that position's records to a NivellTempsEsperaFragment, and
 * getPageTitle turns the level into a title.
 */
package com.zentavia.hospitalgranollers.adapters;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Temps_Espera;
import com.zentavia.hospitalgranollers.fragments.NivellTempsEsperaFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class TempsEsperaAdapter extends FragmentPagerAdapter {

    public static final String TAG = "TempsEsperaAdapter";

    private Context mContext;
    private ArrayList<ArrayList<Model_Temps_Espera>> mArrays;
    private Integer[] mNivell;

    public TempsEsperaAdapter(FragmentManager fragmentManager, Context context, ArrayList<Model_Temps_Espera> temps) {
        // Only the page on screen reaches the resumed state; the other pages stay at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
        SparseArray<ArrayList<Model_Temps_Espera>> sparseArray = new SparseArray<>();
        // Iterates a copy of the input list. Records that share a level go into one list and keep
        // their input order.
        for (Model_Temps_Espera temp : new ArrayList<>(temps)) {
            if (sparseArray.get(temp.getnivell()) == null) {
                sparseArray.put(temp.getnivell(), new ArrayList<Model_Temps_Espera>());
            }
            sparseArray.get(temp.getnivell()).add(temp);
        }
        mNivell = new Integer[sparseArray.size()];
        for (int i = 0; i < sparseArray.size(); i++) {
            mNivell[i] = sparseArray.keyAt(i);
        }
        Arrays.sort(mNivell);
        // Orders the levels from highest to lowest: keys 1, 5 and 3 give mNivell [5, 3, 1], so
        // page 0 shows level 5.
        Arrays.sort(mNivell, Collections.reverseOrder());
        mArrays = new ArrayList<>();
        for (int nivell : mNivell) {
            mArrays.add(sparseArray.get(nivell));
        }
    }

    private int getNivell(int position) {
        return mNivell[position];
    }

    @Override
    public int getCount() {
        return mNivell.length;
    }

    @Override
    public Fragment getItem(int position) {
        return NivellTempsEsperaFragment.newInstance(mArrays.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        try {
            int nivell = getNivell(position);
            String nivellStr = Integer.toString(nivell);
            // Levels 4 and 5 take their label from string resources. Any other level shows its
            // plain number; for example, level 2 gives "2".
            switch (nivell) {
                case 4:
                    nivellStr = mContext.getString(R.string.nivell4);
                    break;
                case 5:
                    nivellStr = mContext.getString(R.string.nivell5);
                    break;
            }
            return mContext.getString(R.string.temps_espera_activity_page_title, nivellStr);
        } catch (Exception e) {
            Log.e(TAG, "Error: " + e.getLocalizedMessage(), e);
            return "Error: " + position;
        }
    }
}
