/*
 * Fills the three frames with the shorts, videos and apps fragments in a single transaction.
 */
package com.nordera.xbrowser

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.links.AppsFragment
import app.links.FakeSiteFragment
import app.links.VideoFragment

/** Hosts the three lists: shorts, videos and apps. */
class XoX : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xox)
        // Only on a fresh start. After recreation the fragment manager restores the fragments
        // itself, and adding them again would stack duplicates in each frame.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.shortsFrame, FakeSiteFragment())
                .add(R.id.videosFrame, VideoFragment())
                .add(R.id.appsFrame, AppsFragment())
                .commit()
        }
    }
}
