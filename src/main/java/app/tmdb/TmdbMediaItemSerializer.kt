/*
 * Converts TmdbMediaItem to and from a kotlinx.serialization format across twelve elements, of
 * which only id is required. serialize writes id, then each optional element only when the format
 * encodes defaults or the value differs from a fixed default. deserialize starts every local at
 * that same default, or at null for genre_ids, which later becomes an empty list, so an omitted
 * element reads back unchanged. Element indices come from the addElement order in descriptor and
 * are shared by childSerializers, serialize and deserialize. The genre_ids list serializer is
 * created lazily inside each method that needs it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tmdb

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TmdbMediaItemSerializer : GeneratedSerializer<TmdbMediaItem> {
    /**
     * Twelve elements, indexed 0 to 11; isOptional is false only for id, matching the single-bit
     * required check in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("app.tmdb.TmdbMediaItem", this, 12).apply {
        addElement("id", isOptional = false)
        addElement("title", isOptional = true)
        addElement("name", isOptional = true)
        addElement("overview", isOptional = true)
        addElement("poster_path", isOptional = true)
        addElement("backdrop_path", isOptional = true)
        addElement("release_date", isOptional = true)
        addElement("first_air_date", isOptional = true)
        addElement("vote_average", isOptional = true)
        addElement("media_type", isOptional = true)
        addElement("genre_ids", isOptional = true)
        addElement("original_language", isOptional = true)
    }

    /**
     * Serializers in index order. overview, media_type and original_language use the non-null
     * String serializer, matching String locals that never hold null, while the title, name, path
     * and date elements accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // This lazy lives only for the call and its value is read right away below, so the list
        // serializer is built on every call.
        val genreIdsValue = lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Int.serializer()) }
        return arrayOf(
            Long.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable,
            Double.serializer(),
            String.serializer(),
            genreIdsValue.value,
            String.serializer(),
        )
    }

    /**
     * Examples of the skip rule when shouldEncodeElementDefault is false: a media_type of movie,
     * an original_language of en, a vote_average of 0.0 and an empty genre_ids are all left out,
     * while a media_type of tv or a vote_average of 7.5 is written.
     */
    override fun serialize(
        encoder: Encoder,
        `value`: TmdbMediaItem,
    ) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Created before any element is written, but the list serializer is only built if
        // genre_ids is actually encoded.
        val genreIdsValue = lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Int.serializer()) }
        composite.encodeLongElement(descriptor, 0, value.id)
        if (composite.shouldEncodeElementDefault(descriptor, 1) ||
            value.title != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor,
                1,
                String.serializer(),
                value.title
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) ||
            value.name != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor,
                2,
                String.serializer(),
                value.name
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) ||
            value.overview != ""
        ) {
            composite.encodeStringElement(
                descriptor,
                3,
                value.overview
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) ||
            value.posterPath != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor,
                4,
                String.serializer(),
                value.posterPath
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) ||
            value.backdropPath != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor,
                5,
                String.serializer(),
                value.backdropPath
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) ||
            value.releaseDate != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor,
                6,
                String.serializer(),
                value.releaseDate
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) ||
            value.firstAirDate != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor,
                7,
                String.serializer(),
                value.firstAirDate
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) ||
            value.voteAverage.compareTo(0.0) != 0
        ) {
            composite.encodeDoubleElement(
                descriptor,
                8,
                value.voteAverage
            )
        }
        // The literal movie must match the starting value of localmediaType in deserialize;
        // otherwise an item written with media_type movie would read back with a different value.
        if (composite.shouldEncodeElementDefault(descriptor, 9) ||
            value.mediaType != "movie"
        ) {
            composite.encodeStringElement(
                descriptor,
                9,
                value.mediaType
            )
        }
        // List equality compares elements, so any empty list counts as the default, whatever its
        // concrete type.
        if (composite.shouldEncodeElementDefault(descriptor, 10) ||
            value.genreIds != emptyList<Int>()
        ) {
            composite.encodeSerializableElement(
                descriptor,
                10,
                genreIdsValue.value,
                value.genreIds
            )
        }
        // This follows the same pairing as media_type: en is both the skip value here and the
        // starting value of localoriginalLanguage.
        if (composite.shouldEncodeElementDefault(descriptor, 11) ||
            value.originalLanguage != "en"
        ) {
            composite.encodeStringElement(
                descriptor,
                11,
                value.originalLanguage
            )
        }
        composite.endStructure(descriptor)
    }

    /**
     * Each decoded element overwrites its local and sets bit 1 shl index in the mask, so index 9
     * sets 0x200 and index 11 sets 0x800; an element reported twice keeps the later value.
     */
    override fun deserialize(decoder: Decoder): TmdbMediaItem {
        var localid: Long
        var localtitle: String?
        var localname: String?
        var localoverview: String
        var localposterPath: String?
        var localbackdropPath: String?
        var localreleaseDate: String?
        var localfirstAirDate: String?
        var localvoteAverage: Double
        var localmediaType: String
        var localgenreIds: List<Int>?
        var localoriginalLanguage: String
        var `local$mask0`: Int
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Used only when a genre_ids element appears; it is a per-call lazy, like the ones in
        // childSerializers and serialize.
        val genreIdsValue = lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(Int.serializer()) }
        localid = 0
        localtitle = null
        localname = null
        localoverview = ""
        localposterPath = null
        localbackdropPath = null
        localreleaseDate = null
        localfirstAirDate = null
        localvoteAverage = 0.0
        localmediaType = "movie"
        // Starts as null rather than an empty list; the null is turned into emptyList when the
        // item is built, so an absent genre_ids yields an empty list.
        localgenreIds = null
        localoriginalLanguage = "en"
        `local$mask0` = 0
        var done = false
        while (!done) {
            val index = composite.decodeElementIndex(descriptor)
            // Indices outside 0 to 11 have no element and raise UnknownFieldException.
            when (index) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    localid = composite.decodeLongElement(descriptor, 0)
                    `local$mask0` = `local$mask0` or 0x00000001
                }

                1 -> {
                    // A null value for title stores null, the same result as an absent title, and
                    // the bit is set either way.
                    localtitle = composite.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        String.serializer(),
                        localtitle
                    )
                    `local$mask0` = `local$mask0` or 0x00000002
                }

                2 -> {
                    localname = composite.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        String.serializer(),
                        localname
                    )
                    `local$mask0` = `local$mask0` or 0x00000004
                }

                3 -> {
                    localoverview = composite.decodeStringElement(descriptor, 3)
                    `local$mask0` = `local$mask0` or 0x00000008
                }

                4 -> {
                    localposterPath = composite.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        String.serializer(),
                        localposterPath
                    )
                    `local$mask0` = `local$mask0` or 0x00000010
                }

                5 -> {
                    localbackdropPath = composite.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        String.serializer(),
                        localbackdropPath
                    )
                    `local$mask0` = `local$mask0` or 0x00000020
                }

                6 -> {
                    localreleaseDate = composite.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        String.serializer(),
                        localreleaseDate
                    )
                    `local$mask0` = `local$mask0` or 0x00000040
                }

                7 -> {
                    localfirstAirDate = composite.decodeNullableSerializableElement(
                        descriptor,
                        7,
                        String.serializer(),
                        localfirstAirDate
                    )
                    `local$mask0` = `local$mask0` or 0x00000080
                }

                8 -> {
                    localvoteAverage = composite.decodeDoubleElement(descriptor, 8)
                    `local$mask0` = `local$mask0` or 0x00000100
                }

                9 -> {
                    localmediaType = composite.decodeStringElement(descriptor, 9)
                    `local$mask0` = `local$mask0` or 0x00000200
                }

                10 -> {
                    // localgenreIds is passed as the previous value; it is null unless genre_ids
                    // already appeared earlier in the same input.
                    localgenreIds = composite.decodeSerializableElement(
                        descriptor,
                        10,
                        genreIdsValue.value,
                        localgenreIds
                    )
                    `local$mask0` = `local$mask0` or 0x00000400
                }

                11 -> {
                    localoriginalLanguage = composite.decodeStringElement(descriptor, 11)
                    `local$mask0` = `local$mask0` or 0x00000800
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before the required check. For example, input holding only title
        // sets mask 0x2, and 0x2 and 1 is 0, so throwMissingFieldException reports id; input
        // holding only id passes, with every other property at its starting value.
        composite.endStructure(descriptor)
        // only id is required
        if ((`local$mask0` and 1) != 1) throwMissingFieldException(`local$mask0`, 1, descriptor)
        // genreIds is the only argument adjusted on the way in; every other local passes through
        // as decoded or as its starting value.
        return TmdbMediaItem(
                id = localid,
                title = localtitle,
                name = localname,
                overview = localoverview,
                posterPath = localposterPath,
                backdropPath = localbackdropPath,
                releaseDate = localreleaseDate,
                firstAirDate = localfirstAirDate,
                voteAverage = localvoteAverage,
                mediaType = localmediaType,
                genreIds = localgenreIds ?: emptyList(),
                originalLanguage = localoriginalLanguage
            )
    }

    /**
     * No type parameter serializers are needed, since TmdbMediaItem is used here without type
     * arguments.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}
