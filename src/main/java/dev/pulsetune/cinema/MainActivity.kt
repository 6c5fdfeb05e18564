/*
 * Both data stores are filled from the device before setContent, so MainApp's first frame already
 * sees them. The system bar styling then runs in a SideEffect, which Compose runs after every
 * successful composition of this content.
 */
package dev.pulsetune.cinema

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.style.SingleCaptureLambda
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import app.cinema.data.DownloadManager
import app.cinema.data.HistoryRepository
import app.main.MainApp

/** The launcher: loads the saved history, watchlist and downloads, then shows MainApp. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HistoryRepository.loadFromPrefs(this)
        DownloadManager.initialize(this)
        setContent {
            // The app's system bar colours, applied through the activity's Compose view
            val view = LocalView.current
            SideEffect { SingleCaptureLambda(view, 14).invoke() }
            MainApp()
        }
    }
}
