/*
 * Tests DupTimeLineAct, the timeline screen for one input video, under Robolectric with
 * LibApplication as the application. Videos come from ffmpeg into a temporary folder. open()
 * starts the Meishe SDK, launches the activity with moduleName and videoPath extras and idles the
 * main looper so loading finishes. The tests then drive the bottom bar's click callback, dialogs
 * found in the fragment manager, the history controller and the engine. They read results from the
 * centre layout's bar items, the engine's duration and the compiled Meishe timeline, and Flutter
 * pages opened during a test are closed after it.
 */
package com.brareto.de_duplicate.activity

import android.content.Intent
import android.os.Looper
import com.alibaba.android.arouter.launcher.ARouter
import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ModuleProviderLazy
import com.elroro.closeFlutterPages
import com.elroro.openFlutterPage
import com.prilatia.shortdramapush.providers.video_edit.VideoEditProvider
import org.junit.After
import org.robolectric.annotation.Config
import android.view.MotionEvent
import android.view.View
import com.brareto.de_duplicate.R
import com.brareto.de_duplicate.widget.RuleProgressView
import com.brareto.de_duplicate.activity.func.FuncCreator
import com.brareto.de_duplicate.activity.func.FuncType
import com.brareto.de_duplicate.activity.func.FuncBean
import com.brareto.de_duplicate.activity.dlg.MaSaiKeSetDlg
import com.brareto.de_duplicate.activity.dlg.effect.EffectParamSetDlg
import com.brareto.de_duplicate.activity.dlg.effect.SpecialEffectDlg
import com.brareto.de_duplicate.engine.bean.EffectData
import com.brareto.de_duplicate.engine.bean.LoopEffectData
import com.brareto.de_duplicate.engine.intef.ele.ILoopEffect
import kotlin.jvm.internal.Ref
import com.brareto.ms_tl.bar.intef.IBarItem
import com.brareto.de_duplicate.engine.bean.IdInfo
import com.brareto.de_duplicate.engine.bean.PipData
import com.brareto.de_duplicate.draft.DraftAction
import com.brareto.de_duplicate.activity.history.step.AddMainVideosStep
import com.brareto.de_duplicate.engine.impl.MeiSheEngine
import com.brareto.de_duplicate.util.FileDirHelper
import com.brareto.meishe.MeisheHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The original-assistant timeline, opened through /originalAssistant/entrance or with its extras. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class DupTimeLineActTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Renders testsrc at 320x240 and 25 fps for the given number of seconds, and if ffmpeg exits
     * non-zero its merged output becomes the failure message.
     */
    private fun video(name: String, seconds: Int): File {
        val out = File(tmp.root, name)
        val ff = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=d=$seconds:s=320x240:r=25", out.path)
            .redirectErrorStream(true).start()
        assertEquals(ff.inputStream.bufferedReader().readText(), 0, ff.waitFor())
        return out
    }

    /**
     * Advances the main looper's clock 300 ms, running everything posted or delayed within that
     * window.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun open(path: String): DupTimeLineAct {
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        val intent = Intent(RuntimeEnvironment.getApplication(), DupTimeLineAct::class.java)
            .putExtra("moduleName", "原创助手").putExtra("videoPath", path)
        // setup() takes the activity to the resumed state, and the looper is idled before it is
        // returned.
        return Robolectric.buildActivity(DupTimeLineAct::class.java, intent).setup().get().also { idle() }
    }

    /**
     * These are the bar items of the main video row, one per clip, as the undo test's counts of 2
     * and 1 show.
     */
    private fun mainBars(act: DupTimeLineAct) = act.binding.layoutCenter.layoutMainVideo.getAllBarItems()

    /**
     * Runs after every test so that Flutter pages it opened do not carry into the next one.
     */
    @After
    fun closePages() = closeFlutterPages()

    @Test
    fun theDupTimelineRouteOpensTheVideoOnTheTimeline() {
        // ARouter keeps its first application for the process: its debug destroy lets the init bind this one
        ARouter.openDebug()
        runCatching { ARouter.getInstance().destroy() }
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home")).get()
        // Asks the lazily looked-up VideoEditProvider to open the dup timeline for a 4 s video,
        // passing null as the second argument.
        ModuleProviderLazy(VideoEditProvider::class.java).value.toDupTimeline(video("four.mp4", 4).path, null)
        // The provider only starts an intent, so the test takes it from the shadow application and
        // builds the activity from that intent itself.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DupTimeLineAct::class.java.name, next.component!!.className)
        val act = Robolectric.buildActivity(DupTimeLineAct::class.java, next).setup().get().also { idle() }
        assertFalse(act.isFinishing)
        assertEquals("原创助手2.0", act.binding.tvHeadTitle.text.toString())
        assertEquals(4000L, act.mEngine.getDurationMills())
        // The single main bar spans the whole clip, from 0 to 4000 ms.
        assertEquals(listOf(0L to 4000L), mainBars(act).map { it.barData!!.getTimeAxis().let { a -> a.getInPointMills() to a.getOutPointMills() } })
    }

    @Test
    fun anAdjustmentReachesTheComposeAndTheComposedFileTheExportPage() {
        openFlutterPage(Intent().putExtra("route", "ypapp://dramapush/home"))
        val act = open(video("four.mp4", 4).path)
        // Invokes the bottom bar's click callback directly with the HOME_ADJUST home entry,
        // instead of tapping a row.
        act.mBtmFunc.mItemClick!!.invoke(FuncCreator.getHomeFunc().first { it.type == FuncType.HOME_ADJUST })
        idle()
        // single() fails unless exactly one ChangeFilterColorDialog is attached.
        val dlg = act.supportFragmentManager.fragments.filterIsInstance<com.brareto.de_duplicate.activity.dlg.ChangeFilterColorDialog>().single()
        // drag the slider to three quarters (brightness is the selected parameter)
        val slider = dlg.requireView().findViewById<RuleProgressView>(R.id.progress)
        // The slider is laid out 400 px wide by hand, so a touch at x=300 reads as 300 / 400 =
        // 0.75.
        slider.layout(0, 0, 400, 40)
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300f, 20f, 0))
        dlg.requireView().findViewById<View>(R.id.iv_ok).performClick()
        idle()
        // Confirming with OK adds one item to layoutItems.
        assertEquals(1, act.binding.layoutCenter.layoutItems.childCount)

        act.composeVideo()
        idle()
        // the compiled timeline carries the adjustment (0.75 on the slider is +0.5 brightness)
        val timeline = (act.mEngine as MeiSheEngine).mTimeLine!!
        assertEquals(0.5, timeline.firstTimelineVideoFx.getFloatVal("Brightness"), 1e-6)
        // The composed file is the one file in the module's internal cache whose name starts with
        // dup_, and single() fails on none or several.
        val out = FileDirHelper.getInternalCacheModuleDir().listFiles { f -> f.name.startsWith("dup_") }!!.single()
        assertTrue(out.length() > 0)
        // the composed file goes to the Flutter export page, from the original assistant
        val export = shadowOf(act).nextStartedActivityForResult.intent
        assertEquals("ypapp://dramapush/export", export.getStringExtra("route"))
        val params = org.json.JSONObject(export.getStringExtra("paramsJson")!!)
        // paramsJson carries the output's absolute path and, as from, the moduleName extra given
        // in open().
        assertEquals(out.absolutePath to "原创助手", params.getString("path") to params.getString("from"))
    }

    @Test
    fun undoTakesAnAddedClipAway() {
        val act = open(video("four.mp4", 4).path)
        // Adding the 2 s video to the 4 s one makes 4000 + 2000 = 6000 ms on the main line.
        act.mHistoryController.addStep(AddMainVideosStep(listOf(video("two.mp4", 2).path)))
        idle()
        assertEquals(2, mainBars(act).size)
        assertEquals(6000L, act.mEngine.getDurationMills())

        // The history-back button performs the undo.
        act.binding.layoutPlayControl.ivHistoryPre.performClick()
        idle()
        assertEquals(1, mainBars(act).size)
        assertEquals(4000L, act.mEngine.getDurationMills())
    }

    @Test
    fun cancellingAMosaicEditKeepsItsBar() {
        val act = open(video("four.mp4", 4).path)
        act.mBtmFunc.mItemClick!!.invoke(FuncCreator.getHomeFunc().first { it.type == FuncType.HOME_MA_SAI_KE })
        idle()
        val add = act.supportFragmentManager.fragments.filterIsInstance<MaSaiKeSetDlg>().single()
        // Choosing the mosaic layout and confirming adds a single mosaic item.
        add.requireView().findViewById<View>(R.id.layout_ma_sai_ke).performClick()
        add.requireView().findViewById<View>(R.id.iv_ok).performClick()
        idle()
        // The new mosaic is the first child of layoutItems, and its IdInfo is used below to select
        // it.
        val bar = act.binding.layoutCenter.layoutItems.getChildAt(0) as IBarItem

        // edit the mosaic's level, then close the dialog without confirming
        act.mCenterThumbs.setCurSelectEleId(bar.barData!!.getId() as IdInfo)
        idle()
        // ITEM_PARAMS on the selected mosaic opens a fresh MaSaiKeSetDlg, and single() checks that
        // the add dialog has gone.
        act.mBtmFunc.mItemClick!!.invoke(FuncBean(FuncType.ITEM_PARAMS))
        idle()
        val edit = act.supportFragmentManager.fragments.filterIsInstance<MaSaiKeSetDlg>().single()
        // The level changes through the dialog's listener, as a drag would, and the dialog is then
        // dismissed without OK.
        edit.mListener!!.onMaSaiKeParamsChange(0.1f)
        edit.dismiss()
        idle()
        assertEquals(1, act.binding.layoutCenter.layoutItems.childCount)
    }

    @Test
    fun cancellingAnOpacityOnlyEditOfALoopEffectPutsItsOpacityBack() {
        val act = open(video("four.mp4", 4).path)
        // The loop effect is added to the engine's colour group directly, then given a view and
        // made the selection, as the screen does after adding one.
        val effect = act.mEngine.colorFxGroup.addLoopEffect(LoopEffectData(EffectData("闪白", "1", null, 1f), 3f, 10f, 0L, 4000L))
        act.mCenterThumbs.addLoopEffectView(effect)
        act.mCenterThumbs.setCurSelectEleId(effect.getUniqId())
        idle()
        // replace the effect, change only its opacity, then close the dialog without confirming
        act.mBtmFunc.mItemClick!!.invoke(FuncBean(FuncType.ITEM_REPLACE))
        idle()
        val dlg = act.supportFragmentManager.fragments.filterIsInstance<SpecialEffectDlg>().single()
        // An EffectParamData with only alpha set previews the new opacity at once, as the next
        // assertion shows.
        dlg.mOutListener!!.onChangeParams(EffectParamSetDlg.Companion.EffectParamData(alpha = 0.3f))
        assertEquals(0.3f, effect.getAlpha())
        dlg.dismiss()
        idle()
        assertEquals(1f, effect.getAlpha())
        // the older select listener, given the loop data from before the edit as the screen keeps it
        val older = LoopEffectSelectDlgListener(Ref.BooleanRef(), Ref.ObjectRef<ILoopEffect?>().apply { element = effect },
            Ref.ObjectRef<LoopEffectData?>().apply { element = effect.getLoopData() }, act, effect,
            Ref.ObjectRef<LoopEffectData?>().apply { element = effect.getLoopData().copyDepth() })
        older.onChangeParams(EffectParamSetDlg.Companion.EffectParamData(alpha = 0.3f))
        // onCancel after the opacity change has to leave alpha back at 1.
        older.onCancel()
        assertEquals(1f, effect.getAlpha())
    }

    @Test
    fun savingATemplateLeavesThePipPictureInUse() {
        val act = open(video("four.mp4", 4).path)
        val picture = video("pip.mp4", 2)
        // Adds a picture-in-picture of the 2 s video, spanning 0 to the main video's full
        // duration.
        act.mEngine.pipGroup.addPip(PipData(picture.path, 0, act.mEngine.getDurationMills()))
        // The draft is saved under the name one with true as the flag, and the picture's source
        // file has to remain on disk afterwards.
        DraftAction.saveDraft(act.mEngine, "one", true)
        assertTrue(picture.exists())
    }
}
