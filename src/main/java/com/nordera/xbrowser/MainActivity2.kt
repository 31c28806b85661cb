/*
 * Acts as the home screen: eight buttons each store an action code in pendingAction and then call
 * showAdThenAction. That method either runs handleAction at once or shows an interstitial, and
 * onAdHidden or onAdDisplayFailed runs the stored code afterwards. Firestore supplies the
 * interstitial unit ("xAds"), the link and target URLs ("webUrl"), the horizontal app list ("a")
 * and an "appsData" query that is also handed to a LinkLoadListener. The action code has to be
 * stored before the ad is shown, because the ad callbacks read pendingAction only when the ad
 * closes.
 */
package com.nordera.xbrowser

import adapters.AppItem
import adapters.ItemAdapter
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.links.LinkLoadListener
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FirebaseFirestore
import kotlin.jvm.internal.Ref

class MainActivity2 : AppCompatActivity(), MaxAdListener {
    private lateinit var recyclerView : RecyclerView
    lateinit var progressBar : ProgressBar
    private lateinit var infoImage : ImageView
    private lateinit var searchField : EditText
    private lateinit var searchButton : ImageButton
    private lateinit var openLinkButton : ImageButton
    private lateinit var reloadButton : ImageButton
    private lateinit var xoxButton : ImageButton
    private lateinit var browserButton : ImageButton
    private lateinit var webButton : ImageButton
    private lateinit var moreAppsButton : ImageButton

    private lateinit var adView : MaxAdView
    private lateinit var interstitialAd: MaxInterstitialAd
    private lateinit var nativeAdLoader : MaxNativeAdLoader
    private lateinit var nativeAd: MaxAd
    private val firestore = FirebaseFirestore.getInstance()
    private var adLoaded = false
    private var adShown = false
    private var homeLoaded = false
    private var appsLoaded = false
    private var interstitialReady = false
    /**
     * Action code read by handleAction, from 0 to 7.
     */
    private var pendingAction = 0


    /**
     * Holds "no" until a "webUrl" document supplies a "usa" value. targetUrl stays empty until a
     * "web" value arrives.
     */
    private var linkUrl= "no"
    private var targetUrl = ""

