// Stand-in for the AppLovin MAX ads, an ad service that is not rebuilt: the banner is a blank view, and
// an interstitial is ready once loaded (an empty ad unit id fails to load) and, when shown, reports
// itself displayed and closed at once.
package com.applovin.mediation.ads

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener

class MaxAdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun setPlacement(placement: String) {}

    fun loadAd() {}
}

class MaxInterstitialAd(private val adUnitId: String, activity: Activity) {
    private var listener: MaxAdListener? = null
    var isReady = false
        private set

    fun setListener(listener: MaxAdListener) {
        this.listener = listener
    }

    fun loadAd() {
        if (adUnitId.isEmpty()) listener?.onAdLoadFailed(adUnitId, null) else isReady = true
    }

    fun showAd() {
        isReady = false
        val ad = object : MaxAd {}
        listener?.onAdDisplayed(ad)
        listener?.onAdHidden(ad)
    }
}
