/*
 * Holds the endpoint settings, key list, HTTP client and JSON parser that the TMDB loaders share.
 * fetch builds each request address from these and decodes the answer into TmdbResponse.
 */
package app.tmdb

import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * TMDB access shared by the loaders. The API root defaults to TMDB itself; the setting
 * `pulse.tmdb.url` points it elsewhere (the stand-in in stubs/), `pulse.tmdb.images` does the same
 * for poster images, and the keys come from `pulse.tmdb.keys` (comma-separated). No key is built in.
 */
object TmdbClient {
    /**
     * A getter, so the property is read on every use and a change applies to the next request.
     */
    @JvmStatic
    val baseUrl: String get() = System.getProperty("pulse.tmdb.url") ?: "https://api.themoviedb.org/3"

    @JvmStatic
    val imageBase: String get() = System.getProperty("pulse.tmdb.images") ?: "https://image.tmdb.org/t/p/"

    /**
     * Read once, when the object is first used. If the property is unset there are no keys, so
     * fetch returns null without sending anything.
     */
    @JvmField
    var apiKeys: List<String> = System.getProperty("pulse.tmdb.keys").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }

    @JvmField
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    /**
     * ignoreUnknownKeys lets answers still decode when they carry fields that TmdbResponse lacks.
     */
    @JvmField
    val json: Json = Json { ignoreUnknownKeys = true }

    /** GETs `{baseUrl}{path}?api_key={key}{extraQuery}` with each key in turn; the first 2xx answer wins, else null. */
    @JvmStatic
    fun fetch(path: String, extraQuery: String): TmdbResponse? {
        for (key in apiKeys) {
            // Network, timeout and decoding errors all fall through to the next key.
            try {
                val request = Request.Builder().url("$baseUrl$path?api_key=$key$extraQuery").build()
                httpClient.newCall(request).execute().use { response ->
                    val body = response.body
                    if (response.isSuccessful && body != null) {
                        // Returning inside use still closes the response.
                        return json.decodeFromString(TmdbResponse.serializer(), body.string())
                    }
                }
            } catch (e: Exception) {
                // next key
            }
        }
        return null
    }
}
