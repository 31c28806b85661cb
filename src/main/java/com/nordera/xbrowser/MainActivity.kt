package com.nordera.xbrowser

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.links.RedirectTimer

/**
 * Launcher: shows the splash, and RedirectTimer kind 1 opens the home a second later and finishes
 * this screen.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        RedirectTimer(this, Intent(this, MainActivity2::class.java), 1).start()
    }
}