    /**
     * Runs the action for a stored code. Codes outside 0 to 7 do nothing, because the when has no
     * else branch.
     */
    private fun handleAction(action: Int) {
        when(action) {
            0 -> { Toast.makeText(this@MainActivity2, "", Toast.LENGTH_SHORT).show()
            }
            1 -> {
                ////identifier websie
                val textSearch = searchField.text.toString()
                // Only spaces are removed and case is left as it is, so " h o t" becomes "hot" and
                // opens XoX, while upper-case input falls through to the else branch.
                val textFilt = textSearch.replace(" ","")
                // The first group sends the fixed word "xnxx" to MainActivity3, which recognises
                // it and shows its link list instead of a web page. The second group opens XoX.
                when (textFilt) {
                    "xnxx", "www.xnxx.com", "xnxx.com", "http://www.xnxx.com" -> {
                        val intent = Intent(this@MainActivity2, MainActivity3::class.java)
                        intent.putExtra("urlWep", "xnxx")
                        this@MainActivity2.startActivity(intent)
                    }
                    "http://www.xhamster.net",
                    "http://www.xhamster.com",
                    "www.xhamster.net",
                    "xhamster",
                    "www.xhamster.com",
                    "xhamster.net",
                    "xhamster.com",
                    "xvideos",
                    "xvideos.com",
                    "xvideos.net",
                    "www.xvideos.com",
                    "www.xvideos.net",
                    "http://www.xvideos.com",
                    "http://www.xvideos.net",
                    "xvideo",
                    "xvideo.com",
                    "xvideo.net",
                    "www.xvideo.com",
                    "www.xvideo.net",
                    "http://www.xvideo.com",
                    "http://www.xvideo.net",
                    "pornhub",
                    "pornhub.com",
                    "pornhub.net",
                    "www.pornhub.com",
                    "www.pornhub.net",
                    "http://www.pornhub.com",
                    "http://www.pornhub.net",
                    "hot" -> {
                        this@MainActivity2.startActivity(
                            Intent(
                                this@MainActivity2,
                                XoX::class.java
                            )
                        )
                    }
                    else -> {
                        // Any other text gets a warning, and after a two-second wait on a separate
                        // thread the filtered text is sent to BrowserActivity as "url". That makes
                        // BrowserActivity prefill its field and start its URL check.
                        val bar = Snackbar.make(
                            searchField,
                            "Attention!!, The requested website is not part of the application",
                            Snackbar.LENGTH_LONG
                        )
                        // An empty listener still adds an "ok" button, and the Snackbar dismisses
                        // itself when it is pressed.
                        bar.setAction("ok", View.OnClickListener { })
                        bar.show()
                        object : Thread() {
                            override fun run() {
                                Thread.sleep(2000)
                                val intent = Intent(this@MainActivity2, BrowserActivity::class.java)
                                intent.putExtra("url", textFilt)
                                this@MainActivity2.startActivity(intent)
                            }
                        }.start()
                    }
                }
            }
            // Opens linkUrl in whichever app handles ACTION_VIEW, if one does.
            2-> try { ContextCompat.startActivity(
                this@MainActivity2,
                Intent(
                    Intent.ACTION_VIEW
                    , Uri.parse(this@MainActivity2.linkUrl)),
                null
            ) } catch (e: ActivityNotFoundException) {
                // Reached when no app accepts the intent, for example while linkUrl still holds
                // its initial "no".
                Toast.makeText(this@MainActivity2, "the link is not ready", Toast.LENGTH_SHORT).show()
            }
            3 ->{
                val dialog = Snackbar.make(
                    recyclerView,
                    "Reload The Home ??",
                    Snackbar.LENGTH_LONG
                )
                // The screen reloads only if the user presses OK before the Snackbar times out.
                dialog.setAction("OK", View.OnClickListener { recreate() })
                dialog.show()
            }
            4 -> startActivity(
                Intent(
                    this@MainActivity2,
                    XoX::class.java
                ))
            // No "url" extra is given, so BrowserActivity reads "null" and leaves its search field
            // empty.
            5 -> this@MainActivity2.startActivity(
                Intent(this@MainActivity2, BrowserActivity::class.java))
            // Passes the "web" value of the last "webUrl" document, or an empty string if none has
            // arrived yet.
            6 ->{
                val intent = Intent(this@MainActivity2 , MainActivity3::class.java)
                intent.putExtra("urlWep",targetUrl)
                this@MainActivity2.startActivity(intent)
            }
            7-> this@MainActivity2.startActivity(
                Intent(
                    this@MainActivity2,
                    MoreApps::class.java
                ))
        }
    }

    /**
     * If no "xAds" document has arrived, or no interstitial is ready, the action runs at once.
     * Otherwise the action runs from onAdHidden or onAdDisplayFailed.
     */
    private fun showAdThenAction() {
        // interstitialReady becomes true only once an "xAds" document has created interstitialAd.
        // Until then the lateinit field is unset, and this early return keeps it from being
        // touched.
        if (!interstitialReady) {
            handleAction(pendingAction)
            return
        }
        // An interstitial that is still loading, or that failed to load, reports isReady false,
        // and the action then runs without an ad.
        if (interstitialAd.isReady) interstitialAd.showAd() else handleAction(pendingAction)
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
    }

    /**
     * Starts loading the next interstitial so a later tap can show one, then runs the code stored
     * before the ad opened.
     */
    override fun onAdHidden(maxAd: MaxAd) {
        interstitialAd.loadAd()
        handleAction(pendingAction)
    }

