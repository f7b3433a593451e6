package com.zentavia.hospitalgranollers.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zentavia.hospitalgranollers.R
import com.zentavia.hospitalgranollers.agenda.AgendaItem

class AgendaAdapter(private val listener: AgendaItemListener) : RecyclerView.Adapter<AgendaAdapter.ViewHolder>() {

    interface AgendaItemListener {
        fun onClick(item: AgendaItem)
    }

    private var items: List<AgendaItem> = emptyList()

    fun setItems(items: List<AgendaItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgThumb: ImageView = view.findViewById(R.id.imgThumb)
        val title: TextView = view.findViewById(R.id.title)
        val date: TextView = view.findViewById(R.id.date)
        val hour: TextView = view.findViewById(R.id.hour)
        val location: TextView = view.findViewById(R.id.location)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.agenda_item, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        holder.date.text = item.eventDia
        holder.hour.text = item.eventHora
        holder.location.text = item.eventPlace
        Glide.with(holder.imgThumb).load(item.enclosure).into(holder.imgThumb)
        holder.itemView.setOnClickListener { listener.onClick(item) }
    }
}
