/*
 * Drives one ProgressBar for a page load. Call reset when a load starts, then setProgress on each
 * update.
 */
package com.belratix.newssdk.custom;

import android.view.View;
import android.widget.ProgressBar;

/**
 * A page's loading progress: shown from reset until it reaches 100.
 */
public class ProgressBarController {
    private final ProgressBar progressBar;

    public ProgressBarController(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void reset() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        // Any value from 100 up hides the bar, and a lower value shows it again. For example, 100
        // then 30 hides the bar and then shows it at 30.
        progressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }
}
