/*
 * Runs the audio-separation helper against the legacy mock server, which the first test routes by
 * the `a` query parameter: the update call returns a MusicSourceSeparate switch of -1, the
 * volcToken call returns a token, and every other request, including the invoke endpoint, returns
 * the vocals as Base64. The split runs on an IO coroutine while LocalServer.awaitMain waits for it
 * to complete, and the recorded requests are then parsed to check what was uploaded. The second
 * test checks that an empty task history ends in the failure callback.
 */
package com.brareto.audio_compose.audio_split

import com.brareto.network.LegacyServer
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.brareto.audio_compose.audio_split.model.SplitAudioResult
import com.brareto.speech_engine.LocalServer
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AudioSplitTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun aSwitchBelowEveryDrawSendsTheVoiceToBytedanceForSeparation() {
        // The song goes to disk because splitAudio takes a path, and its bytes are later compared
        // with the Base64 data in the invoke body.
        val song = File(folder.root, "song.mp3").apply { writeBytes(LocalServer.mp3(0.4, folder.root)) }
        // The vocals are built with a different length from the song, so the two byte arrays
        // differ and the returned file cannot pass as the input.
        val vocals = LocalServer.mp3(0.2, folder.root)
        // The dispatcher appends from the mock server's thread while the test reads afterwards, so
        // the list has to be thread-safe.
        val requests = CopyOnWriteArrayList<RecordedRequest>()
        LegacyServer.use(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val url = request.requestUrl!!
                return when {
                    // The -1 switch is the value the test name calls below every draw, and it
                    // makes splitAudio use the remote separation request.
                    url.queryParameter("a") == "update" -> MockResponse().setBody("""{"status":"OK","MusicSourceSeparate":-1}""")
                    // This token has to come back in the invoke body, as the assertion below
                    // checks.
                    url.queryParameter("a") == "volcToken" -> MockResponse().setBody("""{"status":"OK","data":{"token":"sami-1"}}""")
                    else -> MockResponse().setBody(
                        """{"status_code":20000000,"data":"${Base64.encodeToString(vocals, Base64.NO_WRAP)}"}"""
                    )
                }
            }
        })
        val lifecycle = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().lifecycle

        // The opt-in suppression is for GlobalScope. The work runs on IO so the test thread is
        // free to wait in LocalServer.awaitMain.
        @Suppress("OPT_IN_USAGE")
        val split = GlobalScope.async(Dispatchers.IO) { AudioSplit.splitAudio(AudioSplit.HUMAN, song.absolutePath, lifecycle) }
        LocalServer.awaitMain { split.isCompleted }
        // getCompleted throws unless the Deferred has finished, so it is only read after the wait
        // above.
        val result: SplitAudioResult = split.getCompleted()

        // In HUMAN mode only the vocal path is filled, and it holds exactly the bytes the server
        // returned.
        assertNull(result.background)
        assertArrayEquals(vocals, File(result.human!!).readBytes())
        // single() fails if the invoke endpoint was hit zero times or more than once.
        val invoke = requests.single { it.path == "/api/v1/invoke" }
        val body = JsonParser.parseString(invoke.body.readUtf8()).asJsonObject
        assertEquals("sami-1", body["token"].asString)
        assertEquals("MusicSourceSeparate", body["namespace"].asString)
        // payload is a JSON string inside the body, so it is parsed a second time to read the
        // model.
        assertEquals("2track_vocal", JsonParser.parseString(body["payload"].asString).asJsonObject["model"].asString)
        assertArrayEquals(song.readBytes(), Base64.decode(body["data"].asString, Base64.DEFAULT))
    }

    @Test
    fun aTaskHistoryWithNoEntryReportsFailure() {
        LegacyServer.use(object : Dispatcher() {
            // Every request, whatever its path, gets code 200 with an empty data list.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody("""{"code":200,"msg":"ok","data":[]}""")
        })
        val lifecycle = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().lifecycle

        var failed = false
        // Only the last lambda sets the flag, so the wait below ends only once the failure path
        // runs.
        AudioSplit.requestTaskHistory("task-1", lifecycle, {}, { failed = true })
        // fails with "no result delivered" while the empty list is left unanswered
        LocalServer.awaitMain { failed }
    }
}
