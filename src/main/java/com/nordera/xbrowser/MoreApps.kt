/*
 * Shows a two-column grid of apps with a banner ad configured from the "xAds" documents, in the
 * same way as BrowserActivity. The "appsData" query hides the progress bar once it answers,
 * whether it returns documents or not. The same snapshot is also passed to a LinkLoadListener
 * built with this activity, the progress bar and the code 5. The adapter is bound to the items
 * list before any query returns.
 */
package com.nordera.xbrowser

import adapters.ItemAdapter
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.links.LinkLoadListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.google.firebase.firestore.FirebaseFirestore
import kotlin.jvm.internal.Ref

class MoreApps : AppCompatActivity() {
    private lateinit var adView: MaxAdView
    private lateinit var appsList : RecyclerView
    val adapter = ItemAdapter(this, 1)
    val items = arrayListOf<Any>()
    private var loaded =false
    private val firestore = FirebaseFirestore.getInstance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_more_apps)
        appsList = findViewById(R.id.recyclerView4)
        adView = findViewById(R.id.ad_viewMore)

        // The privacy flag and placement are re-applied for every document, so the last document's
        // "banner" value is the one that stays. A missing "amazonDNS" counts as false.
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
        val layoutManager = GridLayoutManager(this, 2)
        val load = findViewById<ProgressBar>(R.id.progressBar9)
        load.setVisibility(View.VISIBLE)
        var kind: String? = null
        var title: String? = null
        var body: String? = null
        var installed = false
        // The bar is hidden in both branches. When there are documents, the adapter is notified
        // after the loop.
        firestore.collection("appsData").get().addOnSuccessListener {
            if (it.isEmpty){
                load.setVisibility(View.GONE)
            }else{
                load.setVisibility(View.GONE)
                for (doc in it) {
                    kind = doc.getString("kind")
                    title = doc.getString("title")
                    body = doc.getString("txt")
                    installed = true
                }
                adapter.notifyDataSetChanged()
            }
        }.addOnSuccessListener(LinkLoadListener(Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef(), Ref.IntRef(), this, load, 5))
        // This runs before either query answers, because Firestore delivers results through
        // callbacks after onCreate returns.
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
        appsList.setAdapter(adapter)
        appsList.setItemAnimator(DefaultItemAnimator())
        appsList.setLayoutManager(layoutManager)

    }
    /**
     * finish is called before the superclass teardown, in the same order as in the other
     * activities.
     */
    override fun onDestroy() {
        finish()
        super.onDestroy()
    }

}
