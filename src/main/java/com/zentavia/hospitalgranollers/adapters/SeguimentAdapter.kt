/*
 * Lists Seguiment entries and updates them with DiffUtil instead of a full refresh. Setting items
 * diffs the adapter's own backing list against the new list and then replaces its contents.
 * Finally it dispatches only the detected inserts, removals, moves and changes. Rows are matched
 * by their text and counted as changed when the objects are not equal.
 */
package com.zentavia.hospitalgranollers.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zentavia.hospitalgranollers.databinding.RowSeguimentBinding
import com.zentavia.hospitalgranollers.datamanager.Seguiment
import com.alletia.skotlinextensions.toString

class SeguimentAdapter : RecyclerView.Adapter<SeguimentAdapter.ViewHolder>() {

    private val mItems = ArrayList<Seguiment>()

    /**
     * The getter returns the backing list itself, not a copy.
     */
    var items: List<Seguiment>
        get() = mItems
        set(items) {
            // The diff must be computed before clearing, because the callback holds mItems itself;
            // clearing first would make the old list look empty.
            val diff = DiffUtil.calculateDiff(SeguimentDiffCallback(this.mItems, items))
            this.mItems.clear()
            this.mItems.addAll(items)
            diff.dispatchUpdatesTo(this)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeguimentAdapter.ViewHolder {
        val binding = RowSeguimentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SeguimentAdapter.ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun getItem(position: Int): Seguiment {
        return items[position]
    }

    inner class ViewHolder(private val b: RowSeguimentBinding) : RecyclerView.ViewHolder(b.root) {
        fun bind(item: Seguiment) = with(b) {
               // Formats as day/month/year with 24-hour time.
               this.data.setText(item.dataObject.toString("dd/MM/yyyy HH:mm"))
               this.nomFamiliar.setText(item.nomFamiliar)
               this.text.setText(item.text)
        }
    }

    inner class SeguimentDiffCallback(private val oldList: List<Seguiment>, private val newList: List<Seguiment>) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldList.size
        }

        override fun getNewListSize(): Int {
            return newList.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Identity rests on text alone, so an edited text shows as a removal plus an insertion
            // rather than a change.
            return oldList[oldItemPosition].text == newList[newItemPosition].text
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Relies on Seguiment's equals; equal rows are not rebound.
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }
}
