package com.nordera.xbrowser

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.links.UrlCheckTimer

/**
 * Shows the "link" extra while UrlCheckTimer checks it (kind 1, or kind 0 when there is none); a
 * click on the video then opens it in MainActivity3.
 */
class Download : AppCompatActivity() {
    var loadingView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
        loadingView = findViewById(R.id.loadingView)
        val link = intent.getStringExtra("link") ?: ""
        val urlField = findViewById<EditText>(R.id.urlField)
        urlField.setText(link)
        val video = findViewById<TextView>(R.id.videoView)
        video.text = link
        video.setOnClickListener {
            startActivity(Intent(this, MainActivity3::class.java).putExtra("urlWep", link))
        }
        UrlCheckTimer(this, findViewById(R.id.loadingGif), findViewById(R.id.loadingStatus), urlField,
            if (link.isEmpty()) 0 else 1).start()
    }
}
