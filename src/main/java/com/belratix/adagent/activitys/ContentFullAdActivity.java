package com.belratix.adagent.activitys;

import android.app.Activity;

/**
 * A full-screen ad page.
 */
public class ContentFullAdActivity extends Activity {
}
