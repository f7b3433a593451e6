/*
 * Lists the user's follow-ups in a RecyclerView inside a swipe-to-refresh layout. onCreate wires
 * the list and runs getData once, and each pull gesture runs it again. getData turns the spinner
 * on, asks llistaSeguiment for the items, then replaces the adapter contents and toggles the
 * empty-state image and text.
 */
package com.zentavia.hospitalgranollers.activities

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentavia.hospitalgranollers.R
import com.zentavia.hospitalgranollers.adapters.SeguimentAdapter
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity
import com.zentavia.hospitalgranollers.databinding.ActivitySeguimentBinding
import com.zentavia.hospitalgranollers.datamanager.llistaSeguiment
import com.alletia.skotlinextensions.gone
import com.alletia.skotlinextensions.setup
import com.alletia.skotlinextensions.visible
import kotlin.LazyThreadSafetyMode

class SeguimentActivity : HospitalFragmentActivity() {

    /**
     * Created once and reused across refreshes, and setting items replaces its contents.
     */
    private val adapter: SeguimentAdapter by lazy { SeguimentAdapter() }

    /**
     * Inflating also sets the content view; NONE skips locking, so the first access must happen on
     * the UI thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySeguimentBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.toolbarObject.setup(this) {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back_light_21dp)
        }

        binding.swipe.setColorSchemeResources(R.color.colorAccent)
        binding.swipe.setOnRefreshListener { getData() }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        getData()
    }

    private fun getData() {
        // The spinner is set on here as well, so the first load in onCreate shows it too, not only
        // pulls.
        binding.swipe.isRefreshing = true
        // The spinner is stopped before the items are applied. An empty list shows both
        // placeholders, and any other list hides them, so each refresh resets the empty state.
        llistaSeguiment {
            binding.swipe.isRefreshing = false
            adapter.items = it

            if (it.isEmpty()) {
                binding.noDataImage.visible()
                binding.noData.visible()
            } else {
                binding.noDataImage.gone()
                binding.noData.gone()
            }
        }
    }
}
