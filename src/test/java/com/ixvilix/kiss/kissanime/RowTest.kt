/*
 * Starts the row activity on its own, outside any list, and checks that its image, name and watch
 * views are all shown.
 */
package com.ixvilix.kiss.kissanime

import android.view.View
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RowTest {

    @Test
    fun showsTheRowLayoutAlone() {
        val row = Robolectric.buildActivity(row::class.java).setup().get()
        for (id in listOf(R.id.image, R.id.name, R.id.watch)) assertTrue(row.findViewById<View>(id).isShown)
    }
}
