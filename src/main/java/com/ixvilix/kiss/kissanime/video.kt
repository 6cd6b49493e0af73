/*
 * One list entry: drawable id, title, and stream address passed to the player.
 */
package com.ixvilix.kiss.kissanime

class video(image: Int, name: String, url: String) {
    var image: Int? = null
    var name: String? = null
    var url: String? = null

    init {
        this.image = image
        this.name = name
        this.url = url
    }
}
