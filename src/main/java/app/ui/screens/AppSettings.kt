/*
 * Keeps a handle on one preferences store and turns two of its strings into set-or-not flags; load
 * must run before the flags mean anything.
 */
package app.ui.screens

import android.content.Context
import android.content.SharedPreferences

/**
 * The play gate of DetailsScreen: a code and a decoding server address, saved in the prefs
 * "pulse_cinema_settings" under "code" and "decoder_url". Nothing in the app writes them; a value
 * counts as set when it is not blank. Read at each check, so a later write is seen at once.
 */
object AppSettings {
    /**
     * Null until load runs; before that, both flags read false.
     */
    private var prefs: SharedPreferences? = null

    /** Binds the settings to the app's preferences; DetailsScreen calls it with its context. */
    fun load(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("pulse_cinema_settings", Context.MODE_PRIVATE)
    }

    /**
     * A missing, empty or whitespace-only code all count as unset.
     */
    val isCodeSet: Boolean get() = !prefs?.getString("code", null).isNullOrBlank()

    val isUrlSet: Boolean get() = !prefs?.getString("decoder_url", null).isNullOrBlank()
}
