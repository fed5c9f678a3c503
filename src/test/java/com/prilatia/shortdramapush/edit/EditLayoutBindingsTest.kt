/*
 * Inflates edit layouts under Robolectric, wraps them in their generated binding classes, and
 * checks two things: that the view fields point at views inside the inflated root, and that the
 * bound variables drive visibility and text colour. The two row tests set their variables and then
 * call invalidateAll and executePendingBindings, so the binding expressions are evaluated at once
 * rather than on a later frame. The last test goes through DataBindingUtil instead, so it depends
 * on the app's binding mapper knowing that layout.
 */
package com.prilatia.shortdramapush.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.prilatia.shortdramapush.common.databinding.CommonLayoutDlgTitlebarBinding
import com.prilatia.shortdramapush.edit.databinding.EditDlgBgMusicBindingImpl
import com.prilatia.shortdramapush.edit.databinding.EditDlgEditTextBindingImpl
import com.prilatia.shortdramapush.edit.databinding.EditItemSelectRoleBindingImpl
import com.prilatia.shortdramapush.edit.databinding.EditItemSubtitleRoleBindingImpl
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.Emotion
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.vm.DubRoleViewModel
import com.prilatia.shortdramapush.video_edit.vm.MakeViewModel
import com.prilatia.shortdramapush.video_edit.vm.SelectSubtitleViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Edit's layouts with the bindings that look up their views.
 */
@RunWith(RobolectricTestRunner::class)
class EditLayoutBindingsTest {
    /**
     * One inflater built from the Robolectric application serves every test, and each root is
     * inflated with no parent, so each binding has its own view tree.
     */
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun dialogFindsItsViewsAndTheIncludedTitleBar() {
        val root = inflater.inflate(R.layout.edit_dlg_bg_music, null, false)
        // The constructor is given the inflated root, and the last check expects this binding to
        // stay attached to that root.
        val binding = EditDlgBgMusicBindingImpl(null, root)
        assertTrue(binding.titleBar is CommonLayoutDlgTitlebarBinding)
        // The parent of swMusic is the root itself, so that view sits directly in this layout and
        // not inside the included title bar.
        assertSame(root, binding.swMusic.parent)
        assertSame(binding, DataBindingUtil.getBinding(root))
    }

    @Test
    fun roleRowShowsItsSettingOnlyWhenSelectedWithEmotions() {
        // Only happy carries an emotion list; plain passes null for it.
        val happy = DubRole(1, 0, false, "v1", "t", "甜美", "", "", 0, listOf(Emotion("happy", "开心")))
        val plain = DubRole(2, 0, false, "v2", "t", "旁白", "", "", 0, null)
        val vm = DubRoleViewModel()
        val row = EditItemSelectRoleBindingImpl(null, inflater.inflate(R.layout.edit_item_select_role, null, false))
        row.vm = vm
        row.bean = happy

        // Both checks keep happy as the row's bean and change only the view model's curDub: it is
        // visible when curDub is the row's own role with one emotion, and gone when curDub is
        // another role with no emotions.
        vm.curDub.value = happy
        row.invalidateAll()
        // Without this call the visibility would not yet reflect the new curDub value.
        row.executePendingBindings()
        assertEquals(View.VISIBLE, row.ivSetting.visibility)

        vm.curDub.value = plain
        row.invalidateAll()
        row.executePendingBindings()
        assertEquals(View.GONE, row.ivSetting.visibility)
    }

    @Test
    fun narrationRoleRowHighlightsTheSpeakerWithTheSelectedId() {
        val vm = SelectSubtitleViewModel()
        val row = EditItemSubtitleRoleBindingImpl(null, inflater.inflate(R.layout.edit_item_subtitle_role, null, false))
        row.vm = vm
        // ids parsed from separate responses: equal text, separate strings
        row.item = SpeakerXX(id = String("xx01".toCharArray()), name = "甜美")
        vm.narrationSpeaker.value = SpeakerXX(id = String("xx01".toCharArray()), name = "甜美")
        row.invalidateAll()
        row.executePendingBindings()
        // The text view is read as the root's first child, so the layout must keep it at index 0.
        val text = (row.root as ViewGroup).getChildAt(0) as TextView
        // This passes only if the row compares the two ids by content, because they are distinct
        // String objects.
        assertEquals(0xFFFF3B5C.toInt(), text.currentTextColor)
    }

    @Test
    fun appMapperInflatesAnEditLayoutThatTakesTheMakeViewModel() {
        val binding = DataBindingUtil.inflate<EditDlgEditTextBindingImpl>(inflater, R.layout.edit_dlg_edit_text, null, false)
        // setVariable returns true only when the layout declares a vm variable that accepts a
        // MakeViewModel.
        assertTrue(binding.setVariable(BR.vm, MakeViewModel()))
        assertSame(binding.root, binding.etSubtitle.parent)
    }
}
