/*
 * Shows a scrollable list of wait-time entries passed in through fragment arguments, and forwards
 * taps on an entry's location icon to the host activity. newInstance packs the list into a Bundle,
 * onCreate reads it back into mTemps, and the inner adapter reads mTemps on every call, so the
 * arguments must be in place before the view is built. onAttach requires the host to implement the
 * listener interface and onDetach clears it again.
 */
package com.zentavia.hospitalgranollers.fragments

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter

import com.zentavia.hospitalgranollers.R
import com.zentavia.hospitalgranollers.databinding.NivellTempsEsperaBinding
import com.zentavia.hospitalgranollers.databinding.TempsEsperaItemBinding
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Temps_Espera
import com.alletia.sbaseobjects.objects.SFragment
import com.alletia.skotlinextensions.animateSetChanges

class NivellTempsEsperaFragment : SFragment() {

    /**
     * Set in onCreate from the arguments Bundle; the adapter dereferences it with !!, so it must
     * be non-null whenever the list asks for data.
     */
    private var mTemps: ArrayList<Model_Temps_Espera>? = null
    private val mBinding : NivellTempsEsperaBinding? get() {
        return view?.let {
            NivellTempsEsperaBinding.bind(it)
        }
    }

    /**
     * Read with ?. at click time, so a tap arriving after onDetach does nothing.
     */
    private var mListener : OnTempsEsperaClickedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mTemps = it.getParcelableArrayList(ARG_TEMPS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment

        val adapter = TempsAdapter()

        val binding = NivellTempsEsperaBinding.inflate(inflater).apply {
            list.adapter = adapter
            list.setOnScrollListener(object : AbsListView.OnScrollListener {
                override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

                }

                override fun onScroll(
                    view: AbsListView,
                    firstVisibleItem: Int,
                    visibleItemCount: Int,
                    totalItemCount: Int
                ) {
                    // Show the hint pointing to the side of the list that still has hidden items
                    constraint.animateSetChanges {
                        // With 10 items and 5 visible: at the top (first 0, 0+5<10) only the
                        // bottom hint shows; at the end (first 5, 5+5==10, first>0) only the top
                        // hint shows; in the middle, or when everything fits (first 0, 0+10==10),
                        // both hints hide.
                        if (firstVisibleItem == 0 && firstVisibleItem + visibleItemCount < totalItemCount) {
                            setVisibility(R.id.hintBottom, View.VISIBLE)
                            setVisibility(R.id.hintTop, View.GONE)
                        } else if (firstVisibleItem + visibleItemCount == totalItemCount && firstVisibleItem > 0) {
                            setVisibility(R.id.hintBottom, View.GONE)
                            setVisibility(R.id.hintTop, View.VISIBLE)
                        } else {
                            setVisibility(R.id.hintBottom, View.GONE)
                            setVisibility(R.id.hintTop, View.GONE)
                        }
                    }
                }

            })
            hintTop.setOnClickListener {
                list.smoothScrollToPosition(0)
            }
            hintBottom.setOnClickListener {
                // Targets the last index; with 0 or 1 items it scrolls to position 0.
                list.smoothScrollToPosition(if (adapter.count > 1) adapter.count-1 else 0)
            }
        }

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement OnTempsEsperaClickedListener throws at once.
        if (context is OnTempsEsperaClickedListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    private inner class TempsAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return mTemps!!.size
        }

        override fun getItem(position: Int): Model_Temps_Espera {
            return mTemps!![position]
        }

        /**
         * Every row reports id 0, so ids cannot tell rows apart.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses the binding kept in a recycled row's tag; otherwise inflates a new row and
            // stores its own binding in its tag for later reuse.
            val item : TempsEsperaItemBinding?
            (convertView?.tag as? TempsEsperaItemBinding).let {
                item = if (it == null) {
                    TempsEsperaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply { root.tag = this }
                } else {
                    it
                }
            }

            getItem(position).let {
                item?.apply {
                    servei.text = it.getservei()
                    descripcio.text = it.getdescripcio()
                    // Hidden when the description is null or empty.
                    descripcio.visibility = if (TextUtils.isEmpty(it.getdescripcio())) View.GONE else View.VISIBLE
                    // Rows without a centre name hide both the centre label and the location
                    // button.
                    if (TextUtils.isEmpty(it.nomCentre)) {
                        centre.visibility = View.GONE
                        location.visibility = View.GONE
                    } else {
                        location.visibility = View.VISIBLE
                        centre.visibility = View.VISIBLE
                        // Set again on every bind and captures this row's item, so on a recycled
                        // view a tap reports the entry now shown.
                        location.setOnClickListener { _ ->
                            mListener?.onTempsEsperaClicked(it)
                        }
                        centre.text = it.nomCentre
                        // The colour is applied only when colorCentre is non-empty; its int value
                        // comes from the model.
                        if (!TextUtils.isEmpty(it.colorCentre)) {
                            centre.setTextColor(it.intColorCentre)
                        }
                    }
                    // Closed entries show the reason text in place of the wait time.
                    if (it.gettancat()) {
                        closed.text = it.getmotiu()
                        time.visibility = View.GONE
                        closed.visibility = View.VISIBLE
                    } else {
                        time.text = it.gettemps()
                        time.visibility = View.VISIBLE
                        closed.visibility = View.GONE
                    }
                } }
            // Both branches above assign item, so it is non-null here.
            return item!!.root
        }
    }

    interface OnTempsEsperaClickedListener {
        fun onTempsEsperaClicked(temps: Model_Temps_Espera)
    }

    companion object {

        const val TAG = "NivellTempsEsperaFragment"
        private const val ARG_TEMPS = "temps"

        /**
         * Stores the list in the arguments under ARG_TEMPS, which onCreate reads back; the system
         * keeps arguments when it recreates the fragment.
         */
        @JvmStatic
        fun newInstance(array: ArrayList<Model_Temps_Espera>) : NivellTempsEsperaFragment {
            val frag = NivellTempsEsperaFragment()
            frag.arguments = Bundle().apply {
                putParcelableArrayList(ARG_TEMPS, array)
            }
            return frag
        }
    }

}
