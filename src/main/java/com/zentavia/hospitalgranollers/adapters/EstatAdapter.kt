/*
 * Renders Estat rows as a sequence marked relative to the selected id. Entries with id 0 are
 * filtered out when items is set. Rows are then styled by comparing each item's id with
 * seleccionat: earlier ids are dimmed, and the matching id gets its highlight views. Changing
 * either property rebinds every row, since no diff is computed.
 */
package com.zentavia.hospitalgranollers.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zentavia.hospitalgranollers.databinding.RowEstatBinding
import com.zentavia.hospitalgranollers.datamanager.database.model.Estat
import com.alletia.skotlinextensions.setString
import com.alletia.skotlinextensions.visibleIf

class EstatAdapter : RecyclerView.Adapter<EstatAdapter.ViewHolder>() {

    var items: List<Estat> = emptyList()
        set(newItems) {
            // The remaining items keep their order; the filter also means the default seleccionat
            // of 0 highlights no kept row.
            field = newItems.filter { it.id != 0 }
            notifyDataSetChanged()
        }

    /**
     * Compared with item ids, not positions: with seleccionat 3, ids 1 and 2 get alpha 0.5 and
     * iconLeft, id 3 shows iconBall and estatExterior, and higher ids stay plain.
     */
    var seleccionat: Int = 0
        get() = field
        set(newSel) {
            field = newSel
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = RowEstatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }
    inner class ViewHolder(
            private val b: RowEstatBinding,
    ):
            RecyclerView.ViewHolder(b.root) {
                fun bind(item: Estat) = b.apply {

                    this.title.setString(item.titol)
                    this.description.setString(item.descripcio)
                    // Clearing the image explicitly stops a recycled holder from showing the
                    // previous row's bitmap.
                    if (item.bitmap != null) {
                        this.estatInterior.setImageBitmap(item.bitmap)
                    } else {
                        this.estatInterior.setImageDrawable(null)
                    }
                    // The connector line is shown on every row except the last one.
                    this.lines.visibleIf(absoluteAdapterPosition < items.size - 1)
                    this.iconLeft.visibleIf(item.id < seleccionat, View.INVISIBLE)
                    this.iconBall.visibleIf(seleccionat == item.id, View.INVISIBLE)
                    this.estatExterior.visibleIf(seleccionat == item.id)
                    this.root.alpha = if (item.id < seleccionat){
                        0.5f
                    } else {
                        1f
                    }

                }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private fun getItem(position: Int): Estat {
        return items[position]
    }
}
