// Stand-in for TMDB: its API (https://api.themoviedb.org/3) and its image host
// (https://image.tmdb.org/t/p/). It answers the paths the app calls from the titles in
// tmdb-titles.json, filtering, sorting and paging them for real, with TMDB's error answers: 401
// without an api_key, 404 for an unknown id, season or path. Every image path under /t/p/ gets
// one plain placeholder PNG. StandIns.start() runs it on 127.0.0.1.
package dev.pulsetune.cinema.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class TmdbStandIn(data: JsonObject, private val placeholderPng: ByteArray) : Dispatcher() {
    private val genres = data.getValue("genres").jsonObject
    private val movies = data.getValue("movies").jsonArray.map { it.jsonObject }
    private val shows = data.getValue("tv").jsonArray.map { it.jsonObject }
    private val people = data.getValue("people").jsonArray.map { it.jsonObject }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return notFound()
        val path = url.encodedPath
        if (path.startsWith("/t/p/")) {
            return MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(placeholderPng))
        }
        if (!path.startsWith("/3/")) return notFound()
        // Any non-empty api_key passes here, whereas real TMDB checks the key and answers an
        // unknown one with this 401 and status 7. A Bearer token, which TMDB also accepts, is
        // never read.
        if (url.queryParameter("api_key").isNullOrEmpty()) {
            return error(401, 7, "Invalid API key: You must be granted a valid key.")
        }
        // Query parameters other than those read below, such as language or append_to_response,
        // are ignored. Answers are therefore never localized, and details never carry appended
        // parts as they do on TMDB.
        val p = path.removePrefix("/3/").trimEnd('/').split('/')
        return when {
            // The day and week windows give the same list here, where TMDB ranks them separately.
            // trending/all and trending/person, which TMDB serves, answer 404 here.
            p.size == 3 && p[0] == "trending" && p[2] in setOf("day", "week") -> when (p[1]) {
                "movie" -> page(url, byPopularity(movies.filter(::isTrending)).map { listing(it, false, true) })
                "tv" -> page(url, byPopularity(shows.filter(::isTrending)).map { listing(it, true, true) })
                else -> notFound()
            }
            p == listOf("movie", "popular") -> page(url, byPopularity(movies).map { listing(it, false, false) })
            p == listOf("discover", "movie") -> page(url, discover(url, movies).map { listing(it, false, false) })
            p == listOf("discover", "tv") -> page(url, discover(url, shows).map { listing(it, true, false) })
            p == listOf("search", "multi") -> page(url, search(url.queryParameter("query").orEmpty()))
            p.size == 2 && p[0] == "movie" -> movies.byId(p[1])?.let { json(movieDetails(it)) } ?: notFound()
            p.size == 2 && p[0] == "tv" -> shows.byId(p[1])?.let { json(tvDetails(it)) } ?: notFound()
            p.size == 4 && p[0] == "tv" && p[2] == "season" -> {
                val show = shows.byId(p[1])
                val number = p[3].toIntOrNull()
                // Numbering starts at 1, so season 0, which TMDB uses for specials, always gives
                // 404 here.
                if (show == null || number == null || number !in 1..seasonsOf(show).size) notFound()
                else json(season(show, number))
            }
            else -> notFound()
        }
    }

    // with_genres: a comma means all of, a pipe any of (TMDB's rule); with_original_language: a
    // pipe means any of. Both come decoded, whether sent as "|" or "%7C".
    private fun discover(url: HttpUrl, titles: List<JsonObject>): List<JsonObject> {
        // Discover filters other than these two, such as years, vote counts or without_genres, are
        // ignored, so they never narrow the list as they do on TMDB.
        val genreGroups = url.queryParameter("with_genres")?.split(',')?.map { it.split('|').map(String::trim) }
        val languages = url.queryParameter("with_original_language")?.split('|')?.map(String::trim)
        val matching = titles.filter { title ->
            val ids = title.getValue("genre_ids").jsonArray.map { it.jsonPrimitive.int.toString() }
            (genreGroups == null || genreGroups.all { group -> group.any { it in ids } }) &&
                (languages == null || title.string("original_language") in languages)
        }
        val (field, order) = (url.queryParameter("sort_by") ?: "popularity.desc").split('.').let { it[0] to it.getOrElse(1) { "desc" } }
        val sorted = when (field) {
            "vote_average" -> matching.sortedBy { it.number("vote_average") }
            "primary_release_date", "release_date", "first_air_date" -> matching.sortedBy { it.string("release_date") ?: it.string("first_air_date") }
            "title", "original_title", "name", "original_name" -> matching.sortedBy { it.titleText() }
            else -> matching.sortedBy { it.number("popularity") }
        }
        return if (order == "asc") sorted else sorted.reversed()
    }

    private fun search(query: String): List<JsonElement> {
        if (query.isBlank()) return emptyList()
        fun hits(list: List<JsonObject>) = list.filter { it.titleText().contains(query.trim(), ignoreCase = true) }
        val found = hits(movies).map { it to listing(it, false, true) } + hits(shows).map { it to listing(it, true, true) } +
            hits(people).map { it to person(it) }
        return found.sortedByDescending { it.first.number("popularity") }.map { it.second }
    }

    /** TMDB's list answer: 20 results a page, page 1 by default. */
    private fun page(url: HttpUrl, all: List<JsonElement>): MockResponse {
        val page = url.queryParameter("page")?.toIntOrNull() ?: 1
        // Only pages below 1 are refused; TMDB also refuses pages above 500 with this same error.
        if (page < 1) return error(400, 22, "Invalid page: Pages start at 1 and max at 500.")
        val totalPages = maxOf(1, (all.size + PAGE_SIZE - 1) / PAGE_SIZE)
        return json(buildJsonObject {
            put("page", page)
            put("results", JsonArray(all.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)))
            put("total_pages", totalPages)
            put("total_results", all.size)
        })
    }

    private fun listing(title: JsonObject, isTv: Boolean, withMediaType: Boolean) = buildJsonObject {
        val id = title.getValue("id").jsonPrimitive.long
        put("id", id)
        if (isTv) {
            put("name", title.string("name")); put("original_name", title.string("name"))
            put("first_air_date", title.string("first_air_date"))
        } else {
            put("title", title.string("title")); put("original_title", title.string("title"))
            put("release_date", title.string("release_date"))
        }
        put("overview", title.string("overview"))
        put("poster_path", "/poster-$id.png")
        put("backdrop_path", "/backdrop-$id.png")
        put("vote_average", title.number("vote_average"))
        put("popularity", title.number("popularity"))
        put("genre_ids", title.getValue("genre_ids"))
        put("original_language", title.string("original_language"))
        if (withMediaType) put("media_type", if (isTv) "tv" else "movie")
    }

    /**
     * Person results carry no known_for list here, which TMDB's multi search includes.
     */
    private fun person(person: JsonObject) = buildJsonObject {
        put("id", person.getValue("id"))
        put("name", person.string("name"))
        put("media_type", "person")
        put("known_for_department", person.string("known_for_department"))
        put("popularity", person.number("popularity"))
        put("profile_path", "/profile-${person.getValue("id")}.png")
    }

    private fun genresOf(title: JsonObject) = JsonArray(title.getValue("genre_ids").jsonArray.map { id ->
        buildJsonObject { put("id", id); put("name", genres.getValue(id.jsonPrimitive.content)) }
    })

    private fun movieDetails(movie: JsonObject) = JsonObject(listing(movie, false, false) - "genre_ids" + mapOf(
        "genres" to genresOf(movie),
        "runtime" to movie.getValue("runtime"),
    ))

    private fun tvDetails(show: JsonObject): JsonObject {
        val id = show.getValue("id").jsonPrimitive.long
        val seasons = seasonsOf(show)
        return JsonObject(listing(show, true, false) - "genre_ids" + mapOf(
            "genres" to genresOf(show),
            "number_of_seasons" to JsonPrimitive(seasons.size),
            "number_of_episodes" to JsonPrimitive(seasons.sumOf { it.getValue("episodes").jsonArray.size }),
            "seasons" to JsonArray(seasons.mapIndexed { i, season ->
                buildJsonObject {
                    put("id", id * 100 + i + 1)
                    put("season_number", i + 1)
                    put("name", season.string("name"))
                    put("episode_count", season.getValue("episodes").jsonArray.size)
                    put("air_date", season.string("air_date"))
                    put("poster_path", "/poster-$id-s${i + 1}.png")
                }
            }),
        ))
    }

    private fun season(show: JsonObject, number: Int): JsonObject {
        val id = show.getValue("id").jsonPrimitive.long
        val season = seasonsOf(show)[number - 1]
        return buildJsonObject {
            put("id", id * 100 + number)
            put("season_number", number)
            put("name", season.string("name"))
            put("air_date", season.string("air_date"))
            putJsonArray("episodes") {
                season.getValue("episodes").jsonArray.forEachIndexed { i, episode ->
                    add(buildJsonObject {
                        put("id", (id * 100 + number) * 100 + i + 1)
                        put("episode_number", i + 1)
                        put("season_number", number)
                        put("name", episode.jsonObject.string("name"))
                        put("overview", episode.jsonObject.string("overview"))
                        put("still_path", "/still-$id-$number-${i + 1}.png")
                    })
                }
            }
        }
    }

    private fun seasonsOf(show: JsonObject) = show.getValue("seasons").jsonArray.map { it.jsonObject }
    private fun isTrending(title: JsonObject) = title["trending"]?.jsonPrimitive?.content == "true"
    private fun byPopularity(titles: List<JsonObject>) = titles.sortedByDescending { it.number("popularity") }
    private fun List<JsonObject>.byId(id: String) = firstOrNull { it.getValue("id").jsonPrimitive.content == id }
    private fun JsonObject.string(key: String) = this[key]?.jsonPrimitive?.contentOrNull
    private fun JsonObject.number(key: String) = this[key]?.jsonPrimitive?.doubleOrNull ?: 0.0
    private fun JsonObject.titleText() = string("title") ?: string("name").orEmpty()

    private fun json(body: JsonObject) =
        MockResponse().setHeader("Content-Type", "application/json;charset=utf-8").setBody(body.toString())

    private fun error(code: Int, statusCode: Int, message: String) = json(buildJsonObject {
        put("success", false); put("status_code", statusCode); put("status_message", message)
    }).setResponseCode(code)

    private fun notFound() = error(404, 34, "The resource you requested could not be found.")

    private companion object {
        const val PAGE_SIZE = 20
    }
}
