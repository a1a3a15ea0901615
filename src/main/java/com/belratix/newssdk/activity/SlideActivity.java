package com.belratix.newssdk.activity;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the SDK's plain pages.
 */
public class SlideActivity extends FragmentActivity {
}
