/*
 * Tracks casting for the app: it discovers media-route receivers, selects one, and follows the
 * Cast session that results. start registers a route callback and a session listener. Session
 * starts and resumes go through attach, which hooks the media status callback and sends any load
 * that connect left in pendingLoad. refreshState recomputes isConnected, connectedDevice and
 * isPlaying from the current session, or from currentRoute when there is no session or no Play
 * services. Compose reads devices, isPlaying and connectedDevice as snapshot state, and
 * isConnected as a flow.
 */
package app.cast

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import kotlinx.coroutines.flow.MutableStateFlow

/** The app's cast state: the media router, the Cast session and what the TV is doing. */
class CastController(context: Context) {
    // Null where Google Play services are missing (as under Robolectric); every caller checks.
    @JvmField val castContext: CastContext? = try { CastContext.getSharedInstance(context.applicationContext) } catch (e: Exception) { null }
    /**
     * Both lookups take the application context, so the Context passed to the constructor is not
     * kept by either.
     */
    @JvmField val mediaRouter: MediaRouter = MediaRouter.getInstance(context.applicationContext)
    @JvmField val isPlaying: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val isConnected: MutableStateFlow<Boolean> = MutableStateFlow(false)
    @JvmField val connectedDevice: MutableState<String?> = mutableStateOf(null)
    /**
     * Set by connect. While it is non-null, refreshState counts the app as connected even when no
     * Cast session exists.
     */
    @JvmField var currentRoute: MediaRouter.RouteInfo? = null
    /** The receivers the router has found, as the dialog lists them. */
    @JvmField val devices: MutableState<List<CastDeviceInfo>> = mutableStateOf(emptyList())
    /** The Cast receivers, or without Play services any remote-playback route. */
    private val selector: MediaRouteSelector = castContext?.mergedSelector
        ?: MediaRouteSelector.Builder().addControlCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK).build()
    /** What a device row asked the TV to play, loaded once its session starts. */
    private var pendingLoad: MediaLoadRequestData? = null
    /** Keeps [isPlaying] in step with the TV (a RemoteMediaClient callback on each session). */
    @JvmField val remoteMediaCallback = MediaStatusCallback(this)
    /**
     * Every add, remove or change rebuilds the whole device list from the router, rather than
     * patching a single entry.
     */
    @JvmField val routerCallback: MediaRouter.Callback = object : MediaRouter.Callback() {
        override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) = refreshDevices()
        override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) = refreshDevices()
        override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) = refreshDevices()
    }
    /**
     * Only started, resumed, failed and ended sessions act. The four in-between events do nothing.
     */
    @JvmField val sessionListener: SessionManagerListener<CastSession> = object : SessionManagerListener<CastSession> {
        override fun onSessionStarting(session: CastSession) {}
        override fun onSessionStarted(session: CastSession, sessionId: String) = attach(session)
        override fun onSessionStartFailed(session: CastSession, error: Int) = refreshState()
        override fun onSessionEnding(session: CastSession) {}
        override fun onSessionEnded(session: CastSession, error: Int) = refreshState()
        override fun onSessionResuming(session: CastSession, sessionId: String) {}
        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = attach(session)
        override fun onSessionResumeFailed(session: CastSession, error: Int) = refreshState()
        override fun onSessionSuspended(session: CastSession, reason: Int) {}
    }

    /** Reads the connection and the TV's name again from the session, or from the selected route. */
    fun refreshState() {
        val session = castContext?.sessionManager?.currentCastSession
        val route = currentRoute
        // Either a live Cast session or a route chosen through connect counts as connected.
        // Without Play services, castContext is null, so only the route can make this true.
        val connected = session?.isConnected == true || route != null
        isConnected.value = connected
        // The Cast device's friendly name is preferred, then the route name. The value is null
        // whenever not connected.
        connectedDevice.value = if (connected) session?.castDevice?.friendlyName ?: route?.name else null
        // A remote media client's state wins when there is one. Otherwise the old flag survives
        // only while connected: previously true and still connected stays true, while disconnected
        // always gives false.
        isPlaying.value = session?.remoteMediaClient?.isPlaying ?: (connected && isPlaying.value)
    }

    /** Starts discovery and listening; CastDisposable(this, 0) undoes it. */
    fun start() {
        // The discovery flag asks the router to scan actively for as long as this callback stays
        // registered.
        mediaRouter.addCallback(selector, routerCallback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY)
        castContext?.sessionManager?.let { manager ->
            manager.addSessionManagerListener(sessionListener, CastSession::class.java)
            // A session that is already running gets attached right away, so its client receives
            // the callback and any pending load without waiting for a listener event.
            manager.currentCastSession?.let { attach(it) }
        }
        // Both refreshes run last, after the callbacks are registered, so the first values
        // published reflect the router and session as they are now.
        refreshDevices()
        refreshState()
    }

    /** Selects the device's route; [load] goes to the TV when its Cast session starts. */
    fun connect(device: CastDeviceInfo, load: MediaLoadRequestData?) {
        // If the device's route is gone by now, nothing changes: pendingLoad and currentRoute keep
        // their old values.
        val route = mediaRouter.routes.firstOrNull { it.id == device.id } ?: return
        // The load is stored before the route is selected, because selecting can start the session
        // whose attach consumes it.
        pendingLoad = load
        currentRoute = route
        mediaRouter.selectRoute(route)
        refreshState()
    }

    private fun attach(session: CastSession) {
        // With no remote client, pendingLoad is kept for a later attach, such as a resume.
        session.remoteMediaClient?.let { client ->
            client.registerCallback(remoteMediaCallback)
            pendingLoad?.let { client.load(it) }
            // Clearing after sending means a later resume of the same session does not load the
            // title a second time.
            pendingLoad = null
        }
        refreshState()
    }

    private fun refreshDevices() {
        // Default and Bluetooth routes, disabled routes, and routes outside the selector are all
        // dropped. Only the id, name and description of each remaining route are copied.
        devices.value = mediaRouter.routes
            .filter { !it.isDefaultOrBluetooth && it.isEnabled && it.matchesSelector(selector) }
            .map { CastDeviceInfo(it.id, it.name, it.description) }
    }
}
