// Stand-in for the direct HTTPS MP4 host a user gives for an offline download: GET
// /files/sample.mp4 answers sample.mp4 (a real one-second MP4, video/mp4); /files/slow/sample.mp4
// sends the same bytes slowly (128 bytes every 100 ms) so a download can be removed while it runs;
// every other path is 404. StandIns.start() serves it over TLS with its own certificate.
package dev.pulsetune.cinema.stubs

import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class MediaFileStandIn(private val mp4: ByteArray) : Dispatcher() {
    override fun dispatch(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath
        if (request.method != "GET" || (path != "/files/sample.mp4" && path != "/files/slow/sample.mp4")) {
            return MockResponse().setResponseCode(404).setHeader("Content-Type", "text/plain").setBody("Not Found")
        }
        // Range headers are ignored: the whole file always comes back with 200, where range-aware
        // hosts answer 206.
        val response = MockResponse().setHeader("Content-Type", "video/mp4").setBody(Buffer().write(mp4))
        return if (path.startsWith("/files/slow/")) response.throttleBody(128, 100, TimeUnit.MILLISECONDS) else response
    }
}
