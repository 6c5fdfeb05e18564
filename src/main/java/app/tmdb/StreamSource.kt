package app.tmdb

/** One web source of a title: "{title} • Server N", its embed address and the server's name. */
data class StreamSource(
    @JvmField val label: String,
    @JvmField val url: String,
    @JvmField val serverName: String,
)
