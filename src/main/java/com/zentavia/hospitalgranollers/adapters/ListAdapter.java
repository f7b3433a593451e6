package com.zentavia.hospitalgranollers.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentavia.hospitalgranollers.databinding.SimpleItemBinding;
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Document;

import java.util.ArrayList;

/** The patient's documents, one simple_item row each. */
public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

    private final ListListener mListener;
    private final ArrayList<Model_Document> mItems = new ArrayList<>();

    public ListAdapter(ListListener listener) {
        mListener = listener;
    }

    public void setItems(ArrayList<Model_Document> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(SimpleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Model_Document document = mItems.get(position);
        holder.b.text.setText(document.getNom());
        holder.b.desc.setText(document.getDescripcio());
        holder.b.pacient.setText(document.getNomPacient());
        holder.b.getRoot().setOnClickListener(v -> mListener.onClick(document));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleItemBinding b;

        ViewHolder(SimpleItemBinding b) {
            super(b.getRoot());
            this.b = b;
        }
    }

    public interface ListListener {
        void onClick(Model_Document document);
    }
}
