/*
 * Declares the application class; onCreate only calls the Application superclass and adds no setup
 * of its own.
 */
package com.ixsavia.jaldenia

import android.app.Application

class MainApplication() : Application() {
    override fun onCreate() {
        super.onCreate()
    }
}
