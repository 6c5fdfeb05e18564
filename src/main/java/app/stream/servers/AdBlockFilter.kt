/*
 * Tells whether a request address goes to a blocked host. Only the host is checked, so paths and
 * queries never cause a block.
 */
package app.stream.servers

import android.net.Uri
import java.util.Locale

/**
 * Ad, pop-up and tracker hosts the player's web view refuses. A host matches itself and its
 * subdomains, never a longer name that merely ends the same way.
 */
private val blockedHosts = listOf(
    "doubleclick.net", "googlesyndication.com", "googleadservices.com", "adservice.google.com",
    "google-analytics.com", "googletagmanager.com", "adnxs.com", "taboola.com", "outbrain.com",
    "popads.net", "popcash.net", "propellerads.com", "onclickads.net", "adsterra.com",
    "exoclick.com", "juicyads.com", "hilltopads.net", "clickadu.com", "adcash.com", "mgid.com",
    "scorecardresearch.com", "hotjar.com",
)

fun isBlocked(url: String): Boolean {
    // An address with no host, such as a relative one, is never blocked, and lowercasing makes the
    // match ignore case.
    val host = Uri.parse(url).host?.lowercase(Locale.ROOT) ?: return false
    return blockedHosts.any { host == it || host.endsWith(".$it") }
}
