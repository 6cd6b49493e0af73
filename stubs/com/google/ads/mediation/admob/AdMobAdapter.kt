// Stand-in for the ad service's AdMob adapter: here only the key for a request's extras.
package com.google.ads.mediation.admob

/**
 * Empty, unlike the library's class, which is a full ad adapter.
 */
class AdMobAdapter
