// Test-run hook (surefire's listener setting in app/pom.xml): starts the stand-ins before the first
// test, so the TMDB settings and the HTTPS trust are in place before any app class builds its HTTP
// client, whatever order the tests run in.
package dev.pulsetune.cinema.stubs

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

class StandInListener : RunListener() {
    override fun testRunStarted(description: Description?) = StandIns.start()
}
