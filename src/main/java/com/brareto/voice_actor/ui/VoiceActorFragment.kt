/*
 * Lists the voice roles for one tab: either a type's roles or, when the tag id is "-1", the user's
 * favorites. getInstance puts the tag and the BV limit into the arguments and keeps both callbacks
 * in fields. initData fetches, filters and marks the list, then hands it to the adapter. The
 * adapter reports selections and favorite toggles back through those callbacks, and changeFavor
 * runs the load again.
 */
package com.brareto.voice_actor.ui

import android.os.Bundle
import com.brareto.network.Http
import com.brareto.network.template.result.MainListSubscriber
import com.brareto.voice_actor.bean.VoiceRole
import com.brareto.voice_actor.databinding.VoiceActorFragVoiceActorBinding
import com.brareto.voice_actor.net.TextSpeechInterface

class VoiceActorFragment : BaseFragment<VoiceActorFragVoiceActorBinding>() {

    companion object{
        const val ARG_STR_TAG_ID = "tagId"
        const val ARG_BOOL_LIMIT_BV = "limitBv"

        fun getInstance(limitBv : Boolean,tagId: String,callback : (VoiceRole) -> Unit,favorCallback : (String,Boolean)-> Unit) : VoiceActorFragment{
            val bundle = Bundle()
            bundle.putString(ARG_STR_TAG_ID,tagId)
            bundle.putBoolean(ARG_BOOL_LIMIT_BV,limitBv)
            val fragment = VoiceActorFragment()
            fragment.arguments = bundle
            fragment.callback = callback
            fragment.favorChangeCallback = favorCallback
            return fragment
        }
    }

    /**
     * Built at construction; favorite toggles go to favorChangeCallback, which stays null unless
     * getInstance set it.
     */
    private val adapter = VoiceActorAdapter(lifecycle){id,isFav->
        favorChangeCallback?.invoke(id,isFav)
    }

    private var callback : ((VoiceRole) -> Unit)? = null
    private var favorChangeCallback : ((String,Boolean) -> Unit)? = null

    private val limitBv by lazy {
        arguments?.getBoolean(ARG_BOOL_LIMIT_BV,false) ?: false
    }

    override fun initView() {
        adapter.selectCallback = {
            callback?.invoke(it)
        }
        binding.list.adapter = adapter
    }

    override fun initData() {
        super.initData()
        // Without a tag id, nothing is requested.
        arguments?.getString(ARG_STR_TAG_ID)?.let { tagId ->
            requestVoiceActor(tagId){
                var list = it

                //仅需要bv角色
                if (limitBv){
                    // Keeps only roles whose remain starts with "BV", and a null remain is
                    // dropped; for example, "BV01", "XY" and null keep only "BV01".
                    list = it.filter {
                        it.remain?.startsWith("BV") ?: false
                    }
                }

                //收藏需要主动插入 星
                if (tagId == "-1"){
                    // Marks every favorites entry as starred after the BV filter, so only the kept
                    // rows are changed.
                    list.forEach {
                        it.is_favorite = true
                    }
                }

                adapter.setList(list)
            }
        }
    }

    private fun requestVoiceActor(tagId : String,callback : (List<VoiceRole>) -> Unit){
        // The favorites endpoint takes no tag; any other tag is sent to getVoiceRoles as the type
        // id.
        if (tagId == "-1"){
            Http.create(TextSpeechInterface::class.java,lifecycle).getFavVoiceRoles(1,1,100).subscribe(object : MainListSubscriber<VoiceRole>(){
                override fun onResult(list: List<VoiceRole>) {
                    callback(list)
                }
            })
        }else{
            Http.create(TextSpeechInterface::class.java,lifecycle).getVoiceRoles(tagId,1,100).subscribe(object : MainListSubscriber<VoiceRole>(){
                override fun onResult(list: List<VoiceRole>) {
                    callback(list)
                }
            })
        }
    }

    /**
     * 外部触发变化通知
     */
    fun changeFavor(){
        // Runs initData again, including super.initData(), so the list is fetched anew and
        // replaced through setList.
        initData()
    }

}
