/*
 * Exercises MeiSheEngine and its helpers against the Meishe SDK under Robolectric, using short
 * clips that an ffmpeg process renders into a temporary folder. The first test appends a clip to
 * the main background line, splits it and then changes volumes through HistoryContinerImpl's undo
 * and redo. The second turns a CaptionPreview to absolute angles, and the third applies successive
 * scales to a clip's motion operator. Each test calls MeisheHelper.initMeishe before it builds an
 * engine or a timeline.
 */
package com.brareto.crosscutting.engine.impl

import com.brareto.crosscutting.engine.CaptionPreview
import com.brareto.crosscutting.ui.v2.IUiSupport
import com.brareto.crosscutting.ui.v2.history.ChangeVolumeStep
import com.brareto.crosscutting.ui.v2.history.base.HistoryContinerImpl
import com.brareto.meishe.MeisheHelper
import com.brareto.meishe.TimelineHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class MeiSheEngineTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Renders a lavfi source such as testsrc=d=2:s=160x120:r=25 (2 s at 160x120 and 25 fps) into
     * tmp with the ffmpeg on the PATH, overwriting any earlier file because of -y.
     */
    private fun media(name: String, source: String): File {
        val out = File(tmp.root, name)
        val process = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", source, out.path)
            .redirectErrorStream(true).start()
        // stderr is merged into stdout and read to the end before waitFor, so the process cannot
        // stall on a full pipe, and if the exit code is not 0 the tool's output becomes the
        // assertion message.
        assertEquals(process.inputStream.bufferedReader().readText(), 0, process.waitFor())
        return out
    }

    @Test
    fun mainLineSplitsInsideTheTrimRangeAndVolumeStepsUndoAndRedo() {
        val app = RuntimeEnvironment.getApplication()
        MeisheHelper.initMeishe(app)
        // The engine is asked for 1081x1921 but reports a width of 1080, as the next assertion
        // expects.
        val engine = MeiSheEngine(app, 1081, 1921)
        assertEquals(1080, engine.width)
        val line = engine.mainBgVideoLine
        val first = line.appendVideo(media("v.mp4", "testsrc=d=2:s=160x120:r=25").path)!!
        assertEquals(2000, engine.durationMills)

        // a split point on the trim edge, or a playhead at the clip start, splits nothing
        assertNull(first.spilt(2000))
        assertNull(first.spilt(null))
        // Splitting at 800 cuts the 0..2000 trim into 0..800 on the first clip and 800..2000 on
        // the clip it returns.
        val second = first.spilt(800)!!
        assertEquals(2, line.allVideoList.size)
        assertEquals(800, first.timeAxis.getTrimOutMills())
        assertEquals(800, second.timeAxis.getTrimInMills())
        assertEquals(2000, second.timeAxis.getTrimOutMills())

        // A java.lang.reflect.Proxy implements IUiSupport with a handler that returns null for
        // every call, so history steps run with no real UI behind them.
        val ui = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IUiSupport::class.java)) { _, _, _ -> null } as IUiSupport
        val history = HistoryContinerImpl(engine, ui)
        // The arguments are the old main-line and audio-line volumes followed by the new ones, and
        // addStep applies the step at once, as the next two assertions show.
        history.addStep(ChangeVolumeStep(1f, 1f, 0.5f, 0.2f))
        assertEquals(0.5f, line.volume, 0f)
        assertEquals(0.2f, engine.mainAudioLine.volume, 0f)
        assertTrue(history.preStep())
        assertEquals(1f, line.volume, 0f)
        assertEquals(1f, engine.mainAudioLine.volume, 0f)
        assertTrue(history.nextStep())
        assertEquals(0.5f, line.volume, 0f)
        // a new step after an undo drops what could have been redone
        assertTrue(history.preStep())
        history.addStep(ChangeVolumeStep(1f, 1f, 0.3f, 0.3f))
        assertFalse(history.hasNextStep())
        // Only the 0.3 step is left, so one undo reaches the start of the history and puts the
        // volume back to 1.
        assertTrue(history.preStep())
        assertFalse(history.hasPreStep())
        assertEquals(1f, line.volume, 0f)
    }

    @Test
    fun aCaptionTurnedByTheHandleEndsAtTheAngleAskedFor() {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val timeline = TimelineHelper(1080, 1920, 25).createTimeline()
        val previews = ArrayList<CaptionPreview>()
        // The preview is given the list it is then added to, and its trailing lambda does nothing
        // here.
        val preview = CaptionPreview("c", timeline.addModularCaption("字幕", 0, 1_000_000), previews) {}
        previews.add(preview)

        // the touch view passes the angle the caption should have, not a step
        preview.rotate(30f)
        assertEquals(30f, preview.rotation, 0.001f)
        // The second call lands on 45 rather than 30 + 45 = 75, so rotate sets the angle instead
        // of adding to it.
        preview.rotate(45f)
        assertEquals(45f, preview.rotation, 0.001f)
    }

    @Test
    fun aPinchScalesTheMainClipFromItsCurrentSize() {
        val app = RuntimeEnvironment.getApplication()
        MeisheHelper.initMeishe(app)
        val engine = MeiSheEngine(app, 1080, 1920)
        val motion = engine.mainBgVideoLine.appendVideo(media("v.mp4", "testsrc=d=1:s=160x120:r=25").path)!!.motionOperator

        motion.setScale(2f, 2f)
        assertEquals(2f, motion.scaleX, 0.001f)
        // setScale multiplies the current scale, so 2 followed by 1.5 gives 3.
        motion.setScale(1.5f, 1.5f)
        assertEquals(3f, motion.scaleX, 0.001f)
        // the pinch snap passes 1 / scaleX to come back to the original size
        motion.setScale(1 / motion.scaleX, 1 / motion.scaleY)
        assertEquals(1f, motion.scaleX, 0.001f)
        assertEquals(1f, motion.scaleY, 0.001f)
    }
}
