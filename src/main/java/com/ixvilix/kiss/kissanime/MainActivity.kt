/*
 * Start screen that settles ad consent, shows a banner, and leads to the video list or the store
 * page. onCreate first asks the consent SDK for the user's status: a known status is written back,
 * an unknown one inside the EEA or where location is unknown brings up a form offering
 * personalized and non-personalized ads, and elsewhere personalized is stored. The banner and the
 * first interstitial are requested right after that consent request is started, so they read
 * whatever status was stored when they were built. newAdRequest turns the stored status into the
 * "npa" extra for the ad requests made in these activities.
 */
package com.ixvilix.kiss.kissanime

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button

import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

import java.net.MalformedURLException
import java.net.URL

class MainActivity : AppCompatActivity()
{
    /**
     * Set only in the UNKNOWN branch; stays null otherwise, which showform checks.
     */
    var form: ConsentForm? = null
    internal lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val consentInformation = ConsentInformation.getInstance(this)
        val publisherIds = arrayOf("<ADMOB_PUBLISHER_ID>")
        consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                // PERSONALIZED and NON_PERSONALIZED are written back unchanged; only UNKNOWN needs
                // a decision.
                when (consentStatus) {
                    ConsentStatus.PERSONALIZED -> ConsentInformation.getInstance(this@MainActivity).consentStatus = ConsentStatus.PERSONALIZED
                    ConsentStatus.NON_PERSONALIZED ->  ConsentInformation.getInstance(this@MainActivity).consentStatus = ConsentStatus.NON_PERSONALIZED
                    ConsentStatus.UNKNOWN ->{
                        if (ConsentInformation.getInstance(this@MainActivity).isRequestLocationInEeaOrUnknown) {
                            var privacyUrl: URL? = null
                            try {
                                privacyUrl = URL("https://privacy.example/accueil")
                            } catch (e: MalformedURLException) {
                                // If the address did not parse, privacyUrl stays null and is
                                // passed to the builder as is.
                                e.printStackTrace()
                            }

                            form = ConsentForm.Builder(this@MainActivity, privacyUrl)
                                    .withListener(object : ConsentFormListener() {
                                        override fun onConsentFormLoaded() {
                                            // The form is shown as soon as it has loaded; the
                                            // other callbacks take no action.
                                            showform()
                                        }

                                        override fun onConsentFormOpened() {

                                        }

                                        override fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {

                                        }

                                        override fun onConsentFormError(errorDescription: String?) {

                                        }
                                    })
                                    .withPersonalizedAdsOption()
                                    .withNonPersonalizedAdsOption()
                                    .build()
                            // The form appears only through onConsentFormLoaded, which calls
                            // showform.
                            form!!.load()
                        } else {
                            ConsentInformation.getInstance(this@MainActivity).consentStatus = ConsentStatus.PERSONALIZED
                        }
                    }

                }
            }

            override fun onFailedToUpdateConsentInfo(errorDescription: String) {

            }
        })



        val mAdView = findViewById<AdView>(R.id.adView)
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.admob_inter)
        // Requests a new interstitial after each one closes so the next button can show another.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                requestNewInterstitial()
            }
        }
        requestNewInterstitial()
        val adRequest = newAdRequest(this)
        mAdView.loadAd(adRequest)

        // this is the button to move for the list of video
        findViewById<Button>(R.id.next).setOnClickListener({
            val intent = Intent(this, Main2Activity::class.java)
            startActivity(intent)
            // If no interstitial has loaded yet, the list opens without an ad.
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            }
        })

        findViewById<Button>(R.id.rateus).setOnClickListener({
            web_page_open("https://play.google.com/store/apps/details?id=com.ixvilix.kiss.kissanime", this)
        })



    }

    fun web_page_open(url: String, context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.putExtra("new_window", true)
        context.startActivity(intent)
    }


    fun showform() {
        // Guards against a call before the form has been built.
        if (form != null) {
            form!!.show()
        }
    }

    private fun requestNewInterstitial() {
        val adRequest = newAdRequest(this)
        mInterstitialAd.loadAd(adRequest)
    }

}

/** An ad request that asks for non-personalized ads when that is the stored consent. */
fun newAdRequest(context: Context): AdRequest {
    val extras = Bundle()
    // "1" asks for non-personalized ads; for any other status the bundle stays empty and no such
    // request is made.
    if (ConsentInformation.getInstance(context).consentStatus == ConsentStatus.NON_PERSONALIZED) extras.putString("npa", "1")
    return AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
}
