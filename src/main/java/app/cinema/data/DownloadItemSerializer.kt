/*
 * Converts DownloadItem to and from any kotlinx.serialization format through 16 indexed elements.
 * The descriptor fixes each element's name and index. deserialize takes elements in whatever order
 * the decoder yields them, records each index it sees in a bit mask, and rejects input that lacks
 * a required element. serialize always writes the required elements, and writes an optional one
 * only when it differs from its default or the encoder asks for defaults. Status uses the lazily
 * created serializer kept in DownloadItem.childSerializers, so that array, the descriptor and both
 * branch sets must keep the same indexes.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.cinema.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object DownloadItemSerializer : GeneratedSerializer<DownloadItem> {
  /**
   * Element indexes 0 to 15 here must match the decode and encode branches and
   * DownloadItem.childSerializers. addElement's second argument is true only for elements whose
   * constructor parameter has a default.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("dev.pulsetune.cinema.data.DownloadItem", this, 16).apply {
        addElement("id", false)
        addElement("mediaId", false)
        addElement("title", false)
        addElement("isTv", true)
        addElement("season", true)
        addElement("episode", true)
        addElement("posterPath", true)
        addElement("backdropPath", true)
        addElement("streamUrl", false)
        addElement("localFilePath", false)
        addElement("totalBytes", true)
        addElement("downloadedBytes", true)
        addElement("status", true)
        addElement("errorMessage", true)
        addElement("integrityVerified", true)
        addElement("timestamp", true)
      }

  /**
   * Lists one serializer per element in descriptor order, so a format can learn each element's
   * type. The nullable wrappers mark elements 6, 7 and 13 as accepting null. Element 12 forces the
   * lazy status serializer from the companion.
   */
  override fun childSerializers() =
      DownloadItem.run {
        arrayOf<KSerializer<*>>(
            String.serializer(),
            Long.serializer(),
            String.serializer(),
            Boolean.serializer(),
            Int.serializer(),
            Int.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            String.serializer(),
            String.serializer(),
            Long.serializer(),
            Long.serializer(),
            childSerializers[12]!!.value,
            String.serializer().nullable,
            Boolean.serializer(),
            Long.serializer(),
        )
      }

  /**
   * Each local starts at its constructor default, so an absent optional element keeps that
   * default. Required elements start at placeholders that never reach the constructor, because the
   * mask check throws first.
   */
  override fun deserialize(decoder: Decoder): DownloadItem {
    val input = decoder.beginStructure(descriptor)
    val classSerializer: Array<Lazy<KSerializer<*>>?> = DownloadItem.childSerializers
    // Bit mask of the element indexes read from the input
    var seen = 0
    var id: String = ""
    var mediaId = 0L
    var title: String = ""
    var isTv = false
    var season = 1
    var episode = 1
    var posterPath: String? = null
    var backdropPath: String? = null
    var streamUrl: String = ""
    var localFilePath: String = ""
    var totalBytes = 0L
    var downloadedBytes = 0L
    var status: DownloadStatus = DownloadStatus.DOWNLOADING
    var errorMessage: String? = null
    var integrityVerified = false
    // Starts at 0, but an unseen timestamp is replaced by the clock reading when the item is
    // built.
    var timestamp = 0L
    // Runs until the decoder reports DECODE_DONE. A repeated element overwrites the earlier value
    // and sets its bit again.
    while (true) {
      // The index follows descriptor order: for example, key "season" yields 4 and sets bit 0x10.
      // Any index outside 0 to 15 throws UnknownFieldException.
      when (val index = input.decodeElementIndex(descriptor)) {
        CompositeDecoder.DECODE_DONE -> break
        0 -> {
          id = input.decodeStringElement(descriptor, 0)
          seen = seen or 0x1
        }
        1 -> {
          mediaId = input.decodeLongElement(descriptor, 1)
          seen = seen or 0x2
        }
        2 -> {
          title = input.decodeStringElement(descriptor, 2)
          seen = seen or 0x4
        }
        3 -> {
          isTv = input.decodeBooleanElement(descriptor, 3)
          seen = seen or 0x8
        }
        4 -> {
          season = input.decodeIntElement(descriptor, 4)
          seen = seen or 0x10
        }
        5 -> {
          episode = input.decodeIntElement(descriptor, 5)
          seen = seen or 0x20
        }
        6 -> {
          // The current value is passed as the previous value for the element being decoded.
          posterPath = input.decodeNullableSerializableElement(descriptor, 6, String.serializer(), posterPath)
          seen = seen or 0x40
        }
        7 -> {
          backdropPath = input.decodeNullableSerializableElement(descriptor, 7, String.serializer(), backdropPath)
          seen = seen or 0x80
        }
        8 -> {
          streamUrl = input.decodeStringElement(descriptor, 8)
          seen = seen or 0x100
        }
        9 -> {
          localFilePath = input.decodeStringElement(descriptor, 9)
          seen = seen or 0x200
        }
        10 -> {
          totalBytes = input.decodeLongElement(descriptor, 10)
          seen = seen or 0x400
        }
        11 -> {
          downloadedBytes = input.decodeLongElement(descriptor, 11)
          seen = seen or 0x800
        }
        12 -> {
          // The lazy serializer is cast to the status type, and the current status is passed as
          // the previous value.
          status =
              input.decodeSerializableElement(
                  descriptor,
                  12,
                  classSerializer[12]!!.value as KSerializer<DownloadStatus>,
                  status,
              )
          seen = seen or 0x1000
        }
        13 -> {
          errorMessage = input.decodeNullableSerializableElement(descriptor, 13, String.serializer(), errorMessage)
          seen = seen or 0x2000
        }
        14 -> {
          integrityVerified = input.decodeBooleanElement(descriptor, 14)
          seen = seen or 0x4000
        }
        15 -> {
          timestamp = input.decodeLongElement(descriptor, 15)
          seen = seen or 0x8000
        }
        else -> throw UnknownFieldException(index)
      }
    }
    // The structure is closed before the required check, so a missing-field error comes after the
    // whole input has been read.
    input.endStructure(descriptor)
    // id, mediaId, title, streamUrl and localFilePath are required
    if (0x307 != (seen and 0x307)) {
      // The full mask is passed so the exception can name what is absent. For example, seen =
      // 0x107 lacks localFilePath (0x200): 0x107 and 0x307 gives 0x107, not 0x307, so this throws.
      throwMissingFieldException(seen, 0x307, descriptor)
    }
    // A timestamp absent from the input (bit 0x8000 clear) becomes the time of decoding, not a
    // stored value.
    return DownloadItem(
        id,
        mediaId,
        title,
        isTv,
        season,
        episode,
        posterPath,
        backdropPath,
        streamUrl,
        localFilePath,
        totalBytes,
        downloadedBytes,
        status,
        errorMessage,
        integrityVerified,
        if ((seen and 0x8000) == 0) System.currentTimeMillis() else timestamp,
    )
  }

  /**
   * Elements are written in index order. Required elements 0, 1, 2, 8 and 9 are written
   * unconditionally, and the rest only when non-default or when the encoder requests defaults.
   */
  override fun serialize(encoder: Encoder, value: DownloadItem) {
    val output = encoder.beginStructure(descriptor)
    output.encodeStringElement(descriptor, 0, value.id)
    output.encodeLongElement(descriptor, 1, value.mediaId)
    output.encodeStringElement(descriptor, 2, value.title)
    // An optional element equal to its default is written only when shouldEncodeElementDefault is true.
    if (output.shouldEncodeElementDefault(descriptor, 3) || value.isTv) output.encodeBooleanElement(descriptor, 3, value.isTv)
    if (output.shouldEncodeElementDefault(descriptor, 4) || value.season != 1) output.encodeIntElement(descriptor, 4, value.season)
    if (output.shouldEncodeElementDefault(descriptor, 5) || value.episode != 1) output.encodeIntElement(descriptor, 5, value.episode)
    if (output.shouldEncodeElementDefault(descriptor, 6) || value.posterPath != null) {
      output.encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.posterPath)
    }
    if (output.shouldEncodeElementDefault(descriptor, 7) || value.backdropPath != null) {
      output.encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.backdropPath)
    }
    output.encodeStringElement(descriptor, 8, value.streamUrl)
    output.encodeStringElement(descriptor, 9, value.localFilePath)
    if (output.shouldEncodeElementDefault(descriptor, 10) || value.totalBytes != 0L) {
      output.encodeLongElement(descriptor, 10, value.totalBytes)
    }
    if (output.shouldEncodeElementDefault(descriptor, 11) || value.downloadedBytes != 0L) {
      output.encodeLongElement(descriptor, 11, value.downloadedBytes)
    }
    // The default being compared is DOWNLOADING, matching the constructor default and the
    // decode-time initial value.
    if (output.shouldEncodeElementDefault(descriptor, 12) || value.status != DownloadStatus.DOWNLOADING) {
      output.encodeSerializableElement(
          descriptor,
          12,
          DownloadItem.childSerializers[12]!!.value as KSerializer<DownloadStatus>,
          value.status,
      )
    }
    if (output.shouldEncodeElementDefault(descriptor, 13) || value.errorMessage != null) {
      output.encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.errorMessage)
    }
    if (output.shouldEncodeElementDefault(descriptor, 14) || value.integrityVerified) {
      output.encodeBooleanElement(descriptor, 14, value.integrityVerified)
    }
    if (output.shouldEncodeElementDefault(descriptor, 15) || value.timestamp != System.currentTimeMillis()) {
      output.encodeLongElement(descriptor, 15, value.timestamp)
    }
    // Ends the structure opened by beginStructure, after every element call.
    output.endStructure(descriptor)
  }

  /**
   * DownloadItem has no type parameters, so there are no serializers to supply.
   */
  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
