/*
 * Backs a ListView of visits and filters it by patient and by a "new only" flag. mItemsOrig holds
 * the full set passed to setItems, and mItems holds the rows on screen. Every change to the
 * patient list or the flag goes through newFilter, which rebuilds mItems from mItemsOrig and
 * notifies the list. getView binds one row: it styles the first row as a header, formats the visit
 * date as HTML and sends clicks to the OnItemClicked listener.
 */
package com.zentavia.hospitalgranollers.adapters;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.zentavia.hospitalgranollers.R;
import com.zentavia.hospitalgranollers.databinding.VisitaItemBinding;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Visita;
import com.alletia.sutils.classes.SDateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VisitaAdapter extends BaseAdapter
{
    /**
     * When true, newFilter keeps only the visits whose isNova is true.
     */
    private boolean nomesNoves = false;
    private OnItemClicked mListener;
    private final ArrayList<Model_Visita> mItems;
    private final ArrayList<Model_Visita> mItemsOrig;
    /**
     * Patient names whose visits are shown. A name that is missing here hides all of that
     * patient's visits, and an empty list hides every row.
     */
    private final ArrayList<String> mPacientsFiltrats;


    public VisitaAdapter(OnItemClicked listener) {
        mItems = new ArrayList<>();
        mItemsOrig = new ArrayList<>();
        mPacientsFiltrats = new ArrayList<>();
        mListener = listener;
    }


    /**
     * Replaces both the full set and the visible set, then refilters with the given names, so
     * mItems never holds rows that the filter rejects.
     */
    public void setItems(List<Model_Visita> items, List<String> filtrats) {
        mItems.clear();
        mItems.addAll(items);
        mItemsOrig.clear();
        mItemsOrig.addAll(items);
        mPacientsFiltrats.clear();
        mPacientsFiltrats.addAll(filtrats);
        newFilter();
    }

    public void filter(List<String> pacients) {
        mPacientsFiltrats.clear();
        mPacientsFiltrats.addAll(pacients);
        newFilter();
    }

    /**
     * Selects every patient from the unfiltered set, because newFilter keeps only patients present
     * in the list.
     */
    public void removeFilter() {
        mPacientsFiltrats.clear();
        mPacientsFiltrats.addAll(getPacients());
        newFilter();
    }

    /**
     * Returns the live list, not a copy. Changes made through it take effect only at the next
     * newFilter call.
     */
    public ArrayList<String> getFiltrats() {
        return mPacientsFiltrats;
    }

    /**
     * Collects the distinct patient names from the full set in the order they first appear,
     * ignoring the current filters.
     */
    public ArrayList<String> getPacients() {
        ArrayList<String> pacients = new ArrayList<>();
        for (Model_Visita p : mItemsOrig) {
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
     * A visit must pass both checks. With nomesNoves on and the filter ["A"], a new visit for B
     * and an old visit for A are both dropped.
     */
    private void newFilter() {
        mItems.clear();
        for (Model_Visita pendent : mItemsOrig) {
            if (nomesNoves && !pendent.isNova()) {
                continue;
            }
            if (!mPacientsFiltrats.contains(pendent.getnomPacient())) {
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
    public Model_Visita getItem(int position) {
        return mItems.get(position);
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent)
    {
        final VisitaItemBinding binding;
        // Inflates a binding only for a fresh view and stores it in the root's tag, so recycled
        // views reuse it instead of looking up their children again.
        if (view == null) {
            binding = VisitaItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (VisitaItemBinding) view.getTag();
        }

        final Model_Visita visita = getItem(position);

        // Both branches set every styled attribute, because a recycled row may have been either
        // the header or a plain row before.
        if (position == 0) {
            binding.miniTitle.setVisibility(View.VISIBLE);
            binding.recita.setVisibility(visita.getrecitat() ? View.VISIBLE : View.GONE);
            binding.redLine.setVisibility(binding.recita.getVisibility());
            // The list title appears only when other rows follow the header row.
            binding.listTitle.setVisibility(getCount() > 1 ? View.VISIBLE : View.GONE);
            binding.cella.setBackgroundResource(R.drawable.fons_degradat_clickable);
            binding.divider.setVisibility(View.GONE);
            binding.leftBar.setBackgroundColor(Color.argb(255, 139, 138, 118));
        } else {
            binding.miniTitle.setVisibility(View.GONE);
            binding.recita.setVisibility(visita.getrecitat() ? View.VISIBLE : View.GONE);
            binding.redLine.setVisibility(binding.recita.getVisibility());
            binding.listTitle.setVisibility(View.GONE);
            binding.cella.setBackgroundColor(Color.argb(0, 0, 0, 0));
            binding.divider.setVisibility(View.VISIBLE);
            binding.leftBar.setBackgroundColor(Color.argb(255, 221, 221, 221));
        }

        // The pattern embeds HTML: the weekday, day, month name and year in bold, then a line
        // break and the time with an "h." suffix, using the default language and country.
        SimpleDateFormat prevData = new SimpleDateFormat("'<b>'EEEE, dd MMMM yyyy'</b><br />'HH:mm 'h.'", new Locale(Locale.getDefault().getLanguage(), Locale.getDefault().getCountry()));
        try {
            if (!TextUtils.isEmpty(visita.getdata())) {
                String d = prevData.format(SDateUtils.getDate(visita.getdata(), "yyyy-MM-dd'T'HH:mm:ss"));
                // Uppercases the first four characters, which are the "<b>" tag and the weekday's
                // first letter, so a lowercase weekday name starts with a capital.
                d = d.substring(0, 4).toUpperCase() + d.substring(4);
                binding.data.setText(Html.fromHtml(d));
            } else {
                binding.data.setText("");
            }
        } catch (Exception e) {
            binding.data.setText(visita.getdata());
        }
        int colorMenuVisita = ContextCompat.getColor(parent.getContext(), R.color.fontColor);
        int colorNovesConsultes = ContextCompat.getColor(parent.getContext(), R.color.blue_new_visit_update);

        boolean hasEdifici = !TextUtils.isEmpty(visita.getNomUbicacio());
        // Replaces the left-bar colour set above: new visits use the update colour, and other
        // visits use the font colour.
        binding.leftBar.setBackground(new ColorDrawable((visita.isNova() ? colorNovesConsultes : colorMenuVisita)));

        binding.data.setTextColor(visita.isNova() ? colorNovesConsultes : colorMenuVisita);
        binding.nova.setVisibility(visita.isNova() ? View.VISIBLE : View.GONE);

        binding.prova.setText(visita.getnom());
        binding.nom.setText(visita.getnomPacient());

        if (hasEdifici) {
            binding.layoutEdifici.setVisibility(View.VISIBLE);
            binding.ubicacio.setVisibility(View.VISIBLE);
            binding.edifici.setText(visita.getNomUbicacio());
            binding.edifici.setTextColor(visita.getColorUbicacio());
            // Listeners are set again on every bind, so a recycled row reports the visit it shows
            // now, not the one it held before.
            binding.ubicacio.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.ubicacioClicked(visita);
                }
            });
        } else {
            binding.layoutEdifici.setVisibility(View.GONE);
            binding.ubicacio.setVisibility(View.GONE);
        }
        binding.getRoot().setOnClickListener(v -> mListener.itemClicked(visita));
        return binding.getRoot();
    }

    public interface OnItemClicked {
        void itemClicked(Model_Visita visita);

        void ubicacioClicked(Model_Visita visita);
    }
}
