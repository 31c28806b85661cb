// Stand-in for the AppLovin ad SDK, an ad service that is not rebuilt: it shows no ads and keeps no settings.
package com.applovin.sdk

import android.content.Context

object AppLovinSdk {
    fun initializeSdk(context: Context) {}
}

object AppLovinPrivacySettings {
    fun setDoNotSell(doNotSell: Boolean, context: Context) {}
}
