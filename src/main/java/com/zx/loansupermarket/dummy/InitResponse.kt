package com.zx.loansupermarket.dummy

/**
 * The markets the app is released in on Android.
 */
class InitResponse(val android: List<Market>)

/**
 * A market by name; status "0" means the version is still under review there.
 */
class Market(val name: String, val status: String)
