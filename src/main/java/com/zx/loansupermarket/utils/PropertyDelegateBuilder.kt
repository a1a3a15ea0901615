package com.zx.loansupermarket.utils

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Makes properties kept in the app's SharedPreferences. The preferences are opened on first use,
 * so an activity can make the delegate in a field initializer, before it has a Context.
 */
class PropertyDelegateBuilder {

    @Suppress("UNCHECKED_CAST")
    fun <T> create(context: Context, key: String, default: T): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
        private val prefs by lazy { context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }

        override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
            is Boolean -> prefs.getBoolean(key, default)
            else -> prefs.getString(key, default as String)
        } as T

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            val editor = prefs.edit()
            if (value is Boolean) editor.putBoolean(key, value) else editor.putString(key, value as String)
            editor.apply()
        }
    }

    companion object {
        const val PREFS_NAME = "loan_super_market"
    }
}
