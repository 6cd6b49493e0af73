/*
 * Robolectric tests of the video list screen, reached from the home screen's Next button through
 * videoList(). They check that the banner was given a request and that the list holds six rows,
 * each with the video drawable, a name and a Watch label. They also check that Watch starts the
 * player with that row's url.
 */
package com.ixvilix.kiss.kissanime

import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Main2ActivityTest {

    @Test
    fun listsSixVideosWithImageNameAndWatch() {
        val list = videoList()
        assertNotNull(list.findViewById<AdView>(R.id.adView).request)
        assertEquals(6, list.findViewById<ListView>(R.id.list).adapter.count)
        for (position in 0 until 6) {
            val row = rowView(list, position)
            assertEquals(R.drawable.video, shadowOf(row.findViewById<ImageView>(R.id.image).drawable).createdFromResId)
            // Names count from one while positions count from zero, so position 0 must read
            // video1.
            assertEquals("video${position + 1}", row.findViewById<TextView>(R.id.name).text)
            assertEquals("Watch", row.findViewById<TextView>(R.id.watch).text)
        }
    }

    @Test
    fun watchOpensThePlayerWithThatRowsUrl() {
        val list = videoList()
        rowView(list, 2).findViewById<View>(R.id.watch).performClick()
        val intent = shadowOf(list).nextStartedActivity
        assertEquals(Main3Activity::class.java.name, intent.component!!.className)
        assertEquals(list.listofvideoKISSANIME[2].url, intent.getStringExtra("url"))
    }
}
