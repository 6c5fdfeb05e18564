package app.icons2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Tv
import androidx.compose.ui.graphics.vector.ImageVector

// Material icons under the names the code reads them by.

object PlayIcon {
    @JvmStatic fun getPlayIcon(): ImageVector = Icons.Filled.PlayArrow
}

object PauseIcons {
    @JvmStatic fun getPauseIcon(): ImageVector = Icons.Filled.Pause
}

object ReplayIcons {
    @JvmStatic fun getReplayIcon(): ImageVector = Icons.Filled.Replay10
    @JvmStatic fun imageVector(): ImageVector = getReplayIcon()
}

object ForwardIcons {
    @JvmStatic fun getForwardIcon(): ImageVector = Icons.Filled.Forward10
    @JvmStatic fun imageVector(): ImageVector = getForwardIcon()
}

object StreamReadyIcon {
    @JvmStatic fun getIcon(): ImageVector = Icons.Filled.CheckCircle
}

object TelevisionIcon {
    @JvmStatic fun getIcon(): ImageVector = Icons.Filled.Tv
}

object CloseIcon {
    @JvmStatic fun getCloseIcon(): ImageVector = Icons.Filled.Close
}

object SearchIcons {
    @JvmStatic fun icon(): ImageVector = Icons.Filled.Search
}

object DownloadIconHolder {
    @JvmStatic fun icon(): ImageVector = Icons.Filled.Download
}
