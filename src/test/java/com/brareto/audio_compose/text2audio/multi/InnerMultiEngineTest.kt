/*
 * Tests the batched multi-voice speech engine against a mock server. The server answers the
 * multiTts submit with task id m-1 and each later request with the next queued body, returning a
 * 500 error once the queue is empty. One test shows that a still-processing answer (code 30001) is
 * polled again, that the final url_list is paired in order with the input infos, and that each
 * text is rewritten for its voice before it is submitted. The other shows that a different
 * business error, or a url count that doesn't match the input count, fails the whole Result.
 */
package com.brareto.audio_compose.text2audio.multi

import com.brareto.network.LegacyServer
import com.brareto.architecture.network.BusinessException
import com.brareto.speech_engine.text_to_speech.SpeechInfo
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ConcurrentLinkedQueue

@RunWith(RobolectricTestRunner::class)
class InnerMultiEngineTest {
    /**
     * The dispatcher appends from the server thread while the test reads, so the list is
     * copy-on-write.
     */
    private val requests: MutableList<RecordedRequest> = CopyOnWriteArrayList()

    /** Answers the submit with a task id and each result poll with the next of [results]. */
    private fun serve(vararg results: String) {
        // poll() returns null once the queue is drained, and the fallback error is used from then
        // on.
        val queue = ConcurrentLinkedQueue(results.toList())
        LegacyServer.use(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                return if (request.requestUrl!!.queryParameter("a") == "multiTts") {
                    MockResponse().setBody("""{"status":"OK","id":"m-1"}""")
                } else {
                    MockResponse().setBody(queue.poll() ?: """{"status":"ERROR","code":"500"}""")
                }
            }
        })
    }

    private fun info(voice: String, text: String) = SpeechInfo().apply { voiceActor = voice; this.text = text }

    @Test
    fun batchIsSubmittedPolledWhileProcessingAndPairedWithItsUrls() {
        // The first poll gets the processing code and the second gets two urls, so exactly two
        // result polls are expected below.
        serve("""{"status":"ERROR","code":"30001","message":"处理中"}""",
            """{"status":"OK","url_list":["https://cdn.example/1.mp3","https://cdn.example/2.mp3"]}""")
        // Both texts hold the same bracketed pause, so the submitted args show how each voice's
        // engine treats it.
        val infos = listOf(info("BV001", "你好[1秒]世界"), info("all_xiaoyun", "原文[1秒]"))

        // textToSpeech suspends, so it runs in runBlocking, and getOrThrow makes any failure fail
        // the test.
        val result = runBlocking { InnerMultiEngine().textToSpeech(infos) }.getOrThrow()

        assertEquals(listOf(infos[0] to Result.success("https://cdn.example/1.mp3"),
            infos[1] to Result.success("https://cdn.example/2.mp3")), result)
        assertEquals(2, requests.count { it.requestUrl!!.queryParameter("a") == "multiTtsResult" })
        // The result poll must carry the id from the submit reply.
        assertEquals("m-1", requests.last { it.requestUrl!!.queryParameter("a") == "multiTtsResult" }.requestUrl!!.queryParameter("id"))
        // each text is prepared for its own engine: Bytedance SSML, the long Ali voice as written
        val args = JsonParser.parseString(requests.first { it.requestUrl!!.queryParameter("a") == "multiTts" }.body.readUtf8()).asJsonObject["args"].asJsonArray
        // For BV001 the pause becomes an SSML break of 1s inside a speak element.
        assertEquals("<speak>你好<break time=\"1s\"/>世界</speak>", args[0].asJsonObject["text"].asString)
        assertEquals("原文[1秒]", args[1].asJsonObject["text"].asString)
        assertEquals("all_xiaoyun", args[1].asJsonObject["voice"].asString)
    }

    @Test
    fun anotherBusinessErrorOrAMissingUrlFailsTheWholeBatch() {
        // Code 40001 is not the processing code, so no retry happens and the Result fails with
        // BusinessException.
        serve("""{"status":"ERROR","code":"40001","message":"余额不足"}""")
        val failure = runBlocking { InnerMultiEngine().textToSpeech(listOf(info("BV001", "一"))) }.exceptionOrNull()
        assertTrue(failure is BusinessException)

        // One url for two inputs gives a count mismatch, and the failure carries the message
        // asserted below.
        serve("""{"status":"OK","url_list":["https://cdn.example/1.mp3"]}""")
        val mismatch = runBlocking {
            InnerMultiEngine().textToSpeech(listOf(info("BV001", "一"), info("BV001", "二")))
        }.exceptionOrNull()
        assertEquals("配音后返回数量不一致", mismatch?.message)
    }
}
