/*
 * Runs the remote text-to-audio builder end to end against the legacy mock server. In the first
 * test /cognitiveservices/v1 answers 401, and the flow is expected to submit a tts job instead,
 * poll ttsResult for segment urls, download both segments from the same server and join them into
 * one file whose length is checked. The second test answers 404 to everything, so the flow ends in
 * onFailed; only the recorded POST to /rest/v1/tts/async is inspected, for the requested sample
 * rate. In both tests the listener callbacks set local flags that LocalServer.awaitMain waits on.
 */
package com.brareto.audio_compose.text2audio.remote

import com.brareto.network.LegacyServer
import androidx.fragment.app.FragmentActivity
import com.brareto.audio_compose.text2audio.OnText2AudioListenerAdapter
import com.brareto.speech_engine.LocalServer
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class RemoteText2AudioTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun whenTheLocalEngineFailsTheServerTaskIsPolledAndItsSegmentsJoined() {
        // Segments of 0.5 and 0.3 are expected to join into a file about 0.8 long.
        val first = LocalServer.mp3(0.5, folder.root)
        val second = LocalServer.mp3(0.3, folder.root)
        val requests = CopyOnWriteArrayList<RecordedRequest>()
        LegacyServer.use(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                val url = request.requestUrl!!
                return when {
                    // The path is matched before the `a` parameter, so the engine endpoint always
                    // gets the 401.
                    url.encodedPath == "/cognitiveservices/v1" -> MockResponse().setResponseCode(401)
                    url.queryParameter("a") == "tts" -> MockResponse().setBody("""{"status":"OK","id":"job-1"}""")
                    // The urls are resolved against the request url, so the segment downloads come
                    // back to this same mock server.
                    url.queryParameter("a") == "ttsResult" -> MockResponse().setBody(
                        """{"status":"OK","url_list":["${url.resolve("/seg/1.mp3")}","${url.resolve("/seg/2.mp3")}"]}"""
                    )
                    // Only /seg/1.mp3 gets the first segment; any other path, /seg/2.mp3 among
                    // them, gets the second.
                    url.encodedPath == "/seg/1.mp3" -> MockResponse().setBody(Buffer().write(first))
                    else -> MockResponse().setBody(Buffer().write(second))
                }
            }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        // Either a path or the failure flag ends the wait, so a failing run stops early instead of
        // running to the timeout.
        var path: String? = null
        var failed = false
        RemoteText2AudioBuilder("第一段。第二段。", activity.lifecycle)
            .setVoiceActor("ms_zh-CN-YunxiNeural")
            .setSpeechRate(0.75f)
            .build()
            .startText2Audio(object : OnText2AudioListenerAdapter() {
                override fun onSuccess(filePath: String) {
                    path = filePath
                }

                override fun onFailed(code: String, msg: String) {
                    failed = true
                }

                // A download error counts as failure, so the wait also ends on that path.
                override fun onDownloadError() {
                    failed = true
                }
            })
        LocalServer.awaitMain { path != null || failed }

        // The expected 0.8 is 0.5 + 0.3, with 0.15 tolerance on the measured length.
        assertEquals(0.8, LocalServer.duration(path!!), 0.15)
        val commit = requests.first { it.requestUrl!!.queryParameter("a") == "tts" }
        val body = JsonParser.parseString(commit.body.readUtf8()).asJsonObject
        assertEquals("第一段。第二段。", body["text"].asString)
        assertEquals("ms_zh-CN-YunxiNeural", body["voice"].asString)
        // The float rate 0.75f set on the builder reaches the server as the integer 250.
        assertEquals(250, body["speech_rate"].asInt)
        // The ttsResult poll carries the job id from the submit reply in its JSON body.
        assertEquals("job-1", requests.first { it.requestUrl!!.queryParameter("a") == "ttsResult" }
            .body.readUtf8().let { JsonParser.parseString(it).asJsonObject["id"].asString })
    }

    @Test
    fun theRequestedSampleRateReachesTheOnDeviceEngine() {
        val requests = CopyOnWriteArrayList<RecordedRequest>()
        LegacyServer.use(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // Every endpoint fails, so the flow can only end in onFailed.
                return MockResponse().setResponseCode(404)
            }
        })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        var failed = false
        RemoteText2AudioBuilder("你好", activity.lifecycle)
            .setVoiceActor("all_xiaoyun")
            .setSampleRate(8000)
            .build()
            .startText2Audio(object : OnText2AudioListenerAdapter() {
                override fun onSuccess(filePath: String) {}

                override fun onFailed(code: String, msg: String) {
                    failed = true
                }

                override fun onDownloadError() {}
            })
        // Only onFailed sets the flag, so this waits for the failure path.
        LocalServer.awaitMain { failed }

        // Other requests are recorded too, so both the method and the exact path are matched.
        val speech = requests.first { it.method == "POST" && it.requestUrl!!.encodedPath == "/rest/v1/tts/async" }
        val body = JsonParser.parseString(speech.body.readUtf8()).asJsonObject
        // The rate set with setSampleRate(8000) is nested under payload.tts_request.
        assertEquals(8000, body["payload"].asJsonObject["tts_request"].asJsonObject["sample_rate"].asInt)
    }
}
