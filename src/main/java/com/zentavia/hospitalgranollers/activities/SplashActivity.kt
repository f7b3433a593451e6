/*
 * Shows the splash layout, then opens the menu after a fixed delay. loadApp starts a TaskOpenAsync
 * that sleeps for about one second on a pool thread. Back on the main thread, unless the task was
 * flagged as cancelled, it calls fetchInitialData and then openApp. openApp hands bloqueigApp a
 * block that logs out and starts MenuActivity as a fresh task. onDestroy flags and cancels the
 * task, so a destroyed splash never opens the menu.
 */
package com.zentavia.hospitalgranollers.activities

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.Menu
import com.zentavia.hospitalgranollers.R
import com.zentavia.hospitalgranollers.customstuff.HospitalFragmentActivity
import com.zentavia.hospitalgranollers.datamanager.bloqueigApp
import com.zentavia.hospitalgranollers.global.PreferencesHospital
import java.lang.ref.WeakReference

/**
 * Introduces the application.
 */
class SplashActivity : HospitalFragmentActivity() {

    /**
     * Kept so onDestroy can cancel the task; it is null before loadApp and after destruction.
     */
    private var openTask: TaskOpenAsync? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAfterLogin(false)
        setContentView(R.layout.activity_splash)
        setStatusBarTranslucent(true)
        loadApp()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_splash, menu)
        return true
    }

    override fun onDestroy() {
        // The flag is what onPostExecute checks; cancel(true) also interrupts the sleep in
        // doInBackground.
        openTask?.cancelled = true
        openTask?.cancel(true)
        openTask = null
        super.onDestroy()
    }

    private fun fetchInitialData() {
        openApp()
    }

    private fun loadApp() {
        val async = TaskOpenAsync()
        async.weakActivity = WeakReference(this)
        openTask = async
        // The thread pool executor keeps the delay from waiting behind other tasks on the default
        // serial executor.
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }

    /** Open application  */
    private fun openApp() {
        bloqueigApp {
            PreferencesHospital.logout(this)
            val intent = Intent(this, MenuActivity::class.java)
            // Clearing the task removes the splash from the back stack, so Back from the menu does
            // not return here.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    /** Task to open: waits a second, then opens the application  */
    private inner class TaskOpenAsync : AsyncTask<Activity?, Void?, Void?>() {
        var weakActivity: WeakReference<Activity?>? = null
        var cancelled = false
        protected override fun onPreExecute() {
            cancelled = false
        }

        protected override fun doInBackground(vararg params: Activity?): Void? {
            cancelled = false
            try {
                // An interrupt from cancel(true) ends the wait early, and the exception is only
                // printed.
                Thread.sleep(1000)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(aVoid: Void?) {
            if (!cancelled) {
                fetchInitialData()
            }
        }
    }
}
