/*
 * Builds a real Meishe timeline holding one four-second clip made by ffmpeg, which must be on the
 * PATH. MainVideoGroupImpl, CaptionGroupImpl and EleSortManagerImpl are wired to a proxy IEngine.
 * SpliteVideoStep then runs through HistoryContinerImpl and is undone and redone. The proxy fixes
 * the playhead at 1500 ms, so the split point is known, and the trim ranges are checked after each
 * stage.
 */
package com.brareto.de_duplicate.activity.history.step

import com.brareto.de_duplicate.activity.history.HistoryContinerImpl
import com.brareto.de_duplicate.activity.sub.IUiSupport
import com.brareto.de_duplicate.engine.impl.CaptionGroupImpl
import com.brareto.de_duplicate.engine.impl.EleSortManagerImpl
import com.brareto.de_duplicate.engine.impl.MainVideoGroupImpl
import com.brareto.de_duplicate.engine.intef.IEngine
import com.brareto.de_duplicate.util.TimelineHelper
import com.brareto.meishe.MeisheHelper
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** Splitting the main video at the playhead, then undo and redo of the split. */
@RunWith(RobolectricTestRunner::class)
class SpliteVideoStepTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Methods are answered by name. When the answer is null, a primitive long, int or boolean
     * return falls back to 0 or false, so Proxy's unboxing does not throw. Other return types get
     * null.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            answer(m.name) ?: when (m.returnType) {
                java.lang.Long.TYPE -> 0L
                Integer.TYPE -> 0
                java.lang.Boolean.TYPE -> false
                else -> null
            }
        } as T

    @Test
    fun splitUndoRedo() {
        val video = tmp.newFile("four.mp4")
        // The lavfi testsrc makes 4 s of 320x240 video at 25 fps. -y overwrites the empty file
        // that newFile already created.
        val ff = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=4:size=320x240:rate=25", video.path)
            .redirectErrorStream(true).start()
        // The exit code must be 0, and ffmpeg's combined output serves as the failure message.
        assertEquals(ff.inputStream.bufferedReader().readText(), 0, ff.waitFor())

        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val timeline = TimelineHelper.createTimeline(320, 240, 30)!!
        val track = timeline.appendVideoTrack()
        // lateinit is used because the proxy lambda refers to these before they are built. They
        // are read only when a method is called, so each must be assigned before the engine is
        // asked for it.
        lateinit var group: MainVideoGroupImpl
        lateinit var captions: CaptionGroupImpl
        lateinit var sorts: EleSortManagerImpl
        // getDurationMills divides the timeline's duration by 1000 to give milliseconds.
        val engine = proxy<IEngine> {
            when (it) {
                "getMainVideoGroup" -> group
                "getCaptionGroup" -> captions
                "getEleSortManager" -> sorts
                "getCurTimeMills" -> 1500L
                "getDurationMills" -> timeline.duration / 1000
                "getDstWidth" -> 320
                "getDstHeight" -> 240
                else -> null
            }
        }
        group = MainVideoGroupImpl(timeline, engine, track)
        captions = CaptionGroupImpl(engine, timeline, track)
        sorts = EleSortManagerImpl(engine)
        // The clip is added trimmed from 0 to 4000 ms.
        val ele = group.addVideo(video.path, 0, 4000, null)!!
        val history = HistoryContinerImpl(engine, proxy<IUiSupport> { null })

        // Adding the step performs the split at once. 0..4000 becomes 0..1500 and 1500..4000 at
        // the 1500 ms playhead.
        history.addStep(SpliteVideoStep(ele.getUniqId()))
        assertEquals(listOf(0L to 1500L, 1500L to 4000L), group.allEleList.map { it.getTimeAxis().getTrimInMills() to it.getTimeAxis().getTrimOutMills() })
        // This id is kept to check that redo brings back the same second element, not a new one.
        val addedId = group.allEleList[1].getUniqId().id

        history.preStep()
        // Undo merges the two pieces back into one 0..4000 element.
        assertEquals(listOf(0L to 4000L), group.allEleList.map { it.getTimeAxis().getTrimInMills() to it.getTimeAxis().getTrimOutMills() })

        history.nextStep()
        assertEquals(listOf(0L to 1500L, 1500L to 4000L), group.allEleList.map { it.getTimeAxis().getTrimInMills() to it.getTimeAxis().getTrimOutMills() })
        // Redo restores the split, and the second piece keeps the id it had before the undo.
        assertEquals(addedId, group.allEleList[1].getUniqId().id)
    }
}
