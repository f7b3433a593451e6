/*
 * A screen where the user enters a code, fetches the list of states for it with llistaEstats, and
 * shows them in a list with the selected state scrolled into view. Pressing Done on the keyboard
 * clicks the query button. The click locks the input, shows a downloading message and clears the
 * list, then starts the request from changeProgress's end-of-animation callback. The result
 * callback fills the list, the error texts and the patient name. Both paths share one main-looper
 * handler for delayed UI changes.
 */
package com.zentavia.hospitalgranollers.activities

import android.os.Bundle
import android.os.Handler
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.LinearLayoutManager
import com.zentavia.hospitalgranollers.R
import com.zentavia.hospitalgranollers.adapters.EstatAdapter
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity
import com.zentavia.hospitalgranollers.databinding.ActivityEstatPacientBinding
import com.zentavia.hospitalgranollers.datamanager.llistaEstats
import com.alletia.skotlinextensions.amagarTeclat
import com.alletia.skotlinextensions.animateSetChanges
import com.alletia.skotlinextensions.disable
import com.alletia.skotlinextensions.enable
import com.alletia.skotlinextensions.gone
import com.alletia.skotlinextensions.setVisibilities
import com.alletia.skotlinextensions.string
import com.alletia.skotlinextensions.visible
import com.alletia.skotlinextensions.visibleIf

class EstatPacientActivity : HospitalFragmentActivity() {

    /**
     * The layout is installed as the content view on first access, so touching mBinding in
     * onCreate sets up the screen.
     */
    private val mBinding: ActivityEstatPacientBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityEstatPacientBinding.inflate(
            layoutInflater
        ).also {
            setContentView(it.root)
        }
    }

    private val handler by lazy {
        Handler(mainLooper)
    }

    private val adapter by lazy {
        EstatAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        afterLogin = false

        mBinding.codi.setShowClearButton(true)

        setSupportActionBar(mBinding.toolbar.toolbarObject)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        setTitle(R.string.estatpacientActivity_title)

        // Returning true consumes only the Done action; any other action is left to default
        // handling.
        mBinding.codi.setOnEditorActionListener { textView, i, keyEvent ->
            if(i == EditorInfo.IME_ACTION_DONE) {
                mBinding.consultar.performClick()
                true
            } else {
                false
            }
        }

        val layoutManager = LinearLayoutManager(this)
        mBinding.list.layoutManager = layoutManager
        mBinding.list.adapter = adapter

        mBinding.consultar.setOnClickListener {
            amagarTeclat(mBinding.codi)
            mBinding.codi.disable()
            mBinding.patientName.setText(R.string.estatpacientActivity_downloading)
            mBinding.patientName.visible()

            // The list is emptied before the request so old states are not shown during the
            // download.
            adapter.items = mutableListOf()

            changeProgress(true) {
                llistaEstats(mBinding.codi.string) { llistaEstats, seleccionat, patientName ->
                    mBinding.codi.enable()
                    adapter.items = llistaEstats.toMutableList()
                    adapter.seleccionat = seleccionat
                    mBinding.errorText.gone()
                    mBinding.errorTitle.gone()
                    mBinding.errorMessage.gone()

                    // A selection of 0 means no state is selected. If an entry with id 0 exists,
                    // its title and description fill the error views, and the patient name is
                    // hidden.
                    if(seleccionat == 0) {
                        llistaEstats.firstOrNull { it.id == 0 }?.let {
                            mBinding.errorTitle.string = it.titol
                            mBinding.errorMessage.string = it.descripcio
                            mBinding.errorText.visible()
                            mBinding.errorTitle.visible()
                            mBinding.errorMessage.visible()
                        }
                    } else {
                        // Scroll so the entry just before the selected one is at the top
                        val position = adapter.items.indexOfFirst { it.id == seleccionat } - 1
                        // A missing id gives -1 - 1 = -2, and a first-position match gives -1, so
                        // neither case scrolls. A match at index 3 scrolls to 2.
                        if(position >= 0) {
                            layoutManager.scrollToPosition(position)
                        }
                    }

                    mBinding.patientName.string = patientName ?: ""
                    mBinding.patientName.visibleIf(seleccionat != 0)

                    // After 150 ms the progress is hidden and the button shows the update label
                    // instead of the initial one.
                    handler.postDelayed({
                        changeProgress(false, btn = R.string.estatpacientActivity_update_btn)
                    }, 150)
                }
            }
        }

        // Sets the initial state: progress hidden and the default button label.
        changeProgress(visible = false)
    }

    /**
     * While the progress is visible, the button text is blanked. The 400 ms animation starts 25 ms
     * later, and postAnim runs when it ends.
     */
    private fun changeProgress(visible: Boolean, btn: Int = R.string.estatpacientActivity_btn, postAnim: () -> Unit = {}) {
        mBinding.consultar.text = if(visible) "" else getString(btn)
        handler.postDelayed({
            mBinding.constraint.animateSetChanges(400, endAnim = {
                postAnim()
            }) {
                setVisibilities(visible,
                    R.id.progress_consultar
                )
            }
        }, 25)
    }

}
