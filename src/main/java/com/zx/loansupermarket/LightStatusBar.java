/*
 * Lets an activity draw its content behind the status bar. The default method forwards to the
 * static Helper, and the Helper sets system UI layout flags on the window's decor view.
 */
package com.zx.loansupermarket;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

public interface LightStatusBar {

  default void setLightStatusBar(Activity activity) {
    Helper.setLightStatusBar(this, activity);
  }

  public static final class Helper {
    public static void setLightStatusBar(LightStatusBar $this, Activity activity) {
      // checkParameterIsNotNull throws at once on a null activity, before the window is touched.
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      Window window = activity.getWindow();
      Intrinsics.checkExpressionValueIsNotNull(window, "activity. window");
      View decorView = window.getDecorView();
      Intrinsics.checkExpressionValueIsNotNull(decorView, "activity. window.decorView");
      // setSystemUiVisibility takes the whole flag mask, so any visibility flags set earlier on
      // this view are replaced, not merged.
      decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
  }
}
