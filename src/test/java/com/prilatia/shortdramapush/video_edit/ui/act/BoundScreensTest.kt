/*
 * Robolectric tests of the edit screens and dialogs, checked through their bound views. serveTask
 * points the shared VideoEditServer at a dispatcher that answers by path and records the bodies
 * posted to the roles check. The roles and dub screens for each workflow load their task from that
 * server. await advances the main looper and real time together until a view or value appears, so
 * background loads can finish. The dialog tests host each dialog on a bare AppCompatActivity and
 * read it back by its tag. tearDown puts back a queue dispatcher and clears the host property, so
 * later tests on the shared server don't see this dispatcher.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prilatia.shortdramapush.edit.R as EditR
import com.brareto.architecture.network.NetConfig
import com.brareto.meishe.MeisheHelper
import com.prilatia.shortdramapush.common.R as CommonR
import com.prilatia.shortdramapush.edit.databinding.EditItemDeduplicationEffectBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemDeduplicationTypeBinding
import com.prilatia.shortdramapush.edit.databinding.EditItemMidiTemplateBinding
import com.brareto.provider.center.videoremoveduplicates.RemoveDuplicatesFunListBean
import com.prilatia.shortdramapush.video_edit.bean.DuplicateFunBean
import com.prilatia.shortdramapush.video_edit.midi.MidiTemplateManager
import com.prilatia.shortdramapush.video_edit.midi.dialog.MidiTemplateDialog
import com.prilatia.shortdramapush.video_edit.net.VideoEditServer
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectTextStyleDialog
import com.prilatia.shortdramapush.video_edit.ui.dlg.SetClipStartAndEdnTimeDialog
import com.prilatia.shortdramapush.video_edit.ui.act.original.EditSubtitleRoleActivity
import com.prilatia.shortdramapush.video_edit.ui.act.midi.EditMidiVideoDubActivity
import com.prilatia.shortdramapush.video_edit.ui.act.midi.MidiEditSubtitleRoleActivity
import com.prilatia.shortdramapush.video_edit.ui.act.original.EditOriginalVideoDubActivity
import com.prilatia.shortdramapush.video_edit.ui.act.rap.EditRapVideoDubActivity
import com.prilatia.shortdramapush.video_edit.ui.act.rap.RapEditSubtitleRoleActivity
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.QueueDispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class BoundScreensTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() {
        // The server is shared for the whole process, so the path-based dispatcher set by
        // serveTask has to be replaced before another test uses it.
        VideoEditServer.server.dispatcher = QueueDispatcher()
        System.clearProperty(NetConfig.HOST_PROPERTY)
    }

    /**
     * Polls get for up to 10 s. Each round idles 50 ms of the main looper's clock and sleeps 10 ms
     * of real time, so both posted UI work and network threads make progress. On timeout it
     * returns null, and callers' !! turn that into a failure.
     */
    private fun <T> await(get: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        var value = get()
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            value = get()
        }
        return value
    }

    /** Serves the task's detail under [detailPath]; returns the bodies posted to the roles check. */
    private fun serveTask(detailPath: String): MutableList<String> {
        // An empty file is enough: the detail's localVideoPath only has to name a file that
        // exists.
        val video = File(tmp.root, "src.mp4").apply { createNewFile() }
        // One speaker, id "1", and one plot spoken by that speaker. The role chip and the role
        // list below depend on this pairing.
        val detail = """{"id":"t1","speakers":[{"id":"1","name":"甲"}],
            "plots":[{"id":10,"text":"你好","speaker":{"id":"1"}}],"params":{"localVideoPath":"${video.path}"}}"""
        // The dispatcher runs on the server's thread while the test reads on its own, hence a
        // concurrent list.
        val checks = CopyOnWriteArrayList<String>()
        // use() drops requests left from earlier tests before this dispatcher is set.
        VideoEditServer.use().dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path!!
                // The body is recorded before the reply, so a single click yields exactly one
                // entry.
                if (path.startsWith("/v1/task/rolesCheck")) checks.add(request.body.readUtf8())
                // Branches are tried in order: the task detail, then any speakers list, then the
                // roles check. Every other path gets a bare "0" code.
                return MockResponse().setBody(when {
                    path.startsWith(detailPath) -> """{"code":"0","data":$detail}"""
                    path.contains("/speakers") -> """{"code":"0","data":{"list":[{"id":"1","name":"甲"}]}}"""
                    path.startsWith("/v1/task/rolesCheck") -> """{"code":"0","data":{"illegalNum":0,"mustFix":true,"rolesLegal":false}}"""
                    else -> """{"code":"0"}"""
                })
            }
        }
        // Returned empty and filled later, as the screen posts its roles checks.
        return checks
    }

    /**
     * Waits until the header button has text, which it only gets once the screen is ready. It
     * checks the label, clicks, and returns the first roles-check body posted.
     */
    private fun tapNext(activity: Activity, checks: List<String>): String {
        val next = await { activity.findViewById<TextView>(CommonR.id.btnHeadRightBtn).takeIf { it.text.isNotEmpty() } }!!
        assertEquals(View.VISIBLE, next.visibility)
        assertEquals("生成解说", next.text.toString())
        next.performClick()
        return await { checks.firstOrNull() }!!
    }

    @Test
    fun originalNarrationRolesScreenShowsItsNextButtonWhichSendsTheRolesCheck() {
        val checks = serveTask("/v1/task/original/taskDetail")
        val roles = Robolectric.buildActivity(EditSubtitleRoleActivity::class.java,
            Intent().putExtra("taskId", "t1")).setup().get()
        // Waits for the task's lines to load, because the buttons checked below are set up only
        // after that.
        await { roles.viewModel.subtitleContentList.takeIf { it.isNotEmpty() } }!!
        // not in select mode: the two setting buttons show, the close button doesn't
        assertEquals(View.VISIBLE, roles.binding.tvSettingAllRole.visibility)
        assertEquals(View.GONE, roles.binding.tvCloseSelectedMode.visibility)
        val body = tapNext(roles, checks)
        // The posted body has to name this workflow's business type and the task id "t1".
        assertEquals(true, body.contains("\"NARRATION_ORIGINAL\"") && body.contains("\"t1\""))
    }

    @Test
    fun rapRolesScreenGenerateButtonSendsTheRolesCheck() {
        val checks = serveTask("/v1/task/rap/taskDetail")
        val roles = Robolectric.buildActivity(RapEditSubtitleRoleActivity::class.java,
            Intent().putExtra("taskId", "t1")).setup().get()
        // The view model is read through the binding, which may not have it yet, hence the safe
        // calls.
        await { roles.binding.vm?.subtitleContentList?.takeIf { it.isNotEmpty() } }!!
        val body = tapNext(roles, checks)
        assertEquals(true, body.contains("\"RAP_NARRATION\"") && body.contains("\"t1\""))
    }

    @Test
    fun aLinesRoleChipOpensTheRoleChoiceWithItsNewRoleFooterInMidiAndRap() {
        // Each pass calls serveTask again, which replaces the dispatcher with one for that
        // workflow's detail path.
        mapOf("midi" to MidiEditSubtitleRoleActivity::class.java, "rap" to RapEditSubtitleRoleActivity::class.java).forEach { (way, screen) ->
            serveTask("/v1/task/$way/taskDetail")
            val roles = Robolectric.buildActivity(screen, Intent().putExtra("taskId", "t1")).setup().get()
            val list = roles.findViewById<RecyclerView>(EditR.id.rvSubtitleList)
            // Waits until the first subtitle row is bound, then taps its role chip.
            await { list.findViewHolderForAdapterPosition(0) }!!.itemView.findViewById<View>(EditR.id.tv_role).performClick()
            // The role choice appears as a DialogFragment. The wait ends once its view exists.
            val dialog = await { roles.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.view }!!
            val choice = dialog.findViewById<RecyclerView>(EditR.id.rvContent).adapter as BaseQuickAdapter<*, *>
            // One role, from the single served speaker, plus one footer. The screen name is the
            // failure message, so it shows which screen failed.
            assertEquals(screen.simpleName, listOf(1, 1), listOf(choice.data.size, choice.footerLayoutCount))
        }
    }

    @Test
    fun dubScreensMarkTheDubStepInTheirStepsHeader() {
        // The dub screens need the Meishe context to be set up before they start.
        MeisheHelper.initMeishe(RuntimeEnvironment.getApplication())
        mapOf("original" to EditOriginalVideoDubActivity::class.java, "midi" to EditMidiVideoDubActivity::class.java,
            "rap" to EditRapVideoDubActivity::class.java).forEach { (way, screen) ->
            serveTask("/v1/task/$way/taskDetail")
            val dub = Robolectric.buildActivity(screen, Intent().putExtra("taskId", "t1")).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // In the steps header, label 3 is selected and label 2 isn't.
            assertEquals(screen.simpleName, listOf(false, true), listOf(EditR.id.tv_label_2, EditR.id.tv_label_3).map { dub.findViewById<View>(it).isSelected })
        }
    }

    /**
     * Builds a .jttgq zip with the three files a template needs, named after the given name.
     */
    private fun pack(name: String): String {
        val file = File(tmp.root, "$name.jttgq")
        ZipOutputStream(file.outputStream()).use { zip ->
            listOf("original.txt", "accompaniment.mp3", "original.mid").forEach {
                zip.putNextEntry(ZipEntry(it)); zip.write("x".toByteArray()); zip.closeEntry()
            }
        }
        return file.path
    }

    @Test
    fun midiTemplateDialogListsTheImportedTemplatesByName() {
        runBlocking {
            MidiTemplateManager.insert(pack("first_song"))
            Thread.sleep(2) // ids are the import times
            MidiTemplateManager.insert(pack("second"))
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // "template" is passed as null, so the dialog opens with no template chosen.
        MidiTemplateDialog().apply { arguments = bundleOf("template" to null) }
            .show(activity.supportFragmentManager, "MidiTemplateDialog")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("MidiTemplateDialog") as MidiTemplateDialog
        // Waits until both imported templates are listed.
        val list = await { dialog.binding.rvTemplate.takeIf { (it.adapter?.itemCount ?: 0) == 2 } }!!
        // a row fills the list's height: each is laid out in turn
        val names = (0 until 2).flatMap { position ->
            list.scrollToPosition(position)
            // A row fills the list's height. Measuring and laying out at a fixed 1080×1920 after
            // each scroll binds the row at that position.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            shadowOf(Looper.getMainLooper()).idle()
            (0 until list.childCount).map {
                DataBindingUtil.getBinding<EditItemMidiTemplateBinding>(list.getChildAt(it))!!.name.text.toString()
            }
        }
        // Compared as a set, because the order and the number of passes that see a row aren't
        // fixed.
        assertEquals(setOf("first_song", "second"), names.toSet())
    }

    @Test
    fun deDuplicationRowsShowTheirNameAndTheEffectItsSelectedState() {
        val inflater = android.view.LayoutInflater.from(RuntimeEnvironment.getApplication())
        // The rows are inflated on their own, with no adapter, so only the data binding sets their
        // text.
        val type = EditItemDeduplicationTypeBinding.inflate(inflater)
        type.bean = RemoveDuplicatesFunListBean("画中画", "func1", false, "")
        type.executePendingBindings()
        // Only TextView children directly under the root count. Switch is excluded because it is
        // itself a TextView.
        assertEquals(listOf("画中画"), texts(type.root))
        val effect = EditItemDeduplicationEffectBinding.inflate(inflater)
        effect.bean = DuplicateFunBean(0, false, "e1", "镜像翻转", selected = true)
        effect.executePendingBindings()
        // Empty TextViews in the effect row are dropped, leaving only the name.
        assertEquals(listOf("镜像翻转"), texts(effect.root).filter { it.isNotEmpty() })
        // The switch shows the bean's selected = true.
        assertEquals(true, effect.swSelected.isChecked)
    }

    @Test
    fun clipTimesOffTheHalfSecondStepStayWithinZeroAndTheMaximum() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var confirmed: Pair<Float, Float>? = null
        SetClipStartAndEdnTimeDialog().apply {
            // The start and end given here are off the steps, so one step down from 0.3 and one
            // step up from 19.8 would go past the limits.
            arguments = bundleOf("startCutTime" to 0.3f, "endCutTime" to 19.8f)
            setClickListener(object : SetClipStartAndEdnTimeDialog.OnClickListener {
                override fun confirm(startTime: Float, endTime: Float) {
                    confirmed = startTime to endTime
                }
            })
        }.show(activity.supportFragmentManager, "clipTime")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("clipTime") as SetClipStartAndEdnTimeDialog
        dialog.binding.tvSubStart.performClick()
        dialog.binding.tvAddEnd.performClick()
        // Stepping down from 0.3 gives a negative time, which is held at 0.0. Stepping up from
        // 19.8 goes past 20.0 and is held there.
        assertEquals("0.0s", dialog.binding.tvStartTime.text.toString())
        assertEquals("20.0s", dialog.binding.tvEndTime.text.toString())
        dialog.binding.tvConfirm.performClick()
        // confirm receives the held values, not the raw stepped ones.
        assertEquals(0f to 20f, confirmed)
    }

    @Test
    fun textStyleDialogOpensWithoutAListenerAndNoStyles() {
        // as after the screen is recreated: the dialog comes back without its listener
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Shown with no listener and no arguments set.
        SelectTextStyleDialog().show(activity.supportFragmentManager, "textStyle")
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("textStyle") as SelectTextStyleDialog
        assertNotNull(dialog.view)
        // The list's adapter exists and holds no styles.
        assertEquals(0, dialog.binding.rvContent.adapter!!.itemCount)
    }

    /**
     * Text of the direct TextView children of root, excluding Switch. root has to be a ViewGroup.
     */
    private fun texts(root: View): List<String> = (0 until (root as android.view.ViewGroup).childCount)
        .map { root.getChildAt(it) }.filter { it is TextView && it !is android.widget.Switch }.map { (it as TextView).text.toString() }
}
