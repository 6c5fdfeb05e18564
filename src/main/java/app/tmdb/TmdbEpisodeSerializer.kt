/*
 * Converts TmdbEpisode to and from any kotlinx.serialization format through the seven elements
 * declared in descriptor. The addElement order fixes the indices that serialize, deserialize and
 * childSerializers all rely on. Writing skips optional elements that are still at their default.
 * Reading records each seen element in a bit mask and rejects input missing any of the four
 * required ones. The default values used here are written out apart from TmdbEpisode's constructor
 * defaults, so the two must be kept equal.
 */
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
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TmdbEpisodeSerializer : GeneratedSerializer<TmdbEpisode> {
    /**
     * Seven elements, indexed 0 to 6 in add order; isOptional marks the ones that may be absent,
     * matching the required check in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("app.tmdb.TmdbEpisode", this, 7).apply {
        addElement("id", isOptional = false)
        addElement("episode_number", isOptional = false)
        addElement("season_number", isOptional = false)
        addElement("name", isOptional = false)
        addElement("overview", isOptional = true)
        addElement("still_path", isOptional = true)
        addElement("air_date", isOptional = true)
    }
    /**
     * Serializers in descriptor index order; the two nullable wrappers belong to still_path and
     * air_date, which accept null.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Long.serializer(),
            Int.serializer(),
            Int.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
        )
    }

    /**
     * Required elements 0 to 3 are always written. Each optional one is written only when the
     * format asks for defaults or the value differs from its default, so with a Json instance
     * whose encodeDefaults is off, an empty overview and a null still_path produce no keys.
     */
    override fun serialize(
        encoder: Encoder,
        `value`: TmdbEpisode,
    ) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeLongElement(descriptor, 0, value.id)
        composite.encodeIntElement(descriptor, 1, value.episodeNumber)
        composite.encodeIntElement(descriptor, 2, value.seasonNumber)
        composite.encodeStringElement(descriptor, 3, value.name)
        if (composite.shouldEncodeElementDefault(descriptor, 4) ||
            value.overview != ""
        ) {
            composite.encodeStringElement(
                descriptor,
                4,
                value.overview
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) ||
            value.stillPath != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor,
                5,
                String.serializer(),
                value.stillPath
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) ||
            value.airDate != null
        ) {
            composite.encodeNullableSerializableElement(
                descriptor,
                6,
                String.serializer(),
                value.airDate
            )
        }
        composite.endStructure(descriptor)
    }

    /**
     * Reads elements in whatever order the decoder reports them, storing each in a local and
     * setting bit 1 shl index in the mask; absent optional elements keep their starting value, and
     * an element reported twice keeps the later value.
     */
    override fun deserialize(decoder: Decoder): TmdbEpisode {
        var localid: Long
        var localepisodeNumber: Int
        var localseasonNumber: Int
        var localname: String
        var localoverview: String
        var localstillPath: String?
        var localairDate: String?
        var `local$mask0`: Int
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // These starting values double as the defaults for absent optional elements; the zeros and
        // empty name for required elements are never returned, because a missing one fails the
        // mask check.
        localid = 0
        localepisodeNumber = 0
        localseasonNumber = 0
        localname = ""
        localoverview = ""
        localstillPath = null
        localairDate = null
        `local$mask0` = 0
        var done = false
        while (!done) {
            val index = composite.decodeElementIndex(descriptor)
            // An index beyond 6 has no element here and raises UnknownFieldException.
            when (index) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    localid = composite.decodeLongElement(descriptor, 0)
                    `local$mask0` = `local$mask0` or 0x00000001
                }

                1 -> {
                    localepisodeNumber = composite.decodeIntElement(descriptor, 1)
                    `local$mask0` = `local$mask0` or 0x00000002
                }

                2 -> {
                    localseasonNumber = composite.decodeIntElement(descriptor, 2)
                    `local$mask0` = `local$mask0` or 0x00000004
                }

                3 -> {
                    localname = composite.decodeStringElement(descriptor, 3)
                    `local$mask0` = `local$mask0` or 0x00000008
                }

                4 -> {
                    localoverview = composite.decodeStringElement(descriptor, 4)
                    `local$mask0` = `local$mask0` or 0x00000010
                }

                5 -> {
                    localstillPath = composite.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        String.serializer(),
                        localstillPath
                    )
                    `local$mask0` = `local$mask0` or 0x00000020
                }

                6 -> {
                    localairDate = composite.decodeNullableSerializableElement(
                        descriptor,
                        6,
                        String.serializer(),
                        localairDate
                    )
                    `local$mask0` = `local$mask0` or 0x00000040
                }

                else -> throw UnknownFieldException(index)
            }
        }
        // The structure is closed before the required check. For example, input with id,
        // episode_number and season_number but no name sets bits 1, 2 and 4, so the required part
        // of the mask is 7 rather than 15 and throwMissingFieldException reports the absent
        // element.
        composite.endStructure(descriptor)
        // id, episode_number, season_number and name are required
        if ((`local$mask0` and 15) != 15) throwMissingFieldException(`local$mask0`, 15, descriptor)
        return TmdbEpisode(
                id = localid,
                episodeNumber = localepisodeNumber,
                seasonNumber = localseasonNumber,
                name = localname,
                overview = localoverview,
                stillPath = localstillPath,
                airDate = localairDate
            )
    }

    /**
     * TmdbEpisode has no type parameters, so there is nothing to list.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> =
        emptyArray()
}
