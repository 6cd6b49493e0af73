// Stand-in for the ad consent service (com.google.ads.consent), which is not rebuilt here: no server is asked.
// The answer is the status kept on this device; only the members the app calls.
package com.google.ads.consent

import android.app.AlertDialog
import android.content.Context
import java.net.URL

enum class ConsentStatus { PERSONALIZED, NON_PERSONALIZED, UNKNOWN }

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consentStatus: ConsentStatus)
    fun onFailedToUpdateConsentInfo(errorDescription: String)
}

abstract class ConsentFormListener {
    open fun onConsentFormLoaded() {}
    open fun onConsentFormOpened() {}
    open fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {}
    open fun onConsentFormError(errorDescription: String?) {}
}

/** Every instance reads and writes the same state, kept in the app's SharedPreferences. */
class ConsentInformation private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE)

    var consentStatus: ConsentStatus
        get() = ConsentStatus.valueOf(prefs.getString("status", ConsentStatus.UNKNOWN.name)!!)
        set(value) = prefs.edit().putString("status", value.name).apply()

    /** With no ad server to tell the location, it is unknown unless set. */
    var isRequestLocationInEeaOrUnknown: Boolean
        get() = prefs.getBoolean("eeaOrUnknown", true)
        set(value) = prefs.edit().putBoolean("eeaOrUnknown", value).apply()

    fun requestConsentInfoUpdate(publisherIds: Array<String>, listener: ConsentInfoUpdateListener) {
        // Answers at once, on the caller's thread, with the stored status, whereas the library
        // first asks its server and answers later.
        listener.onConsentInfoUpdated(consentStatus)
    }

    companion object {
        /**
         * Returns a new instance on every call, unlike the library's single shared instance; here
         * they agree only because they share the preferences.
         */
        fun getInstance(context: Context) = ConsentInformation(context.applicationContext)
    }
}

/** show() opens a plain dialog in the form's place, with a button for each ad option asked for. */
class ConsentForm private constructor(private val builder: Builder) {
    fun load() {
        builder.listener?.onConsentFormLoaded()
    }

    fun show() {
        val dialog = AlertDialog.Builder(builder.context).setMessage("Consent ${builder.privacyUrl}")
        if (builder.personalized) dialog.setPositiveButton("Personalized") { _, _ -> close(ConsentStatus.PERSONALIZED) }
        if (builder.nonPersonalized) dialog.setNegativeButton("Non-personalized") { _, _ -> close(ConsentStatus.NON_PERSONALIZED) }
        dialog.show()
        builder.listener?.onConsentFormOpened()
    }

    /** The choice is stored, as the service does, before the app hears of it. */
    private fun close(status: ConsentStatus) {
        ConsentInformation.getInstance(builder.context).consentStatus = status
        builder.listener?.onConsentFormClosed(status, false)
    }

    class Builder(internal val context: Context, internal val privacyUrl: URL?) {
        internal var listener: ConsentFormListener? = null
        internal var personalized = false
        internal var nonPersonalized = false

        fun withListener(listener: ConsentFormListener) = apply { this.listener = listener }
        fun withPersonalizedAdsOption() = apply { personalized = true }
        fun withNonPersonalizedAdsOption() = apply { nonPersonalized = true }
        fun build() = ConsentForm(this)
    }
}
