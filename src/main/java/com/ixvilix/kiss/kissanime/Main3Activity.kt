/*
 * Plays one video from the address passed in the "url" extra and offers an interstitial ad when
 * playback is left. onCreate sets up the interstitial, starts streaming, then checks connectivity,
 * going back to the list with a notice if neither wifi nor mobile data is connected. The stop
 * button and the end of playback both call Stopvideo to go back to the list, then show the
 * interstitial if one has loaded. After each interstitial closes, another is requested so one is
 * ready next time.
 */
package com.ixvilix.kiss.kissanime

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.widget.Button
import android.widget.Toast
import android.widget.VideoView

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

class Main3Activity : AppCompatActivity() {
    var connected: Boolean = false
    internal lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main3)
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.admob_inter)
        // Reloading on close keeps a fresh interstitial pending for the next stop or completion.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                requestNewInterstitial()
            }
        }
        requestNewInterstitial()
        val extra = intent.extras
        // Throws if started without extras or without the "url" key, so every caller has to supply
        // it.
        val myVideoUrl = extra!!.getString("url")!!
        startvideo(myVideoUrl)
        checkconnection()
        findViewById<Button>(R.id.stop).setOnClickListener({
            Stopvideo()
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            }
        })
        findViewById<VideoView>(R.id.videoView).setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                Stopvideo()
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
            }

        })
    }

    fun checkconnection() {
        val connectivitymanager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Either network type being connected counts; a missing network info gives null, which
        // never equals CONNECTED.
        if (connectivitymanager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.getState() == NetworkInfo.State.CONNECTED
            || connectivitymanager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.getState() == NetworkInfo.State.CONNECTED) {
            connected = true
        }
        else
        {
            val intent = Intent(this,Main2Activity::class.java)
            startActivity(intent)
            // The list is started before the toast, and the player is not finished here.
            Toast.makeText(this,"Active The Internet Before you running the call", Toast.LENGTH_LONG).show()
        }
    }

    private fun startvideo(str: String) {
        val video: Uri = Uri.parse(str)
        findViewById<VideoView>(R.id.videoView).setVideoURI(video)
        findViewById<VideoView>(R.id.videoView).requestFocus()
        findViewById<VideoView>(R.id.videoView).start()
    }

    fun Stopvideo() {
        val intent = Intent(this@Main3Activity, Main2Activity::class.java)
        // Back to the list below, finishing this player.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning false without calling super keeps the back key from being passed to the
            // base class.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun requestNewInterstitial() {
        val adRequest = newAdRequest(this)
        mInterstitialAd.loadAd(adRequest)
    }
}
