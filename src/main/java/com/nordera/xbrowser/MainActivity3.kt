package com.nordera.xbrowser

import adapters.LinkAdapter
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FirebaseFirestore

class MainActivity3 : AppCompatActivity() {
    private lateinit var progressBar : ProgressBar
    private lateinit var webCard : CardView
    private lateinit var webView: WebView
    private lateinit var videoList : RecyclerView
    private lateinit var infoCard : CardView
    private var loaded = false
    private var ready = false
    private lateinit var adView : MaxAdView

    private val firestore = FirebaseFirestore.getInstance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main3)
        val textLoad = findViewById<TextView>(R.id.textViewP)
        progressBar = findViewById(R.id.progressBar3)
        webCard = findViewById(R.id.cWeb)
        webView = findViewById(R.id.wV)
        videoList = findViewById(R.id.rvVideo)
        infoCard = findViewById(R.id.cardX)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(WebViewClient())

        val itemList = mutableListOf<Any>()
        val adapt = LinkAdapter(this)
        adapt.items = itemList
        firestore.collection("xAds").get().addOnSuccessListener {
            for (doc in it){
                AppLovinSdk.initializeSdk(this)
                AppLovinPrivacySettings.setDoNotSell(doc.getBoolean("amazonDNS")?:false,this)
                loaded = true
                adapt.notifyDataSetChanged()
            }
        }

        var urlWep  = "" + intent.getStringExtra("urlWep")
        urlWep = urlWep.replace(" ", "")
        urlWep = urlWep.replace("https://", "")

        // In this branch the web card is hidden and the info card holds the link list.
        if (urlWep.equals("xnxx.com") or urlWep.equals("www.xnxx.com") or urlWep.equals("https://www.xnxx.com") or urlWep.equals("xnxx")){

            infoCard.setVisibility(View.VISIBLE)
            webCard.setVisibility(View.GONE)
            var kind: String? = null
            var title: String? = null
            var source: String? = null
            var face: String? = null
            // Each document is appended to itemList, the list assigned to adapt.items earlier. The
            // adapter is then notified and the progress bar hidden.
            firestore.collection("shortsLink").get().addOnSuccessListener {
                for (doc in it) {
                    kind = doc.getString("kind")
                    title = doc.getString("title")
                    source = doc.getString("link")
                    face = doc.getString("face")
                    itemList.add(doc)
                }
                adapt.notifyDataSetChanged()
                progressBar.setVisibility(View.GONE)
            }

        }
        else if (urlWep.equals("nourl") or urlWep.equals("null")){
            val bar = Snackbar.make(infoCard, "the wep is not ready", Snackbar.LENGTH_INDEFINITE)
            bar.setAction("Action", null)
            bar.show()
        }
        else{
            webView.loadUrl(if (urlWep.startsWith("http://")) urlWep else "https://$urlWep")
            webView.setVisibility(View.VISIBLE)
            webCard.setVisibility(View.VISIBLE)
        }

        // Single column.
        val layoutManager = GridLayoutManager(this, 1)
        videoList.setAdapter(adapt)
        videoList.setItemAnimator(DefaultItemAnimator())
        videoList.setLayoutManager(layoutManager)
    }
    override fun onDestroy() {
        finish()
        super.onDestroy()
    }
}
