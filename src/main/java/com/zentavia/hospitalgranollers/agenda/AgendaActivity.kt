/*
 * Shows the agenda list with pull-to-refresh. getData turns the spinner on, asks a new
 * AgendaParser for the items, and in the callback turns it off and fills the adapter. Tapping a
 * row opens AgendaDetailActivity with that item's index.
 */
package com.zentavia.hospitalgranollers.agenda

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentavia.hospitalgranollers.R
import com.zentavia.hospitalgranollers.adapters.AgendaAdapter
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity
import com.zentavia.hospitalgranollers.databinding.ActivityAgendaBinding
import com.alletia.skotlinextensions.setup

class AgendaActivity : HospitalFragmentActivity(), AgendaAdapter.AgendaItemListener {

    /**
     * The first access inflates the layout and sets it as content; LazyThreadSafetyMode.NONE adds
     * no locking, so only touch it from the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityAgendaBinding.inflate(layoutInflater).apply {
            setContentView(this.root)
        }
    }
    /**
     * The activity itself is the listener that receives row taps in onClick.
     */
    private val adapter = AgendaAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.toolbarObject.setup(this) {
            this.setDisplayHomeAsUpEnabled(true)
            this.setHomeAsUpIndicator(R.drawable.ic_back_light_21dp)
        }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        getData()
        binding.swipe.setOnRefreshListener {
            getData()
        }
    }

    fun getData(){
        // The spinner shows on both the first load and swipe refreshes, and only the parser
        // callback clears it.
        binding.swipe.isRefreshing = true
        val parser = AgendaParser()
        parser.getItems { items ->
            binding.swipe.isRefreshing = false
            adapter.setItems(items)
        }

    }

    override fun onClick(item: AgendaItem) {
        val intent = Intent(this, AgendaDetailActivity::class.java)
        intent.putExtra(AgendaDetailActivity.KEY_AGENDA_INDEX, item.index)
        // A negative request code makes this behave like startActivity, so no result comes back.
        startActivityForResult(intent, -1)
    }
}
