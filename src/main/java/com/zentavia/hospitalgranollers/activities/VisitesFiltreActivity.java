package com.zentavia.hospitalgranollers.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity;
import com.zentavia.hospitalgranollers.databinding.ActivityVisitesFiltreBinding;
import com.zentavia.hospitalgranollers.databinding.PacientFiltreItemBinding;

import java.util.ArrayList;

/**
 * Chooses the visits shown: rows "all" and "only new", then one checked row per patient of the
 * list. Its menu item returns the choice.
 */
public class VisitesFiltreActivity extends HospitalFragmentActivity {

    public static final String KEY_PACIENTS = "pacients";
    public static final String KEY_FILTRATS = "filtrats";
    public static final String KEY_NOMES_NOVES = "nomesNoves";

    private ArrayList<String> mPacients;
    private ArrayList<String> mFiltrats;
    private boolean mNomesNoves;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityVisitesFiltreBinding binding = ActivityVisitesFiltreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupVisibleToolbar(binding.toolbar);
        setTitle(R.string.visitesFiltre_activity_Title);
        mPacients = getIntent().getStringArrayListExtra(KEY_PACIENTS);
        mFiltrats = new ArrayList<>(getIntent().getStringArrayListExtra(KEY_FILTRATS));
        mNomesNoves = getIntent().getBooleanExtra(KEY_NOMES_NOVES, false);
        binding.tvEmpty.setVisibility(mPacients.isEmpty() ? View.VISIBLE : View.GONE);
        binding.lvFiltre.setAdapter(new FiltreAdapter());
        binding.lvFiltre.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                boolean tots = mFiltrats.size() == mPacients.size();
                mFiltrats.clear();
                if (!tots) mFiltrats.addAll(mPacients);
            } else if (position == 1) {
                mNomesNoves = !mNomesNoves;
            } else if (!mFiltrats.remove(mPacients.get(position - 2))) {
                mFiltrats.add(mPacients.get(position - 2));
            }
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.filtrar, 0, R.string.visitesFiltreActivity_menuTitle);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filtrar) {
            setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(KEY_FILTRATS, mFiltrats).putExtra(KEY_NOMES_NOVES, mNomesNoves));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class FiltreAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mPacients.size() + 2;
        }

        @Override
        public Object getItem(int position) {
            return position < 2 ? null : mPacients.get(position - 2);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            PacientFiltreItemBinding b = view == null ? PacientFiltreItemBinding.inflate(getLayoutInflater(), parent, false) : PacientFiltreItemBinding.bind(view);
            boolean checked;
            if (position == 0) {
                b.tvNom.setText(R.string.visites_filtre_tots);
                checked = mFiltrats.size() == mPacients.size();
            } else if (position == 1) {
                b.tvNom.setText(R.string.visites_filtre_noves);
                checked = mNomesNoves;
            } else {
                b.tvNom.setText(mPacients.get(position - 2));
                checked = mFiltrats.contains(mPacients.get(position - 2));
            }
            b.ivCheck.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
            return b.getRoot();
        }
    }
}
