/*
 * Lists one remote-playback TV route once discovery is requested, keeping it afterwards; selecting
 * it only sets connected.
 */
package stubs.cast

import android.content.Context
import android.content.IntentFilter
import androidx.mediarouter.media.MediaControlIntent
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteDiscoveryRequest
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouter

/**
 * STAND-IN (tests and runs only, never shipped): one cast receiver named "TV".
 *
 * This host has no Google Play services, so the app's CastController keeps castContext null and no
 * Cast receiver can be found. This is an androidx MediaRouteProvider that the app's own MediaRouter
 * lists like any remote-playback receiver on the network: the route appears once the app asks for
 * discovery (the cast dialog does), and selecting or releasing it (connect / disconnect) is tracked
 * in [connected]. Put it in place with [install] before the dialog opens.
 */
class StandInTvProvider(context: Context) : MediaRouteProvider(context) {
    /** True while the app has the TV selected. */
    var connected = false
        private set

    override fun onDiscoveryRequestChanged(request: MediaRouteDiscoveryRequest?) {
        // Found by the first scan and kept afterwards, as a receiver on the network would be.
        if (request == null || descriptor != null) return
        val filter = IntentFilter().apply { addCategory(MediaControlIntent.CATEGORY_REMOTE_PLAYBACK) }
        val route = MediaRouteDescriptor.Builder(ROUTE_ID, "TV")
            .setDescription("Living room")
            .addControlFilter(filter)
            .setPlaybackType(MediaRouter.RouteInfo.PLAYBACK_TYPE_REMOTE)
            .setDeviceType(MediaRouter.RouteInfo.DEVICE_TYPE_TV)
            .setEnabled(true)
            .build()
        descriptor = MediaRouteProviderDescriptor.Builder().addRoute(route).build()
    }

    override fun onCreateRouteController(routeId: String): RouteController? =
        if (routeId != ROUTE_ID) null else object : RouteController() {
            override fun onSelect() { connected = true }
            override fun onUnselect(reason: Int) { connected = false }
        }

    companion object {
        const val ROUTE_ID = "stand-in-tv"

        /** Adds the TV to the app's media router (call on the main thread). */
        fun install(context: Context): StandInTvProvider =
            StandInTvProvider(context).also { MediaRouter.getInstance(context).addProvider(it) }
    }
}
