package app.cast

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import kotlinx.coroutines.flow.MutableStateFlow

/** The app's cast state: the media router, the Cast session and what the TV is doing. */
class CastController(context: Context) {
    // Null where Google Play services are missing (as under Robolectric); every caller checks.
    @JvmField val castContext: CastContext? = try { CastContext.getSharedInstance(context.applicationContext) } catch (e: Exception) { null }
    @JvmField val mediaRouter: MediaRouter = MediaRouter.getInstance(context.applicationContext)
    @JvmField val mediaClient: MediaRouter = mediaRouter
    @JvmField val isPlaying: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val playingState: MutableState<Boolean> = isPlaying
    @JvmField val isConnected: MutableStateFlow<Boolean> = MutableStateFlow(false)
    @JvmField val connectionState: MutableStateFlow<Boolean> = isConnected
    @JvmField val connectedDevice: MutableState<String?> = mutableStateOf(null)
    @JvmField var currentRoute: MediaRouter.RouteInfo? = null
    @JvmField val mediaStatusCallback: MediaRouter.Callback = object : MediaRouter.Callback() {}
    @JvmField val sessionListener: SessionManagerListener<CastSession> = object : SessionManagerListener<CastSession> {
        override fun onSessionStarting(session: CastSession) {}
        override fun onSessionStarted(session: CastSession, sessionId: String) = refreshState()
        override fun onSessionStartFailed(session: CastSession, error: Int) = refreshState()
        override fun onSessionEnding(session: CastSession) {}
        override fun onSessionEnded(session: CastSession, error: Int) = refreshState()
        override fun onSessionResuming(session: CastSession, sessionId: String) {}
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = refreshState()
        override fun onSessionResumeFailed(session: CastSession, error: Int) = refreshState()
        override fun onSessionSuspended(session: CastSession, reason: Int) {}
    }

    /** Reads the connection and the TV's name again from the session, or from the selected route. */
    fun refreshState() {
        val session = castContext?.sessionManager?.currentCastSession
        val route = currentRoute
        val connected = session?.isConnected == true || route != null
        isConnected.value = connected
        connectedDevice.value = if (connected) session?.castDevice?.friendlyName ?: route?.name else null
        isPlaying.value = session?.remoteMediaClient?.isPlaying ?: (connected && isPlaying.value)
    }
}

typealias CastViewModel = CastController
