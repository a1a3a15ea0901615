package com.zx.loansupermarket.dummy

import android.support.v7.app.AppCompatActivity

/**
 * The screen shown instead of the home screen while a market reviews this version.
 */
class DummyMainActivity : AppCompatActivity()
