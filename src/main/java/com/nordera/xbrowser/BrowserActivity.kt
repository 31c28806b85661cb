/*
 * Runs a search screen with a three-column item grid, a search field and a banner ad, all driven
 * by Firestore queries. The "xAds" documents set the ad privacy flag and banner placement,
 * "webUrl" supplies the prefix used by the search button, and "browserData" decides when the
 * progress bar is hidden and also feeds a LinkLoadListener. All query results arrive later through
 * callbacks that write into locals captured by the click listeners, so what a tap does depends on
 * which queries have returned. The "url" extra, when present, prefills the search field and starts
 * a UrlCheckTimer.
 */
package com.nordera.xbrowser

import adapters.ItemAdapter
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.links.LinkLoadListener
import app.links.UrlCheckTimer
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.google.firebase.firestore.FirebaseFirestore
import history.HistoryAdapter
import kotlin.jvm.internal.Ref
import pl.droidsonroids.gif.GifImageView

class BrowserActivity : AppCompatActivity() {
    private lateinit var recyclerView: RecyclerView
    val adapter = ItemAdapter(this, 2)

    private lateinit var browserAdapter: HistoryAdapter
    private lateinit var adView : MaxAdView
    val items = arrayListOf<Any>()
    lateinit var searchField : EditText
    private lateinit var reloadButton : ImageButton
    private lateinit var searchButton : ImageButton
    private lateinit var backButton : ImageButton
    lateinit var loadingGif : GifImageView
    private var loaded =false
    private val firestore = FirebaseFirestore.getInstance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser_activite)
        recyclerView  = findViewById(R.id.rvBrow)
        reloadButton = findViewById(R.id.imageView3)
        loadingGif = findViewById(R.id.gifImageView)
        val histweb = findViewById<GifImageView>(R.id.gifImageView2)
        searchButton = findViewById(R.id.imageButton3)
        backButton = findViewById(R.id.imageButton2)
        searchField = findViewById(R.id.searchET)
        adView = findViewById(R.id.ad_viewBrowser)
        // Each document in the collection calls initializeSdk again and re-applies the privacy
        // flag and placement, so the banner value of the last document is the one left on the
        // view. A missing "amazonDNS" counts as false, and a missing "banner" gives an empty
        // placement.
        firestore.collection("xAds").get().addOnSuccessListener {
            if (!loaded) {
                if (!it.isEmpty) {
                    for (doc in it) {
                        AppLovinSdk.initializeSdk(this)
                        AppLovinPrivacySettings.setDoNotSell(
                            doc.getBoolean("amazonDNS") ?: false, this
                        )
                        adView.setPlacement(doc.getString("banner") ?: "")
                        adView.loadAd()
                        loaded = true
                    }
                }
            }
        }

        // These locals are captured by the search button listener: url ends as the "usa" field of
        // the last "webUrl" document, and urlCount counts the documents returned.
        var url = ""
        var urlCount = 0
        var clickCount = 0
        firestore.collection("webUrl").get().addOnSuccessListener {
            for (doc in it){
                url = doc.getString("usa")?:""
                urlCount++
            }


        }

        // Prepending "" turns a missing extra into the text "null", so the check below has to
        // treat both "" and "null" as having no url.
        var str = ""+intent.getStringExtra("url")
        if ((str.length==0) or (str == "null")){
            searchField.setText("")
        } else {
            searchField.setText(str)
            // The typed site is checked for a while before it is routed.
            val status = findViewById<TextView>(R.id.statusText)
            loadingGif.visibility = View.VISIBLE
            status.visibility = View.VISIBLE
            UrlCheckTimer(Ref.IntRef(), status, this, searchField).start()
        }
        searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        var kind: String? = null
        var title: String? = null
        var body: String? = null
        var names: String? = null
        val load = findViewById<ProgressBar>(R.id.progressBar8)
        // The bar stays visible until "browserData" answers, and it is hidden in both the empty
        // and the non-empty branch.
        load.setVisibility(View.VISIBLE)
        firestore.collection("browserData").get().addOnSuccessListener {
            if (it.isEmpty){
                load.setVisibility(View.GONE)
            }else{
                for (doc in it){
                    kind = doc.getString("kind")
                    title = doc.getString("title")
                    body = doc.getString("txt")
                    names = doc.getString("fullname")
                    load.setVisibility(View.GONE)
                }
                adapter.notifyDataSetChanged()
            }
        }.addOnSuccessListener(LinkLoadListener(Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef<String?>(), this, load, 0))

        // The adapter gets the items list before any query returns, because the Firestore
        // callbacks only run after onCreate has finished.
        adapter.setItems(items)
        // Taps are ignored until "webUrl" has returned at least one document. The extra is the
        // prefix followed by the typed text with no separator, so prefix "base/" and text "cats"
        // give "base/cats".
        searchButton.setOnClickListener {
            clickCount++
            if (urlCount > 0) {
                val intent = Intent(this, MainActivity3::class.java)
                intent.putExtra("urlWep", url + searchField.text)
                startActivity(intent)
            }
        }
        backButton.setOnClickListener {
            finish()
        }

        // Three columns.
        val layoutManager = GridLayoutManager(this, 3)
        recyclerView.setAdapter(adapter)
        recyclerView.setItemAnimator(DefaultItemAnimator())
        recyclerView.setLayoutManager(layoutManager)

        reloadButton.setOnClickListener {
            // recreate reruns onCreate, which issues all three queries again and rereads the "url"
            // extra.
            recreate()
        }

    }

    override fun onDestroy() {
        finish()
        super.onDestroy()
    }
}
