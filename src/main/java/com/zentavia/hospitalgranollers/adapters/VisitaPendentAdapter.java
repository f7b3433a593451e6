/*
 * Backs a ListView of pending visits, sorted by getOrdre, and filters it by patient and by a "new
 * only" flag. setItems stores the sorted set in mItemsOrig. Every filter change calls newFilter,
 * which rebuilds the shown rows in mItems from mItemsOrig and notifies the list. getView binds the
 * name, the test and the new-visit marker, and attaches no click handling.
 */
package com.zentavia.hospitalgranollers.adapters;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.databinding.VisitaPendentItemBinding;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita_Pendent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VisitaPendentAdapter extends BaseAdapter
{
    private boolean nomesNoves = false;
    private final ArrayList<Model_Visita_Pendent> mItems;
    private final ArrayList<Model_Visita_Pendent> mItemsOrig;
    private final ArrayList<String> mPacientsFiltrats;


    public VisitaPendentAdapter() {
        mItems = new ArrayList<>();
        mItemsOrig = new ArrayList<>();
        mPacientsFiltrats = new ArrayList<>();
    }


    public void setItems(List<Model_Visita_Pendent> items, List<String> filtrats) {
        // Sorts the caller's list in place by ascending getOrdre, so mItems and mItemsOrig both
        // take that order; orders 3, 1, 2 become 1, 2, 3.
        Collections.sort(items, new Comparator<Model_Visita_Pendent>() {
            @Override
            public int compare(Model_Visita_Pendent o1, Model_Visita_Pendent o2) {
                return o1.getOrdre() - o2.getOrdre();
            }
        });
        mItems.clear();
        mItems.addAll(items);
        mItemsOrig.clear();
        mItemsOrig.addAll(items);
        mPacientsFiltrats.clear();
        mPacientsFiltrats.addAll(filtrats);
        newFilter();
    }

    /**
     * Only patients in this list stay visible; an empty list shows every row.
     */
    public void filter(List<String> pacients) {
        mPacientsFiltrats.clear();
        mPacientsFiltrats.addAll(pacients);
        newFilter();
    }

    /**
     * Clearing the list removes the patient filter entirely; the new-only flag still applies.
     */
    public void removeFilter() {
        mPacientsFiltrats.clear();
        newFilter();
    }

    /**
     * Returns the live list. Edits made through it take effect only at the next newFilter call.
     */
    public ArrayList<String> getFiltrats() {
        return mPacientsFiltrats;
    }

    public ArrayList<String> getPacients() {
        ArrayList<String> pacients = new ArrayList<>();
        for (Model_Visita_Pendent p : mItemsOrig) {
            if (!pacients.contains(p.getnomPacient())) {
                pacients.add(p.getnomPacient());
            }
        }
        return pacients;
    }

    public boolean isNomesNoves() {
        return nomesNoves;
    }

    public void setNomesNoves(boolean value) {
        nomesNoves = value;
        newFilter();
    }

    /**
     * With nomesNoves on and the filter ["A"], only A's new visits remain. With nomesNoves on and
     * an empty filter, every new visit remains.
     */
    private void newFilter() {
        mItems.clear();
        for (Model_Visita_Pendent pendent : mItemsOrig) {
            if (nomesNoves && !pendent.isNova()) {
                continue;
            }
            if (!mPacientsFiltrats.isEmpty() && !mPacientsFiltrats.contains(pendent.getnomPacient())) {
                continue;
            }
            mItems.add(pendent);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Model_Visita_Pendent getItem(int position) {
        return mItems.get(position);
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        final VisitaPendentItemBinding binding;
        // Recycled views reuse the binding kept in the root's tag; only fresh views are inflated.
        if (view == null) {
            binding = VisitaPendentItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (VisitaPendentItemBinding) view.getTag();
        }

        final Model_Visita_Pendent visita = getItem(position);

        // These are reset on every bind because views are recycled and may carry state from
        // another row.
        binding.cella.setBackgroundColor(Color.argb(0, 0, 0, 0));
        binding.divider.setVisibility(View.VISIBLE);
        binding.leftBar.setBackgroundColor(Color.argb(255, 221, 221, 221));

        int colorMenuVisita = ContextCompat.getColor(parent.getContext(), R.color.fontColor);
        int colorNovesConsultes = ContextCompat.getColor(parent.getContext(), R.color.blue_new_visit_update);

        // Replaces the left-bar colour set above: new visits use the update colour, and other
        // visits use the font colour.
        binding.leftBar.setBackground(new ColorDrawable((visita.isNova() ? colorNovesConsultes : colorMenuVisita)));

        binding.nova.setVisibility(visita.isNova() ? View.VISIBLE : View.GONE);

        binding.prova.setText(visita.getnom());
        binding.nom.setText(visita.getnomPacient());

        return binding.getRoot();
    }

    /**
     * Empties only the shown rows. mItemsOrig is kept, so the next filter, removeFilter or
     * setNomesNoves call brings the rows back.
     */
    public void clearItems() {
        mItems.clear();
        notifyDataSetChanged();
    }
}
