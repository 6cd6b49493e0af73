/*
 * Activity that only shows the single-row layout the list adapter also inflates per video.
 */
package com.ixvilix.kiss.kissanime

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

class row : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_row)
    }

}
