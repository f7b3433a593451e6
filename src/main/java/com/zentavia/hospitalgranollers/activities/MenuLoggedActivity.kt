/*
 * Shows the signed-in user's main menu and routes them to the screens it links to. On creation it
 * shows the stored user name and wires each entry to the activity it opens. The documents button
 * appears only for a positive count in the launching intent. The follow-up entry is revealed once
 * seguimentsActius reports at least one active item. Flags set by login can jump straight to
 * follow-ups, notices or visits. Toolbar home, back, and a confirmed logout each call
 * PreferencesHospital.logout and restart MenuActivity in a fresh task; only the confirmed logout
 * also unregisters push and calls the server.
 */
package com.zentavia.hospitalgranollers.activities

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.zentavia.hospitalgranollers.R
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity
import com.zentavia.hospitalgranollers.databinding.ActivityMenuLoggedBinding
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult
import com.zentavia.hospitalgranollers.datamanager.seguimentsActius
import com.zentavia.hospitalgranollers.global.PreferencesHospital
import com.zentavia.hospitalgranollers.push.HospitalFirebase
import com.alletia.skotlinextensions.anima
import com.alletia.skotlinextensions.visible
import kotlin.LazyThreadSafetyMode

class MenuLoggedActivity : HospitalFragmentActivity() {

    companion object {
        /**
         * Intent extra read as an Int: for example 3 shows the documents button, while 0, a
         * negative value or a missing key hides it.
         */
        const val KEY_DOCS_AVAILABLE = "documents"
    }

    /**
     * Inflating also calls setContentView, so the first access in onCreate is what attaches the
     * layout; NONE means no locking, so it must be first touched on the UI thread.
     */
    private val mBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMenuLoggedBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setAfterLogin(true)
        setupVisibleToolbar(mBinding.toolbar.toolbarObject)
        setStatusBarPadding(mBinding.toolbar.toolbarContainer)
        supportActionBar?.title = getString(R.string.menulogged_title)

        // When linearRoot holds fewer than two child views, the visits list is opened at once on
        // top of this menu.
        if (mBinding.linearRoot.childCount < 2) startActivity(Intent(mContext, VisitesLlistatActivity::class.java))

        mBinding.user.text = PreferencesHospital.getUserName(mContext)
        mBinding.visitesProgramades.setOnClickListener { startActivity(Intent(mContext, VisitesLlistatActivity::class.java)) }
        mBinding.enquestes.setOnClickListener { startActivity(Intent(mContext, EnquestesLlistatActivity::class.java)) }
        mBinding.logout.setOnClickListener { logout() }
        mBinding.txtDoc.setOnClickListener { ListActivity.open(mContext) }
        mBinding.myavisos.setOnClickListener {
            startActivity(Intent(mContext, AvisosActivity::class.java).apply { putExtra("keyIsPrivate", true) })
        }

        val extras = intent.extras
        if (extras != null && extras.containsKey(KEY_DOCS_AVAILABLE)) {
            if (extras.getInt(KEY_DOCS_AVAILABLE) > 0) mBinding.btnDocs.visibility = View.VISIBLE else mBinding.btnDocs.visibility = View.GONE
        } else {
            mBinding.btnDocs.visibility = View.GONE
        }

        // The callback gets the count of active follow-ups. With 0, the entry and its divider keep
        // the visibility the layout gives them. With 2, the root animates and both become visible
        // and clickable.
        seguimentsActius { nActius ->
            if (nActius > 0) {
                mBinding.linearRoot.anima()
                mBinding.dividerSeguiments.visible()
                mBinding.seguiments.visible()
                mBinding.seguiments.setOnClickListener {
                    // A negative request code makes this behave like startActivity, so no result
                    // is delivered back here.
                    this.startActivityForResult(Intent(this, SeguimentActivity::class.java), -1)
                }
            }
        }

        when {
            // Only the first true flag acts, checked in the order follow-up, notices, visits; with
            // none set the menu simply stays shown.
            intent.getBooleanExtra(LoginActivity.EXTRA_TO_SEGFAM, false) ->
                this.startActivityForResult(Intent(this, SeguimentActivity::class.java), -1)
            intent.getBooleanExtra(LoginActivity.EXTRA_TO_AVISOS, false) ->
                startActivity(Intent(mContext, AvisosActivity::class.java).apply { putExtra("keyIsPrivate", true) })
            intent.getBooleanExtra(LoginActivity.EXTRA_TO_VISITS, false) ->
                this.startActivityForResult(Intent(this, VisitesLlistatActivity::class.java), -1)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            PreferencesHospital.logout(mContext, false)
            // NEW_TASK together with CLEAR_TASK drops this activity and everything under it, so
            // back cannot return to the signed-in menu.
            val intent = Intent(mContext, MenuActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Builds a confirm dialog without a title; only the accept button starts the logout sequence,
     * and cancel just dismisses it.
     */
    private fun logout() {
        try {
            val txtLogout: Button
            val txtCancel: Button
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_custom_logout)
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            txtLogout = dialog.findViewById(R.id.btnAceptar)
            txtCancel = dialog.findViewById(R.id.btnCancelar)
            txtLogout.setOnClickListener {
                // Push is unregistered before the server call and regardless of its outcome.
                HospitalFirebase.unregisterPushNotifications(mContext)
                DatamanagerAPI.logout(mContext, object : SDMAPIListener() {
                    override fun onCompletion(_result: DataManagerResult) {
                        // Local logout runs on every completion. Only a successful result
                        // navigates away; a failure with a message shows the error dialog, and a
                        // failure with a null message leaves the screen unchanged.
                        PreferencesHospital.logout(mContext, false)
                        val wsresult = _result.wsresut
                        if (wsresult.isOk) {
                            val intent = Intent(mContext, MenuActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
                            startActivity(intent)
                        } else if (wsresult.msg != null) {
                            val msg = _result.wsresut.msg
                            showDialogCustom(false, msg)
                        }
                    }
                })
            }

            txtCancel.setOnClickListener { dialog.dismiss() }
            // Showing is skipped while finishing or not running, which avoids attaching a window
            // to a dead activity.
            if (!isFinishing && isRunning() && !dialog.isShowing) dialog.show()
        } catch (e: Exception) {
            // Any exception while building the dialog is only printed, and no dialog appears.
            e.printStackTrace()
        }
    }

    /**
     * isOk picks the success or error layout, and text goes into the view with id text.
     */
    private fun showDialogCustom(isOk: Boolean, text: String) {
        val dialog = Dialog(mContext).apply {
            setContentView(if (isOk) R.layout.dialog_resposta_ok else R.layout.dialog_resposta_ko)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            findViewById<TextView>(R.id.text).apply {
                setText(text)
            }
        }

        if (!isFinishing) dialog.show()
    }

    /**
     * Back logs out; other keys (volume...) keep their default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) onBackPressed() else return super.onKeyDown(keyCode, event)
        return true
    }

    override fun onBackPressed() {
        // The default handling finishes this activity before MenuActivity is started as a new
        // task.
        super.onBackPressed()
        PreferencesHospital.logout(mContext)
        val intent = Intent(mContext, MenuActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK }
        startActivity(intent)
    }
}
