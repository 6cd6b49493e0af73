/*
 * Starts the app from its launch intent and prints the view tree of the first screen. It then
 * checks that this is the resumed home screen with its action bar, buttons and banner shown.
 */
package com.ixvilix.kiss.kissanime

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Starts the app as a launcher does, through the manifest's launcher activity, and prints its screen. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startsOnTheHomeScreen() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(launcher, launch).setup()
        val activity = controller.get() as AppCompatActivity
        print(activity.window.decorView, "")

        assertTrue(activity is MainActivity)
        assertTrue(activity.lifecycle.currentState.name == "RESUMED")
        assertTrue(activity.supportActionBar!!.isShowing)
        assertEquals("Next", activity.findViewById<TextView>(R.id.next).text)
        assertEquals("Rate us", activity.findViewById<TextView>(R.id.rateus).text)
        assertTrue(activity.findViewById<View>(R.id.adView).isShown)
    }

    private fun print(view: View, indent: String) {
        // Views without an id print an empty id; others print their entry name only, without
        // package or type.
        val id = if (view.id == View.NO_ID) "" else view.resources.getResourceEntryName(view.id)
        val text = (view as? TextView)?.text ?: ""
        println("$indent${view.javaClass.simpleName} $id $text")
        // Children are printed depth first, indented two more spaces per level.
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
