/*
 * Wraps one private SharedPreferences file with typed getters and setters. Every write uses its
 * own editor and apply(), so the in-memory value changes at once and the disk write happens in the
 * background.
 */
package com.norrezo.magic.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Key-value store over one SharedPreferences file. Without a file name it uses the app's default
 * preferences file ("<package>_preferences").
 */
class SharedPreferencesHelper(context: Context, fileName: String = context.packageName + "_preferences") {

    /**
     * The file is opened from the application context, so the helper keeps no reference to an
     * activity.
     */
    private val sp: SharedPreferences = context.applicationContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    /**
     * A stored null also comes back as defValue, so the result is never null.
     */
    fun getString(key: String, defValue: String = ""): String = sp.getString(key, defValue) ?: defValue

    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean = false): Boolean = sp.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getInt(key: String, defValue: Int = 0): Int = sp.getInt(key, defValue)

    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun getLong(key: String, defValue: Long = 0L): Long = sp.getLong(key, defValue)

    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun remove(key: String) = sp.edit().remove(key).apply()

    fun clear() = sp.edit().clear().apply()
}
