/*
 * Robolectric tests of the home screen. They check how the consent status kept by the consent stub
 * decides whether a form is shown and what later ad requests carry. Next must open the list and
 * then show an interstitial that is loaded again once closed, and Rate us must open the app's
 * store page in a new window.
 */
package com.ixvilix.kiss.kissanime

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * A getter, so each use asks for an instance. The stub's instances all share one preferences
     * file, which Robolectric empties for every test, so each test starts with status UNKNOWN and
     * the location as EEA-or-unknown unless it sets them before home().
     */
    private val consent get() = ConsentInformation.getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun unknownConsentInOrNearTheEeaShowsTheFormWithBothAdOptionsAndLaterAdsKeepTheChoice() {
        val home = home()
        val form = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(form.isShowing)
        assertEquals(View.VISIBLE, form.getButton(DialogInterface.BUTTON_POSITIVE).visibility)
        assertEquals(View.VISIBLE, form.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        // Choosing Non-personalized stores NON_PERSONALIZED; the button's listener runs from a
        // message on the main looper, so the looper is idled before Next is pressed.
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(home.mainLooper).idle()
        home.findViewById<View>(R.id.next).performClick()
        val banner = opened(home, Main2Activity::class.java).findViewById<AdView>(R.id.adView)
        // A non-personalized choice must reach the list's banner as the npa extra "1" in the
        // AdMobAdapter bundle.
        assertEquals("1", banner.request!!.getNetworkExtrasBundle(AdMobAdapter::class.java)!!.getString("npa"))
    }

    @Test
    fun unknownConsentOutsideTheEeaStoresPersonalized() {
        // Set before home() so that the app's check sees a location outside the EEA and stores
        // PERSONALIZED without a form.
        consent.isRequestLocationInEeaOrUnknown = false
        home()
        assertEquals(ConsentStatus.PERSONALIZED, consent.consentStatus)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun knownConsentStaysStored() {
        consent.consentStatus = ConsentStatus.NON_PERSONALIZED
        home()
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent.consentStatus)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun nextOpensTheListThenShowsTheInterstitialWhichIsRequestedAgainOnClose() {
        val home = home()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.admob_inter), home.mInterstitialAd.adUnitId)
        val consentForm = ShadowDialog.getLatestDialog()
        home.findViewById<View>(R.id.next).performClick()
        assertEquals(Main2Activity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad !== consentForm && ad.isShowing)
        // The stub clears isLoaded when it shows the ad and reloads at once when asked, so false
        // here and true after closing show that closing requested a new ad.
        assertFalse(home.mInterstitialAd.isLoaded)
        ad.dismiss()
        shadowOf(home.mainLooper).idle()
        assertTrue(home.mInterstitialAd.isLoaded)
    }

    @Test
    fun rateUsOpensTheStorePage() {
        val home = home()
        home.findViewById<View>(R.id.rateus).performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/details?id=com.ixvilix.kiss.kissanime", intent.dataString)
        assertTrue(intent.getBooleanExtra("new_window", false))
    }
}
