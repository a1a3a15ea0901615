package com.zx.loansupermarket.utils

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

object DialogUtils {
    /**
     * A loading indicator that the user can't dismiss.
     */
    fun createDialog(activity: Activity): Dialog = Dialog(activity).apply {
        setContentView(ProgressBar(activity))
        setCancelable(false)
    }
}