    /**
     * A failed display still runs the stored action, so the tap is not lost when an ad cannot be
     * shown.
     */
    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        interstitialAd.loadAd()
        handleAction(pendingAction)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main2)
        adView = findViewById(R.id.ad_viewHome)
        val adapter = ItemAdapter(this, 0)

        firestore.collection("xAds").get().addOnSuccessListener {
            for (doc in it) {
                // Each document builds a new interstitial from its "inser" unit id, and the field
                // keeps the last one. The ready flag is set only after the listener is attached
                // and loading has started.
                interstitialAd = MaxInterstitialAd(doc.getString("inser") ?: "", this)
                interstitialAd.setListener(this)
                interstitialAd.loadAd()
                interstitialReady = true
                adView.loadAd()
            }
        }

        firestore.collection("webUrl").get().addOnSuccessListener {
            for (doc in it) {
                // The elvis operator keeps the current value when a field is missing, so a
                // document without "usa" leaves the previous link in place.
                linkUrl = doc.getString("usa") ?: linkUrl
                targetUrl = doc.getString("web") ?: targetUrl
            }
        }



        recyclerView = findViewById(R.id.recyclerView)
        progressBar = findViewById(R.id.progressBar2)
        infoImage = findViewById(R.id.imageView2)
        searchField = findViewById(R.id.editTextTextPersonName)
        searchButton = findViewById(R.id.imageButton5)
        openLinkButton = findViewById(R.id.imageButton7)
        reloadButton = findViewById(R.id.imageButton8)
        xoxButton = findViewById(R.id.imageButton9)
        browserButton = findViewById(R.id.imageButton10)
        webButton = findViewById(R.id.imageButton11)
        moreAppsButton = findViewById(R.id.imageButton12)
        val appList = arrayListOf<Any>()

        ///////////////////////////mnageding recycler view
        var fullName: String? = null
        var appName: String? = null
        var appText: String? = null
        var appLink: String? = null
        // Whole documents are added to appList. After the loop, the adapter receives the list and
        // the progress bar is hidden, even when there are no documents.
        firestore.collection("a").get().addOnSuccessListener {
            for (doc in it) {
                fullName = doc.getString("fullname")
                appName = doc.getString("name")
                appText = doc.getString("txt")
                appLink = doc.getString("link")
                appList.add(doc)
            }
            adapter.setItems(appList)
            adapter.notifyDataSetChanged()
            progressBar.setVisibility(View.GONE)
        }


        // Horizontal strip.
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.setAdapter(adapter)
        recyclerView.setItemAnimator(DefaultItemAnimator())
        recyclerView.setLayoutManager(layoutManager)

        val list = mutableListOf<Any>()
        var kind: String? = null
        var title: String? = null
        var body: String? = null
        var named = false

        // The documents are collected and appsLoaded is set. A LinkLoadListener with an empty
        // AppItem list and the code 4 also receives the same snapshot.
        firestore.collection("appsData").get().addOnSuccessListener {
            for (doc in it) {
                kind = doc.getString("kind")
                title = doc.getString("title")
                body = doc.getString("txt")
                named = true
                list.add(doc)
            }
            appsLoaded = true
        }.addOnSuccessListener(LinkLoadListener(Ref.ObjectRef(), Ref.ObjectRef(), Ref.ObjectRef(), Ref.IntRef(), arrayListOf<AppItem>(), this, 4))

        ////handl click for all views
        infoImage.setOnClickListener {
            // Every button follows the same pattern: store the code, then call showAdThenAction.
            // If several taps happen while an ad is open, the callback runs the code written last.
            pendingAction = 0
            showAdThenAction()
        }
        searchButton.setOnClickListener {
            pendingAction = 1
            showAdThenAction()
        }
        openLinkButton.setOnClickListener {
            pendingAction = 2
            showAdThenAction()
        }
        reloadButton.setOnClickListener {
            pendingAction = 3
            showAdThenAction()
        }
        xoxButton.setOnClickListener {
            pendingAction = 4
            showAdThenAction()
        }
        browserButton.setOnClickListener {
            pendingAction = 5
            showAdThenAction()
        }
        webButton.setOnClickListener {
            pendingAction = 6
            showAdThenAction()
        }
        moreAppsButton.setOnClickListener {
            pendingAction = 7
            showAdThenAction()
        }
    }

    /**
     * Readiness is checked through interstitialAd.isReady when a button is tapped, so these
     * callbacks do not need to record it.
     */
    override fun onAdLoaded(maxAd: MaxAd) {

    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
    }

    override fun onAdClicked(maxAd: MaxAd) {
    }
}
