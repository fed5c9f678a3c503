/*
 * Shows a bottom dialog that loads voice role types and builds a leading favorites tab followed by
 * one tab per type. bindView starts the type request, and its result drives inflaterPage, which
 * creates one VoiceActorFragment per tab and wires them together. Toggling a favorite on any type
 * tab makes the favorites tab reload through changeFavor. Picking a role on any tab invokes
 * callback and then dismisses.
 */
package com.brareto.voice_actor.ui

import android.os.Bundle
import android.util.Pair
import com.brareto.architecture.extens.onClickNoAnim
import com.brareto.network.Http
import com.brareto.network.template.result.MainListSubscriber
import com.brareto.ui.adapter.FragmentAdapter
import com.brareto.ui.dialog.BindingBottomDialog
import com.brareto.voice_actor.bean.VoiceActorDialogData
import com.brareto.voice_actor.bean.VoiceRole
import com.brareto.voice_actor.bean.VoiceSortType
import com.brareto.voice_actor.databinding.VoiceActorDlgVoiceActorBinding
import com.brareto.voice_actor.net.TextSpeechInterface

class VoiceActorDialog : BindingBottomDialog<VoiceActorDlgVoiceActorBinding>() {
    /**
     * Set only by getInstance; when it is null, picking a role just dismisses the dialog.
     */
    private var callback: ((VoiceRole) -> Unit)? = null

    companion object{
        const val ARG_SER_DIALOG_DATA = "dialogData"

        /**
         * @param data 弹窗数据
         * @param callback 角色选中回调
         */
        fun getInstance(data : VoiceActorDialogData, callback : (VoiceRole) -> Unit) : VoiceActorDialog{
            val dialog = VoiceActorDialog()
            val bundle = Bundle()
            bundle.putSerializable(ARG_SER_DIALOG_DATA,data)
            dialog.callback = callback
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Falls back to a default VoiceActorDialogData when the argument is missing or of another
     * type, so data.limitBV can always be read.
     */
    private val data by lazy {
        arguments?.getSerializable(ARG_SER_DIALOG_DATA) as? VoiceActorDialogData ?: VoiceActorDialogData()
    }

    override fun bindView() {
        binding.cancel.onClickNoAnim {
            dismiss()
        }
        binding.confirm.onClickNoAnim {
            dismiss()
        }
        requestVoiceActorTag{
            inflaterPage(it)
        }
    }

    private fun inflaterPage(list: List<VoiceSortType>) {
        val views = mutableListOf<Pair<String,VoiceActorFragment>>()
        //收藏 pair
        val favorPair = VoiceActorFragment.getInstance(data.limitBV,"-1",{
            callback?.invoke(it)
            dismiss()
        }){ id, isFav ->

        }.let {
            Pair.create("收藏",it)
        }
        //收藏 用于通知变化
        val favorPageChanger = favorPair.second

        views.add(favorPair)

        list.forEach { type ->
            VoiceActorFragment.getInstance(data.limitBV,type.id,{
                callback?.invoke(it)
                dismiss()
            }){id,isFav->
                favorPageChanger.changeFavor()
            }.let {
                Pair.create(type.name,it)
            }.also {
                views.add(it)
            }
        }

        binding.viewPager.adapter = FragmentAdapter(childFragmentManager, views)
        // Keeps every page's fragment alive off screen, so the favorites tab is not torn down
        // while other tabs are shown.
        binding.viewPager.offscreenPageLimit = views.size
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        //默认选 1
        if (list.size > 1){
            binding.viewPager.setCurrentItem(1,false)
        }
    }

    private fun requestVoiceActorTag(callback : (List<VoiceSortType>) -> Unit){
        Http.create(TextSpeechInterface::class.java,lifecycle).getVoiceRoleTypes("1",1,30,0).subscribe(object : MainListSubscriber<VoiceSortType>(){
            override fun onResult(list: List<VoiceSortType>) {
                callback(list)
            }
        })
    }

}
