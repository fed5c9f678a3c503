package com.brareto.ms_compose

import com.brareto.meishe.MeisheHelper
import com.brareto.ms_compose.intef.IMeiSheCompose
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MeiSheComposeTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Before
    fun init() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
    }

    private fun media(name: String, vararg input: String): File {
        val out = File(tmp.root, name)
        val process = ProcessBuilder(listOf("ffmpeg", "-v", "error", "-y", "-f", "lavfi") + input + out.path)
            .redirectErrorStream(true).start()
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        return out
    }

    private fun video(name: String, seconds: Int) =
        media(name, "-i", "testsrc=d=$seconds:s=160x120:r=25", "-pix_fmt", "yuv420p")

    @Test
    fun composesMainLineAudioAndPipIntoOneTimeline() {
        val first = video("first.mp4", 1)
        val second = video("second.mp4", 2)
        val song = media("song.wav", "-i", "sine=d=1")
        val engine = IMeiSheCompose.create(1082, 1925)
        assertEquals(1080, engine.getDstWidth())
        assertEquals(1920, engine.getDstHeight())

        val main = engine.getMainBgVideoLine()!!
        val a = main.appendVideo(first.path)!!
        val b = main.appendVideo(second.path)!!
        assertEquals(listOf(a, b), main.getAllElementList())
        assertEquals(0L, a.getTimeAxis().getInPointMills())
        assertEquals(a.getTimeAxis().getOutPointMills(), b.getTimeAxis().getInPointMills())
        assertEquals(3000.0, engine.getDurationMills().toDouble(), 50.0)
        assertEquals(listOf(0, 1), listOf(a.getIndex(), b.getIndex()))

        val voice = engine.getMainAudioGroup().addAudio(song.path, 500)!!
        assertEquals(500L, voice.getTimeAxis().getInPointMills())
        assertEquals(song.path, voice.getElementData().filePath)

        // a pip element sits on a track of its own, which goes when its last element is deleted
        val pip = engine.getPipGroup().addVideo(first.path, 1000)!!
        assertEquals(1000L, pip.getTimeAxis().getInPointMills())
        assertEquals(1, engine.getPipGroup().getAllLineList().size)
        pip.delete()
        assertEquals(0, engine.getPipGroup().getAllLineList().size)
    }
}
