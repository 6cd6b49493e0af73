/*
 * Shows a banner ad and a scrollable list of videos, each row with a thumbnail, a title and a
 * watch button. onCreate requests the banner, fills the list through loadVideos, then hands that
 * same list to the inner adapter, so entries have to be added before the adapter is set for the
 * list view to show them. Pressing watch starts Main3Activity with the entry's stream address
 * under the "url" extra, which that activity reads back to play it.
 */
package com.ixvilix.kiss.kissanime

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import com.google.android.gms.ads.AdView

class Main2Activity : AppCompatActivity() {

    /**
     * Filled in onCreate; the adapter is given a reference to this list, not a copy, so both see
     * the same entries.
     */
    var listofvideoKISSANIME = ArrayList<video>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main2)
        val mAdView = findViewById<AdView>(R.id.adView)
        val adRequest = newAdRequest(this)
        mAdView.loadAd(adRequest)
        loadVideos()
        val adapter = videoadapter(listofvideoKISSANIME, this@Main2Activity)
        findViewById<ListView>(R.id.list).adapter = adapter
    }

    // here i put all the video i want to show
    fun loadVideos() {

        listofvideoKISSANIME.add(video(R.drawable.video, "video1", "https://firebasestorage.googleapis.com/v0/b/<FIREBASE_PROJECT_ID>.appspot.com/o/video1.mp4?alt=media&token=<DOWNLOAD_TOKEN_1>"))
        listofvideoKISSANIME.add(video(R.drawable.video, "video2", "https://firebasestorage.googleapis.com/v0/b/<FIREBASE_PROJECT_ID>.appspot.com/o/video2.mp4?alt=media&token=<DOWNLOAD_TOKEN_2>"))
        listofvideoKISSANIME.add(video(R.drawable.video, "video3", "https://firebasestorage.googleapis.com/v0/b/<FIREBASE_PROJECT_ID>.appspot.com/o/video3.mp4?alt=media&token=<DOWNLOAD_TOKEN_3>"))
        listofvideoKISSANIME.add(video(R.drawable.video, "video4", "https://firebasestorage.googleapis.com/v0/b/<FIREBASE_PROJECT_ID>.appspot.com/o/video1.mp4?alt=media&token=<DOWNLOAD_TOKEN_1>"))
        listofvideoKISSANIME.add(video(R.drawable.video, "video5", "https://firebasestorage.googleapis.com/v0/b/<FIREBASE_PROJECT_ID>.appspot.com/o/video2.mp4?alt=media&token=<DOWNLOAD_TOKEN_2>"))
        listofvideoKISSANIME.add(video(R.drawable.video, "video6", "https://firebasestorage.googleapis.com/v0/b/<FIREBASE_PROJECT_ID>.appspot.com/o/video3.mp4?alt=media&token=<DOWNLOAD_TOKEN_3>"))

    }

    /**
     * Declared inner so the watch button's click handler can call this activity's startActivity.
     */
    inner class videoadapter(listlocal: ArrayList<video>, context: Context) : BaseAdapter() {
        var listlocal = ArrayList<video>()
        var context: Context? = null

        init {
            this.context = context
            this.listlocal = listlocal
        }

        /**
         * Inflates a new row on every call and binds the item at position; the click listener
         * captures that item, so the button on row 2 sends the third entry's url.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val item = listlocal.get(position)
            // context is not null here because init sets it from a non-null constructor argument.
            val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val Row = inflater.inflate(R.layout.activity_row, null)
            Row.findViewById<ImageView>(R.id.image).setImageResource(item.image!!)
            Row.findViewById<TextView>(R.id.name).text = item.name
            Row.findViewById<Button>(R.id.watch).setOnClickListener({
                val intent = Intent(this@videoadapter.context, Main3Activity::class.java)
                // Main3Activity reads this key back with getString("url"), so both sides must use
                // the same name.
                intent.putExtra("url", item.url!!)
                startActivity(intent)
            })

            return Row
        }

        override fun getItem(position: Int): Any {
            return listlocal.get(position)
        }

        /**
         * Ids are just positions, from 0 to getCount minus one.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return listlocal.size
        }

    }

}
