// Stand-in for the Anko library (no registry serves it): starting an activity with extras.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

object AnkoInternals {
    /**
     * Starts the activity with each pair as an extra; a value must be Serializable or Parcelable.
     */
    @JvmStatic
    fun internalStartActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        for ((key, value) in params) {
            when (value) {
                is Parcelable -> intent.putExtra(key, value)
                is Serializable?  -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Extra $key is neither Serializable nor Parcelable")
            }
        }
        context.startActivity(intent)
    }
}
