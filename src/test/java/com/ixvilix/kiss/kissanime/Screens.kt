/*
 * Each helper runs the previous one and presses that screen's button, so every call builds a fresh
 * chain from the home screen, with its consent form and ads.
 */
package com.ixvilix.kiss.kissanime

import android.app.Activity
import android.view.View
import android.widget.ListView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Opens the screens as the app itself does: each from the intent that the screen before it started. */
fun home(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun <T : Activity> opened(from: Activity, screen: Class<T>): T =
    Robolectric.buildActivity(screen, shadowOf(from).nextStartedActivity).setup().get()

fun videoList(): Main2Activity {
    val home = home()
    home.findViewById<View>(R.id.next).performClick()
    return opened(home, Main2Activity::class.java)
}

fun rowView(list: Main2Activity, position: Int): View {
    val listView = list.findViewById<ListView>(R.id.list)
    // A null convertView makes the adapter build a new row each time, which is not attached to the
    // list.
    return listView.adapter.getView(position, null, listView)
}

fun player(position: Int): Main3Activity {
    val list = videoList()
    rowView(list, position).findViewById<View>(R.id.watch).performClick()
    return opened(list, Main3Activity::class.java)
}
