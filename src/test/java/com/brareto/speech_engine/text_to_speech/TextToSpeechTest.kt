/*
 * Runs TextToSpeech against a local mock web server and checks what each engine sends and saves.
 * serve installs a dispatcher through LegacyServer.use that records every request before
 * answering. speak runs one synthesis and idles the main looper until the listener reports a path
 * or a failure. Token expiry times kept in SPUtils are reset or set before requests are made,
 * which decides whether a token is fetched.
 */
package com.brareto.speech_engine.text_to_speech

import com.brareto.network.LegacyServer
import android.util.Base64
import com.brareto.speech_engine.LocalServer
import com.brareto.speech_engine.text_to_speech.engine.impl.ALiEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.AliLongEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.BaiduEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.BytedanceEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.InnerEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.MicrosoftEngine
import com.brareto.speech_engine.text_to_speech.engine.impl.TgEngine
import com.brareto.utils_standard.util.SPUtils
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class TextToSpeechTest {
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The dispatcher adds requests on the server's thread while the test reads them, so a
     * CopyOnWriteArrayList is used.
     */
    private val requests: MutableList<RecordedRequest> = CopyOnWriteArrayList()

    private fun serve(answer: (RecordedRequest) -> MockResponse) = LegacyServer.use(object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            requests.add(request)
            return answer(request)
        }
    })

    /**
     * Answers with the given bytes as audio/mpeg.
     */
    private fun audio(bytes: ByteArray) =
        MockResponse().setHeader("Content-Type", "audio/mpeg").setBody(Buffer().write(bytes))

    /** Runs one synthesis and returns (path, failure message). */
    private fun speak(info: SpeechInfo): Pair<String?, String?> {
        // Set by the listener callbacks. awaitMain waits until one of the two is non-null.
        var path: String? = null
        var failed: String? = null
        TextToSpeech().textToSpeech(info, object : OnTxtToSpeechListener {
            override fun onSuccess(path0: String) {
                path = path0
            }

            override fun onFailed(msg: String) {
                failed = msg
            }
        })
        LocalServer.awaitMain { path != null || failed != null }
        return path to failed
    }

    /**
     * Percent-encodes a string the way the signature expects. URLEncoder's "+" for a space becomes
     * %20, "*" becomes %2A, and %7E goes back to "~". For example, "a b*~" becomes "a%20b%2A~".
     */
    private fun enc(s: String) =
        URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")

    @Test
    fun aliVoiceGetsASignedTokenThenSavesTheSpokenAudio() {
        // An expiry of 0 makes the stored token count as expired, so a new one is fetched.
        SPUtils.getInstance().put(ALiEngine.EXPIRE_TIME, 0L)
        val tone = LocalServer.mp3(0.3, folder.root)
        // The server reports expiry in seconds; the engine is expected to store it in
        // milliseconds, as checked at the end.
        val expireSeconds = System.currentTimeMillis() / 1000 + 3600
        serve {
            // Requests to the speech path get the tone; every other request gets the token JSON.
            if (it.path!!.startsWith("/stream/v1/tts")) audio(tone)
            else MockResponse().setBody("""{"Token":{"Id":"tok-1","ExpireTime":$expireSeconds}}""")
        }

        val (path, failed) = speak(SpeechInfo().apply { text = "你好"; voiceActor = "Xiaoyun" })
        assertNull(failed)
        assertArrayEquals(tone, File(path!!).readBytes())

        // CreateToken: HMAC-SHA1 with the secret and "&" over GET&%2F& and the sorted, encoded query
        val tokenUrl = requests.first { it.requestUrl!!.queryParameter("Action") != null }.requestUrl!!
        // Signature is left out of the signed set, and the remaining names are sorted ascending.
        val params = tokenUrl.queryParameterNames.filter { it != "Signature" }.sorted()
        assertEquals("CreateToken", tokenUrl.queryParameter("Action"))
        assertEquals(ALiEngine.APP_ID, tokenUrl.queryParameter("AccessKeyId"))
        // Each name and value is encoded and joined by "&". The whole query is encoded again
        // inside the string to sign, so its "&" and "=" become %26 and %3D.
        val query = params.joinToString("&") { "${enc(it)}=${enc(tokenUrl.queryParameter(it)!!)}" }
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec("${ALiEngine.APP_SECRET}&".toByteArray(), "HmacSHA1"))
        val expected = Base64.encodeToString(mac.doFinal("GET&%2F&${enc(query)}".toByteArray()), Base64.NO_WRAP)
        assertEquals(expected, tokenUrl.queryParameter("Signature"))

        // The speech request body is JSON carrying the token, the app key and the SSML text.
        val body = JsonParser.parseString(requests.first { it.path == "/stream/v1/tts" }.body.readUtf8()).asJsonObject
        assertEquals("tok-1", body["token"].asString)
        assertEquals(ALiEngine.APP_KEY, body["appkey"].asString)
        // The text is expected wrapped as "<speak >" with a space before the closing bracket.
        assertEquals("<speak >你好</speak>", body["text"].asString)
        assertEquals(expireSeconds * 1000, SPUtils.getInstance().getLong(ALiEngine.EXPIRE_TIME, 0L))
    }

    @Test
    fun longTextIsSpokenInChunksThatKeepMarksWholeAndJoinedByFfmpeg() {
        // Every chunk is answered with code 3000 and the same base64 0.5 s tone as data.
        val tone = Base64.encodeToString(LocalServer.mp3(0.5, folder.root), Base64.NO_WRAP)
        serve { MockResponse().setBody("""{"code":3000,"data":"$tone"}""") }

        // the pause mark straddles the 260-character limit: the first chunk stops before it
        val text = "字".repeat(257) + "[1秒]" + "字".repeat(40)
        // 257 characters plus the 4-character mark plus 40 make 301. The mark covers characters
        // 258 to 261, across the 260 limit.
        val (path, failed) = speak(SpeechInfo().apply { this.text = text; voiceActor = "BV001_streaming" })
        assertNull(failed)

        // Collects the text of each speech request in the order it was sent.
        val sent = requests.filter { it.path == "/tts_middle_layer/tts" }.map {
            JsonParser.parseString(it.body.readUtf8()).asJsonObject["request"].asJsonObject["text"].asString
        }
        // The mark becomes a 1 s break tag at the head of the second chunk.
        assertEquals(listOf("<speak>${"字".repeat(257)}</speak>",
            "<speak><break time=\"1s\"/>${"字".repeat(40)}</speak>"), sent)
        // Two 0.5 s tones joined with the command line ffmpeg are expected near 1.1 s, within 0.15
        // s.
        assertEquals(1.1, LocalServer.duration(path!!), 0.15)
    }

    @Test
    fun baiduTokenIsReusedUntilItsLastMinuteAndRatesAreMappedToBaiduScales() {
        SPUtils.getInstance().put(BaiduEngine.EXPIRE_TIME, 0L)
        val tone = LocalServer.mp3(0.2, folder.root)
        serve {
            // Token requests get a one-hour token; every other request gets the tone.
            if (it.path!!.startsWith("/oauth/2.0/token")) MockResponse().setBody("""{"access_token":"bd-1","expires_in":3600}""")
            else audio(tone)
        }
        // voiceActor "4", speechRate -250 and volume 50 are expected in the form as per=4, spd=2
        // and vol=7, with pit=5.
        val info = SpeechInfo().apply { text = "一句话"; voiceActor = "4"; speechRate = -250; volume = 50 }

        // The first call fetches a token; the second reuses it.
        assertNull(speak(info).second)
        assertNull(speak(info).second)
        // less than a minute left: fetched again
        SPUtils.getInstance().put(BaiduEngine.EXPIRE_TIME, System.currentTimeMillis() + 30_000)
        assertNull(speak(info).second)

        assertEquals(2, requests.count { it.path!!.startsWith("/oauth/2.0/token") })
        // The form is split on "&" so that each pair must match exactly rather than as a
        // substring.
        val form = requests.first { it.path == "/text2audio" }.body.readUtf8()
        for (pair in listOf("tok=bd-1", "spd=2", "pit=5", "vol=7", "per=4")) {
            assertTrue(form, form.split('&').contains(pair))
        }
    }

    @Test
    fun blankTextIsReportedAsAFailure() {
        // Expiry an hour ahead means neither engine needs a token. No server is set up for this
        // test.
        val later = System.currentTimeMillis() + 3_600_000
        SPUtils.getInstance().put(BaiduEngine.EXPIRE_TIME, later)
        SPUtils.getInstance().put(TgEngine.EXPIRE_TIME, later)

        // Text that is only line breaks gives no path and an empty failure message, both for voice
        // "4" and for "tg_a".
        assertEquals(null to "", speak(SpeechInfo().apply { text = "\n\n"; voiceActor = "4" }))
        assertEquals(null to "", speak(SpeechInfo().apply { text = "\n\n"; voiceActor = "tg_a" }))
    }

    @Test
    fun voiceActorChoosesTheEngine() {
        // Every request gets a 500, so each engine ends in onFailed.
        serve { MockResponse().setResponseCode(500) }
        var failures = 0
        // The expected engine for each voice, in order, is listed in the assertion below. It ends
        // with an empty voice, which goes to ALiEngine.
        val chosen = listOf("ms_zh-CN-XiaoxiaoNeural", "3", "-12", "0.5", "+3", "1.", "BV700", "tg_a", "all_b", "mc_c", "")
            .map { voice ->
                TextToSpeech().apply {
                    textToSpeech(SpeechInfo().apply { text = "x"; voiceActor = voice }, object : OnTxtToSpeechListener {
                        override fun onSuccess(path: String) {}
                        override fun onFailed(msg: String) {
                            failures++
                        }
                    })
                }.engine!!.javaClass
            }
        // every engine reports the server error (nothing is left running for the next test)
        LocalServer.awaitMain { failures == chosen.size }
        assertEquals(listOf(MicrosoftEngine::class.java, BaiduEngine::class.java, BaiduEngine::class.java,
            BaiduEngine::class.java, ALiEngine::class.java, ALiEngine::class.java, BytedanceEngine::class.java,
            TgEngine::class.java, AliLongEngine::class.java, InnerEngine::class.java, ALiEngine::class.java), chosen)
    }
}
