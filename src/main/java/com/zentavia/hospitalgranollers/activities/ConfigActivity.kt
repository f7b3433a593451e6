/*
 * The layout comes from a lazy binding, whose first use inflates the layout and sets it as the
 * content view. The push switch is loaded from PreferencesHospital, and every later change is
 * written back. The language dialog keeps a pending choice that is stored only when OK is tapped,
 * after which the activity rebuilds itself.
 */
package com.zentavia.hospitalgranollers.activities

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import com.alletia.spushnotifications.classes.PreferencesSPush
import com.zentavia.hospitalgranollers.R
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity
import com.zentavia.hospitalgranollers.databinding.ActivityConfigBinding
import com.zentavia.hospitalgranollers.databinding.DialogLanguageBinding
import com.zentavia.hospitalgranollers.global.PreferencesHospital
import kotlin.LazyThreadSafetyMode

/**
 * Settings, opened from the public menu: the app's language (chosen in dialog_language, stored and
 * applied to the resources) and whether push notifications show (read by HospitalFirebase.isEnabled).
 */
class ConfigActivity : HospitalFragmentActivity() {

    /**
     * NONE needs no locking because the binding is touched only from the activity's callbacks; the
     * first access, in onCreate, also calls setContentView.
     */
    private val mBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityConfigBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupVisibleToolbar(mBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        showTexts()
        mBinding.linearIdioma.setOnClickListener { showDialogLanguage() }
        // Set before the listener below is attached, so showing the stored value does not write it
        // back.
        mBinding.switchPush.isChecked = PreferencesHospital.getPushNotificationsEnabled(this)
        mBinding.switchPush.setOnCheckedChangeListener { _, checked -> PreferencesHospital.setPushNotificationsEnabled(this, checked) }
        // toggle fires the change listener above, so tapping the row stores the value the same way
        // as tapping the switch.
        mBinding.linearPush.setOnClickListener { mBinding.switchPush.toggle() }
    }

    private fun showTexts() {
        setTitle(R.string.config_activity_title)
        // Any stored language other than "ca" is shown as Spanish.
        mBinding.txtIdioma.setText(if (idioma() == "ca") R.string.lang_ca else R.string.lang_es)
    }

    private fun showDialogLanguage() {
        val binding = DialogLanguageBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        // The pending choice starts at the current language; the rows change only this local until
        // OK.
        var triat = idioma()
        // Exactly one check mark is visible: Catalan when triat is "ca", Castilian for anything
        // else.
        val marca = {
            binding.ivCheckCatala.visibility = if (triat == "ca") View.VISIBLE else View.INVISIBLE
            binding.ivCheckCastella.visibility = if (triat == "ca") View.INVISIBLE else View.VISIBLE
        }
        marca()
        binding.layoutCatala.setOnClickListener { triat = "ca"; marca() }
        binding.layoutCastella.setOnClickListener { triat = "es"; marca() }
        // Closing the dialog any other way discards the pending choice.
        binding.ok.setOnClickListener {
            setLocaleHospital(triat)
            dialog.dismiss()
        }
        // The dialog is not shown while the activity is finishing.
        if (!isFinishing) dialog.show()
    }

    /**
     * As AvisosActivity/NewsActivity.setLocaleHospital; the screen is built again, in the stored language
     * (HospitalFragmentActivity.onCreate applies it).
     */
    private fun setLocaleHospital(lang: String) {
        // The same code goes to the push module too, so its content follows the app's language.
        PreferencesHospital.setLocale(this, lang)
        PreferencesSPush.setLanguage(this, lang)
        recreate()
    }
}
