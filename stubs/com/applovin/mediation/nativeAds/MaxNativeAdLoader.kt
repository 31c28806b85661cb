// Stand-in for the AppLovin native ad loader, an ad service that is not rebuilt: a type only.
package com.applovin.mediation.nativeAds

class MaxNativeAdLoader
