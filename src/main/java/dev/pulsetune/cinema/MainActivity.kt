package dev.pulsetune.cinema

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.cinema.data.DownloadManager
import app.cinema.data.HistoryRepository
import app.main.MainApp

/** The launcher: loads the saved history, watchlist and downloads, then shows MainApp. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HistoryRepository.loadFromPrefs(this)
        DownloadManager.initialize(this)
        setContent { MainApp() }
    }
}
