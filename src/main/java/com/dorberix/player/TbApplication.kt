/*
 * Stores the application as the process-wide context that PrefStore and other code read through
 * TbApplication.companion. It then starts Koin with one module that builds MainViewModel over the
 * AppDatabase singleton.
 */
package com.dorberix.player

import android.app.Application
import android.content.Context
import com.dorberix.player.modules.appdatabase.AppDatabase
import com.dorberix.player.uidisplay.uimain.MainViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

class TbApplication : Application() {
    companion object companion {
        lateinit var appContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        // This must come first, because reading the lateinit appContext before it is set throws.
        appContext = this
        // A process holds one Koin; a new application object replaces the old one's.
        stopKoin()
        startKoin {
            androidContext(this@TbApplication)
            modules(module {
                viewModel { MainViewModel(AppDatabase.getInstance(androidContext())) }
            })
        }
    }
}
