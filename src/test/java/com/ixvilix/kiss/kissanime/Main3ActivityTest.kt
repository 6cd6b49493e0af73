/*
 * Robolectric tests of the player screen, each reached through home, list and Watch by player().
 * They check that the screen plays the url its intent carries and that with no network it returns
 * to the list with a toast. Stop and the end of playback must both return to the list with
 * FLAG_ACTIVITY_CLEAR_TOP, and stop then shows an interstitial that is loaded again once closed.
 * Back never finishes the screen.
 */
package com.ixvilix.kiss.kissanime

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.KeyEvent
import android.view.View
import android.widget.VideoView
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
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class Main3ActivityTest {

    /**
     * Takes the next recorded start, which Robolectric then drops, and requires it to be the list
     * screen with exactly these flags; the default 0 means no flags at all, as after going
     * offline.
     */
    private fun opensTheList(player: Main3Activity, flags: Int = 0) = shadowOf(player).nextStartedActivity.let {
        assertEquals(Main2Activity::class.java.name, it.component!!.className)
        assertEquals(flags, it.flags)
    }

    @Test
    fun playsTheRowsUrl() {
        val player = player(4)
        assertEquals(
            player.intent.getStringExtra("url"),
            shadowOf(player.findViewById<VideoView>(R.id.videoView)).videoURIString
        )
        assertTrue(player.connected)
        assertNull(shadowOf(player).nextStartedActivity)
    }

    @Test
    fun offlineOpensTheListWithAToast() {
        val connectivity = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ConnectivityManager.TYPE_WIFI
        // Wi-Fi is reported as disconnected and mobile as absent before the player is built, so
        // its connection check at creation sees no network.
        shadowOf(connectivity).setNetworkInfo(wifi, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.DISCONNECTED, wifi, 0, true, NetworkInfo.State.DISCONNECTED))
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null)
        val player = player(0)
        assertFalse(player.connected)
        opensTheList(player)
        assertEquals("Active The Internet Before you running the call", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun stopOpensTheListThenShowsTheInterstitialWhichIsRequestedAgainOnClose() {
        val player = player(0)
        // Earlier screens have opened dialogs already, so the ad is told apart from this one by
        // identity rather than by being the latest.
        val before = ShadowDialog.getLatestDialog()
        player.findViewById<View>(R.id.stop).performClick()
        opensTheList(player, Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad !== before && ad.isShowing)
        ad.dismiss()
        // A dialog's dismiss listener runs from a message on the main looper, so the looper must
        // be idled before onAdClosed can request a new ad.
        shadowOf(player.mainLooper).idle()
        assertTrue(player.mInterstitialAd.isLoaded)
    }

    @Test
    fun completionOpensTheList() {
        val player = player(0)
        // Fires the listener the activity set on the video view as if playback had ended, passing
        // null for the player.
        shadowOf(player.findViewById<VideoView>(R.id.videoView)).onCompletionListener.onCompletion(null)
        opensTheList(player, Intent.FLAG_ACTIVITY_CLEAR_TOP)
        assertFalse(player.mInterstitialAd.isLoaded)
    }

    @Test
    fun backIsSwallowed() {
        val player = player(0)
        assertFalse(player.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(player.isFinishing)
    }
}
