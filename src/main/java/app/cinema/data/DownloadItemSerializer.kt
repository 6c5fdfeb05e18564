package app.cinema.data

import c7.l_2

import q6.a0_2
import q6.d1_2
import q6.f0
import q6.l0_2
import q6.q0_2
import q6.s0_2

object DownloadItemSerializer : a0_2<DownloadItem> {
  /**
   * Element indexes 0 to 15 here must match the decode and encode branches and
   * DownloadItem.childSerializers. The second argument of k is true only for elements whose
   * constructor parameter has a default.
   */
  private val descriptor: o6.g_2 =
      s0_2("dev.pulsetune.cinema.data.DownloadItem", this, 16).apply {
        k("id", false)
        k("mediaId", false)
        k("title", false)
        k("isTv", true)
        k("season", true)
        k("episode", true)
        k("posterPath", true)
        k("backdropPath", true)
        k("streamUrl", false)
        k("localFilePath", false)
        k("totalBytes", true)
        k("downloadedBytes", true)
        k("status", true)
        k("errorMessage", true)
        k("integrityVerified", true)
        k("timestamp", true)
      }

  override fun c() =
      DownloadItem.run {
        // Entries follow the descriptor's index order. Index 12 reuses the shared lazy serializer
        // from DownloadItem.
        arrayOf<m6.a_2<*>>(
            d1_2.a,
            l0_2.a,
            d1_2.a,
            q6.g_2.a,
            f0.a,
            f0.a,
            l_2.w(d1_2.a),
            l_2.w(d1_2.a),
            d1_2.a,
            d1_2.a,
            l0_2.a,
            l0_2.a,
            childSerializers[12]!!.value,
            l_2.w(d1_2.a),
            q6.g_2.a,
            l0_2.a,
        )
      }

  override fun a(decoder: p6.b_2): DownloadItem {
    val input = decoder.v(descriptor)
    // Element serializers are looked up by descriptor index, so this array must keep the same
    // order.
    val classSerializer: Array<Lazy<m6.a_2<*>>?> = DownloadItem.childSerializers
    // Bit mask of the element indexes read from the input
    var seen = 0
    // Starting values equal the constructor defaults, so an absent optional element decodes to its
    // default.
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
    var timestamp = 0L
    while (true) {
      when (val index = input.B(descriptor)) {
        -1 -> break
        0 -> {
          id = input.A(descriptor, 0)
          seen = seen or 0x1
        }
        1 -> {
          mediaId = input.i(descriptor, 1)
          seen = seen or 0x2
        }
        2 -> {
          title = input.A(descriptor, 2)
          seen = seen or 0x4
        }
        3 -> {
          isTv = input.D(descriptor, 3)
          seen = seen or 0x8
        }
        4 -> {
          season = input.g(descriptor, 4)
          seen = seen or 0x10
        }
        5 -> {
          episode = input.g(descriptor, 5)
          seen = seen or 0x20
        }
        6 -> {
          // The current value is passed in and returned when the element carries no new data.
          posterPath = input.a(descriptor, 6, d1_2.a, posterPath) as String?
          seen = seen or 0x40
        }
        7 -> {
          backdropPath = input.a(descriptor, 7, d1_2.a, backdropPath) as String?
          seen = seen or 0x80
        }
        8 -> {
          streamUrl = input.A(descriptor, 8)
          seen = seen or 0x100
        }
        9 -> {
          localFilePath = input.A(descriptor, 9)
          seen = seen or 0x200
        }
        10 -> {
          totalBytes = input.i(descriptor, 10)
          seen = seen or 0x400
        }
        11 -> {
          downloadedBytes = input.i(descriptor, 11)
          seen = seen or 0x800
        }
        12 -> {
          status =
              input.n(
                  descriptor,
                  12,
                  classSerializer[12]!!.value as m6.a_2<DownloadStatus>,
                  status,
              ) as DownloadStatus
          seen = seen or 0x1000
        }
        13 -> {
          errorMessage = input.a(descriptor, 13, d1_2.a, errorMessage) as String?
          seen = seen or 0x2000
        }
        14 -> {
          integrityVerified = input.D(descriptor, 14)
          seen = seen or 0x4000
        }
        15 -> {
          timestamp = input.i(descriptor, 15)
          seen = seen or 0x8000
        }
        else -> throw m6.f_2(index)
      }
    }
    input.o(descriptor)
    // id, mediaId, title, streamUrl and localFilePath are required
    if (0x307 != (seen and 0x307)) {
      q0_2.f(seen, 0x307, e())
    }
    // A missing timestamp takes the current clock, as the constructor default does.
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

  override fun d(encoder: c6.a_2, value: DownloadItem) {
    val output = encoder.c(descriptor)
    output.L(descriptor, 0, value.id)
    output.E(descriptor, 1, value.mediaId)
    output.L(descriptor, 2, value.title)
    // An optional element equal to its default is written only when l0 is true.
    if (output.l0(descriptor) || value.isTv) output.s(descriptor, 3, value.isTv)
    if (output.l0(descriptor) || value.season != 1) output.C(4, value.season, descriptor)
    if (output.l0(descriptor) || value.episode != 1) output.C(5, value.episode, descriptor)
    if (output.l0(descriptor) || value.posterPath != null) {
      output.G(descriptor, 6, d1_2.a, value.posterPath)
    }
    if (output.l0(descriptor) || value.backdropPath != null) {
      output.G(descriptor, 7, d1_2.a, value.backdropPath)
    }
    output.L(descriptor, 8, value.streamUrl)
    output.L(descriptor, 9, value.localFilePath)
    if (output.l0(descriptor) || value.totalBytes != 0L) {
      output.E(descriptor, 10, value.totalBytes)
    }
    if (output.l0(descriptor) || value.downloadedBytes != 0L) {
      output.E(descriptor, 11, value.downloadedBytes)
    }
    if (output.l0(descriptor) || value.status != DownloadStatus.DOWNLOADING) {
      output.H(
          descriptor,
          12,
          DownloadItem.childSerializers[12]!!.value as m6.a_2<DownloadStatus>,
          value.status,
      )
    }
    if (output.l0(descriptor) || value.errorMessage != null) {
      output.G(descriptor, 13, d1_2.a, value.errorMessage)
    }
    if (output.l0(descriptor) || value.integrityVerified) {
      output.s(descriptor, 14, value.integrityVerified)
    }
    // The default is the clock at encode time, so a stored timestamp is almost always written.
    if (output.l0(descriptor) || value.timestamp != System.currentTimeMillis()) {
      output.E(descriptor, 15, value.timestamp)
    }
    output.N(descriptor)
  }

  override fun b() = q0_2.b

  override fun e(): o6.g_2 = descriptor
}
