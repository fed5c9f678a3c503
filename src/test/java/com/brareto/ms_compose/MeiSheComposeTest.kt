/*
 * Exercises the composition engine from IMeiSheCompose.create end to end on media made by ffmpeg.
 * It covers the main video line, the audio group, the picture-in-picture group, loop videos,
 * masks, crop, mirror, split and transitions. Several tests cast the main line to VideoLineImpl to
 * reach the SDK video track behind it. They then check that the clips, transforms and effects on
 * that track follow the element-level calls. Element times are in milliseconds, while the track's
 * own points are in microseconds.
 */
package com.brareto.ms_compose

import android.graphics.RectF
import com.brareto.meishe.MeisheHelper
import com.brareto.ms_compose.bean.EleMotionData
import com.brareto.ms_compose.bean.KeyMotionData
import com.brareto.ms_compose.impl.group.VideoLineImpl
import com.brareto.ms_compose.intef.IMeiSheCompose
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
        // Initialises the SDK before every test, and each test then creates its own engine.
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
    }

    /**
     * Runs ffmpeg on a lavfi input given by the caller and asserts a zero exit, with ffmpeg's
     * output as the failure message.
     */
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
        // 1082x1925 comes back as 1080x1920, the same rounding the timeline helper test sees.
        val engine = IMeiSheCompose.create(1082, 1925)
        assertEquals(1080, engine.getDstWidth())
        assertEquals(1920, engine.getDstHeight())

        val main = engine.getMainBgVideoLine()!!
        val a = main.appendVideo(first.path)!!
        val b = main.appendVideo(second.path)!!
        assertEquals(listOf(a, b), main.getAllElementList())
        assertEquals(0L, a.getTimeAxis().getInPointMills())
        assertEquals(a.getTimeAxis().getOutPointMills(), b.getTimeAxis().getInPointMills())
        // 1 s + 2 s of video gives 3000 ms, with 50 ms of slack.
        assertEquals(3000.0, engine.getDurationMills().toDouble(), 50.0)
        assertEquals(listOf(0, 1), listOf(a.getIndex(), b.getIndex()))

        // The audio starts at 500 ms on the timeline, whatever the video clips are.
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

    @Test
    fun loopVideoRepeatsItsClipOverItsRangeAndRefillsWhenTheRangeChanges() {
        val clip = video("loop.mp4", 1)
        val line = IMeiSheCompose.create(1080, 1920).getMainBgVideoLine() as VideoLineImpl
        // A 1 s clip repeated from 0 to 2500 ms.
        val loop = line.addLoopVideo(clip.path, 0, 2500)!!
        val track = line.videoTrack
        // Clip lengths come from track points in microseconds divided by 100,000.
        fun lengths() = (0 until track.clipCount).map { track.getClipByIndex(it).let { c -> (c.outPoint - c.inPoint) / 100_000 } }
        // 1 s + 1 s + the last 0.5 s, counted in tenths of a second
        assertEquals(listOf(10L, 10L, 5L), lengths())
        val first = track.getClipByIndex(0)

        // Growing the range to 3200 ms adds a full copy and a 0.2 s tail, while the first clip
        // object stays the same.
        loop.getTimeAxis().setOutPointMills(3200)
        assertEquals(listOf(10L, 10L, 10L, 2L), lengths())
        assertEquals(first, track.getClipByIndex(0))
    }

    @Test
    fun replacingTheLoopVideoRepeatsTheNewVideo() {
        val line = IMeiSheCompose.create(1080, 1920).getMainBgVideoLine() as VideoLineImpl
        val loop = line.addLoopVideo(video("old.mp4", 1).path, 0, 2500)!!
        val newPath = video("new.mp4", 1).path
        // Replacing the video swaps every copy, so all three clips covering 2500 ms point at the
        // new file.
        loop.replaceVideo(newPath, 0, 1000)
        val track = line.videoTrack
        assertEquals(List(3) { newPath }, (0 until track.clipCount).map { track.getClipByIndex(it).filePath })
        assertEquals(newPath, loop.getElementData().filePath)
    }

    @Test
    fun deletingAPipLoopVideoRemovesItsLine() {
        val engine = IMeiSheCompose.create(1080, 1920)
        // Same rule for a loop video: after delete, its line holds no elements and the group has
        // no lines left.
        val loop = engine.getPipGroup().addLoopVideo(video("pip.mp4", 1).path, 0, 2500)!!
        val line = engine.getPipGroup().getAllLineList().single()
        loop.delete()
        assertEquals(emptyList<Any>(), line.getAllElementList())
        assertEquals(0, engine.getPipGroup().getAllLineList().size)
    }

    @Test
    fun maskedLoopVideoKeepsItsMotionOnTheTrackTransformWhenTheRangeChanges() {
        val line = IMeiSheCompose.create(1080, 1920).getMainBgVideoLine() as VideoLineImpl
        // The second video serves as the mask.
        val loop = line.addLoopMV(video("loop.mp4", 1).path, video("mask.mp4", 1).path, 0, 2500)!!
        loop.getMotionOperator().loadMotionData(EleMotionData(KeyMotionData(0, transX = 100f)))
        loop.getTimeAxis().setOutPointMills(3200)
        // Refilling the clips for the new range must not lose the loaded motion.
        assertEquals(100f, loop.getMotionOperator().getMotionData().keyMotionData.transX)

        loop.getMotionOperator().loadMotionData(EleMotionData(KeyMotionData(0, transX = 50f)))
        // The motion lives on the track's first video effect. That effect must still cover the
        // whole track after the refill.
        val trackFx = line.videoTrack.getFirstTrackVideoFx()
        assertEquals(50.0, trackFx.getFloatVal("Trans X"), 0.0)
        assertEquals(line.videoTrack.duration, trackFx.outPoint)
    }

    @Test
    fun loopVideoBackgroundReachesTheCopiesMadeWhenTheRangeChanges() {
        val line = IMeiSheCompose.create(1080, 1920).getMainBgVideoLine() as VideoLineImpl
        val loop = line.addLoopVideo(video("loop.mp4", 1).path, 0, 2500)!!
        // The blur is set before the range grows. The later value of 20 must then reach all four
        // clips, including the copy the extension added.
        loop.getVideoBgSetting().setBlurRadius(10f)
        loop.getTimeAxis().setOutPointMills(3200)
        loop.getVideoBgSetting().setBlurRadius(20f)
        val track = line.videoTrack
        // propertyVideoFx is nullable, and a missing effect yields null, which fails the
        // comparison.
        assertEquals(List(4) { 20.0 }, (0 until track.clipCount).map { track.getClipByIndex(it).propertyVideoFx?.getFloatVal("Background Blur Radius") })
    }

    @Test
    fun loopVideoDataCarriesMotionCropAndBackgroundToAnotherLoop() {
        val engine = IMeiSheCompose.create(1080, 1920)
        val path = video("loop.mp4", 1).path
        val first = engine.getMainBgVideoLine()!!.addLoopVideo(path, 0, 2500)!!
        first.getMotionOperator().loadMotionData(EleMotionData(KeyMotionData(0, transX = 100f)))
        // The crop rect is in fractions of the frame, and this one drops the left quarter.
        first.setCropInfo(RectF(0.25f, 0f, 1f, 1f))
        first.getVideoBgSetting().setBlurRadius(10f)

        val second = engine.getPipGroup().addLoopVideo(path, 0, 2500)!!
        // A deep copy of the first element's data is loaded into a loop on the pip group.
        second.loadElementData(first.getElementData().copyDepth())
        assertEquals(100f, second.getMotionOperator().getMotionData().keyMotionData.transX)
        assertEquals(RectF(0.25f, 0f, 1f, 1f), second.getElementData().cropArea)
        assertEquals(10f, second.getElementData().bgSet?.blurRadius)
    }

    @Test
    fun aMirroredVideoStaysMirroredWhenItIsCropped() {
        val line = IMeiSheCompose.create(1080, 1920).getMainBgVideoLine() as VideoLineImpl
        val video = line.addVideo(video("mirror.mp4", 1).path, 0)!!
        video.mirror()
        // Crops after mirroring. A Scale X of -1 on the track's first effect shows the mirror is
        // still applied.
        video.setCropInfo(RectF(0.25f, 0f, 1f, 1f))
        assertEquals(true, video.isMirror())
        assertEquals(-1.0, line.videoTrack.getFirstTrackVideoFx().getFloatVal("Scale X"), 0.0)
    }

    @Test
    fun appendVideoWithAClipIndexInsertsThere() {
        val line = IMeiSheCompose.create(1080, 1920).getMainBgVideoLine()!!
        val a = line.appendVideo(video("a.mp4", 1).path)!!
        // With the trailing 0, b goes in front, which moves a to index 1.
        val b = line.appendVideo(video("b.mp4", 1).path, 0, 500, 0)!!
        assertEquals(listOf(1, 0), listOf(a.getIndex(), b.getIndex()))
    }

    @Test
    fun splitAtThePlayheadCutsTheClipInTwoButNotWithin100msOfAnEnd() {
        val engine = IMeiSheCompose.create(1080, 1920)
        val line = engine.getMainBgVideoLine()!!
        val whole = line.appendVideo(video("whole.mp4", 3).path)!!
        // 2950 ms is 50 ms from the end of a 3 s clip, inside the 100 ms guard, so no split
        // happens.
        engine.seekToMills(2950)
        assertNull(whole.spilt(null))

        engine.seekToMills(1200)
        // At 1200 ms the clip splits. The original keeps source 0 to 1200 ms, and the tail's trim
        // starts at 1200 ms.
        val tail = whole.spilt(null)!!
        assertEquals(listOf(whole, tail), line.getAllElementList())
        assertEquals(listOf(0L, 1200L), listOf(whole.getTimeAxis().getTrimInMills(), whole.getTimeAxis().getTrimOutMills()))
        assertEquals(1200L, tail.getTimeAxis().getTrimInMills())
        assertEquals(whole.getTimeAxis().getOutPointMills(), tail.getTimeAxis().getInPointMills())
        assertEquals(1, tail.getIndex())
    }

    @Test
    fun transitionSitsAfterItsClipAndPreviewsAroundTheCut() {
        val line = IMeiSheCompose.create(1080, 1920).getMainBgVideoLine() as VideoLineImpl
        val a = line.appendVideo(video("a.mp4", 2).path)!!
        line.appendVideo(video("b.mp4", 1).path)
        // Each clip's transition object stands for the cut after that clip.
        val transition = a.getTransition()
        assertEquals(false, transition.isHasTransition())

        transition.changeTransition("Fade", null)
        // An 800 ms transition at the 2000 ms cut: its half of 400 ms plus 500 ms on each side
        // gives 1,100,000 to 2,900,000 us.
        transition.changeTransitionDurationMs(800)
        // The track keys the transition by the index of the clip before the cut.
        assertNotNull(line.videoTrack.getTransitionBySourceClipIndex(0))
        // half the transition and 0.5 s on each side of the cut at 2 s
        assertEquals(listOf(1_100_000L, 2_900_000L), transition.getPreviewTimeRangeUs()!!.toList())

        // A null id removes the transition.
        transition.changeTransition(null, null)
        assertNull(line.videoTrack.getTransitionBySourceClipIndex(0))
        assertEquals(false, transition.isHasTransition())
    }
}
