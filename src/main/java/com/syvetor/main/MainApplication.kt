package com.syvetor.main

import android.app.Application

/** The app's Application: runs the app's own start-up. */
class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
    }
}
