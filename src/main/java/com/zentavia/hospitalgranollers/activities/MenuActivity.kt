package com.zentavia.hospitalgranollers.activities

import android.content.Intent
import com.zentavia.hospitalgranollers.agenda.AgendaActivity
import com.zentavia.hospitalgranollers.news.NewsActivity
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.zentavia.hospitalgranollers.R
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity
import com.zentavia.hospitalgranollers.customstuff.dialogs.BottomDialog
import com.zentavia.hospitalgranollers.databinding.ActivityMenuBinding
import com.zentavia.hospitalgranollers.datamanager.DatamanagerAPI
import com.zentavia.hospitalgranollers.datamanager.database.model.Model_Avis_Llistat
import com.zentavia.hospitalgranollers.datamanager.listeners.SDMAPIListener
import com.zentavia.hospitalgranollers.datamanager.results.DataManagerResult
import kotlin.LazyThreadSafetyMode

/**
 * Public main menu, opened by the splash and after every logout. The badge shows how many public
 * notices the server lists, the same count the notices screen reports.
 */
class MenuActivity : HospitalFragmentActivity() {

    companion object {
        // Placeholder numbers; the labels come from R.string.consultes_externes / hospitalitzacio.
        const val TEL_CONSULTES_EXTERNES = "930000001"
        const val TEL_HOSPITALITZACIO = "930000002"
    }

    private val mBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMenuBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupVisibleToolbar(mBinding.toolbar.toolbarObject)

        mBinding.btnTemps.setOnClickListener { startActivity(Intent(this, AtencioUrgenciesActivity::class.java)) }
        mBinding.btnEstatPacients.setOnClickListener { startActivity(Intent(this, EstatPacientActivity::class.java)) }
        mBinding.btnAgenda.setOnClickListener { startActivity(Intent(this, AgendaActivity::class.java)) }
        mBinding.btnNoticies.setOnClickListener { startActivity(Intent(this, NewsActivity::class.java)) }
        mBinding.btnLaMevaSalut.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.menuActivity_urlLaMevaSalut))))
        }
        mBinding.btnAvisos.setOnClickListener {
            startActivity(Intent(this, AvisosActivity::class.java).putExtra(AvisosActivity.KEY_IS_PRIVATE, false))
        }
        mBinding.btnIniciarSessio.setOnClickListener { startActivity(Intent(this, LoginActivity::class.java)) }
    }

    override fun onResume() {
        super.onResume()
        DatamanagerAPI.cridaPublicAvisos(this, object : SDMAPIListener() {
            override fun onCompletion(result: DataManagerResult) {
                val avisos = if (result.wsresut?.isOk == true) (result.dbresultGet?.resultObject as? Model_Avis_Llistat)?.getavisos() else null
                mBinding.badge.text = avisos?.size.toString()
                mBinding.badge.visibility = if (avisos.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.localitzacio -> LocalitzacioActivity.openLocalitzacio(this)
            R.id.configuracio -> startActivity(Intent(this, ConfigActivity::class.java))
            R.id.telefon -> BottomDialog(this, mBinding.bottomDialog, R.string.consultes_externes, R.string.hospitalitzacio,
                object : BottomDialog.OnItemSelectedListener() {
                    override fun onItemSelected(item: Int) {
                        val tel = if (item == FIRST) TEL_CONSULTES_EXTERNES else TEL_HOSPITALITZACIO
                        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$tel")))
                    }
                })
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
