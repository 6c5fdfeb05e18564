/*
 * Converts TmdbSeasonDetails to and from kotlinx formats while enforcing that id and season_number
 * are present. Decoding records each element it sees as a bit in setMask: 1 for id, 2 for
 * season_number and 4 for episodes. After the structure ends, only the low two bits are checked.
 * Encoding always writes the two required fields and writes episodes only when it is non-empty or
 * defaults are requested. That way, encoded output always passes this decoder's check.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tmdb

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object TmdbSeasonDetailsSerializer : GeneratedSerializer<TmdbSeasonDetails> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "dev.pulsetune.cinema.api.TmdbSeasonDetails",
        this,
        3
    ).apply {
        // The false flag marks id and season_number as required, and throwMissingFieldException
        // uses this to name whichever is absent.
        addElement("id", false)
        addElement("season_number", false)
        addElement("episodes", true)
    }

    override fun deserialize(decoder: Decoder): TmdbSeasonDetails {
        val input = decoder.beginStructure(descriptor)
        val serializers = TmdbSeasonDetails.serializers
        // These zeros are placeholders only. The mask check below rejects the result before a
        // placeholder could reach the constructor.
        var id = 0L
        var seasonNumber = 0
        var episodes: List<TmdbEpisode>? = null
        var setMask = 0
        var done = false
        while (!done) {
            when (val index: Int = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> {
                    id = input.decodeLongElement(descriptor, 0)
                    setMask = setMask or 1
                }
                1 -> {
                    seasonNumber = input.decodeIntElement(descriptor, 1)
                    setMask = setMask or 2
                }
                2 -> {
                    episodes = input.decodeSerializableElement(
                        descriptor,
                        2,
                        serializers[2]!!.value as KSerializer<List<TmdbEpisode>>,
                        episodes
                    )
                    // Bit 4 is set for completeness, but the required check masks it out because
                    // episodes is optional.
                    setMask = setMask or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // id and season_number are required
        if ((setMask and 3) != 3) {
            throwMissingFieldException(setMask, 3, descriptor)
        }
        // A season with no episodes key gets an empty list.
        return TmdbSeasonDetails(id, seasonNumber, episodes ?: emptyList())
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val serializers = TmdbSeasonDetails.serializers
        return arrayOf(Long.serializer(), Int.serializer(), serializers[2]!!.value)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun serialize(encoder: Encoder, value: TmdbSeasonDetails) {
        val output = encoder.beginStructure(descriptor)
        val serializers = TmdbSeasonDetails.serializers
        // Required fields are written without a default check, because the decoder rejects input
        // that lacks them.
        output.encodeLongElement(descriptor, 0, value.id)
        output.encodeIntElement(descriptor, 1, value.seasonNumber)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.episodes != emptyList<TmdbEpisode>()) {
            output.encodeSerializableElement(
                descriptor,
                2,
                serializers[2]!!.value as KSerializer<List<TmdbEpisode>>,
                value.episodes
            )
        }
        output.endStructure(descriptor)
    }
}
