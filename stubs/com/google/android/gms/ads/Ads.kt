// Stand-in for the ad service (com.google.android.gms.ads), which is not rebuilt here: no ads are fetched.
// It keeps what the app asks for, so that the app's own code runs; only the members the app calls.
package com.google.android.gms.ads

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View

class AdRequest private constructor(private val extras: Map<Class<*>, Bundle>) {
    fun getNetworkExtrasBundle(adapter: Class<*>) = extras[adapter]

    class Builder {
        private val extras = HashMap<Class<*>, Bundle>()

        fun addNetworkExtrasBundle(adapter: Class<*>, bundle: Bundle) = apply { extras[adapter] = bundle }
        fun build() = AdRequest(extras)
    }
}

open class AdListener {
    open fun onAdClosed() {}
}

/** A plain view in the banner's place; loadAd keeps the request it was given. */
class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var request: AdRequest? = null
        private set

    fun loadAd(request: AdRequest) {
        this.request = request
    }
}

/** Its ad is loaded at once; show() opens a plain dialog in the ad's place, and closing it closes the ad. */
class InterstitialAd(private val context: Context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        // Ignores the request and never fails, unlike the library, which fetches the ad over the
        // network and may fail to load.
        isLoaded = true
    }

    fun show() {
        if (!isLoaded) return
        isLoaded = false
        AlertDialog.Builder(context)
            .setMessage("Ad $adUnitId")
            .setOnDismissListener { adListener?.onAdClosed() }
            .show()
    }
}
