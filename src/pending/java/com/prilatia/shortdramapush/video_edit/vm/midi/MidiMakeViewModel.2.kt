package com.prilatia.shortdramapush.video_edit.vm.midi

import android.util.Log
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.event
import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.net.videoEditApi
import kotlinx.coroutines.launch

// Loaders that fetch point rules, configs, dubbing roles, fonts and task data, and the
// helper that logs long messages in chunks. They use these members of the class:
//   val dubBeans: ObservableArrayList<RapStyle>
//   val selectedRapStyle: MutableLiveData<RapStyle>
//   val textStyles: ObservableArrayList<TextStyleBean>
//   val selectTextStyle: MutableLiveData<TextStyleBean>
//   val selectTextStyleId: MutableLiveData<String>
//   val textFonts: ObservableArrayList<TextFontBean>
//   val taskPointRule: MutableLiveData<String>
//   val appConfig: MutableLiveData<ConfigInfo>
//   val dubRedoPriceRule: MutableLiveData<TaskNeedPointResultBean>
//   fun downloadCaptionStyleAsset(item: TextStyleBean)
class MidiMakeViewModel : BaseViewModel() {

    fun getPointRuleConfig() {
        videoEditApi {
            getSpecificPointsRule("MIDI_NARRATION").data?.run {
                // step is treated as milliseconds, so 15000 gives 15 seconds in the rule text.
                val second = this.step / 1000
                taskPointRule.value =
                    "${second}秒消耗${nonVip}积分，不足${second}秒按${second}秒计算"
            }
        }
    }

    fun getConfig() {
        videoEditApi {
            getAppConfig().data?.let {
                appConfig.value = it
            }
        }
    }

    fun getRedoDubPointRuleConfig() {
        videoEditApi {
            getCalculatePointsRule(JsonBody().apply {
                this.putParam("businessType", "DUBBING_REGEN")
            }).data?.let {
                dubRedoPriceRule.value = it
            }
        }
    }

    fun getDubRoleList() {
        videoEditApi {
            getMidiStyleList().data?.styles?.let { styles ->
                dubBeans.addAll(styles)
                if (selectedRapStyle.value == null) {
                    // A default is picked only when nothing is selected yet. styles[0] throws if
                    // the list is empty.
                    selectedRapStyle.postValue(styles[0])
                }
            }
        }
    }


    fun getFontStyleList() {
        videoEditApi {
            // Only the first page, of up to 100 styles, is loaded.
            getFontStyleList(current = 1, pageSize = 100).data?.list?.let { list ->
                textStyles.addAll(list)
                if(selectTextStyleId.value==null){
                    selectTextStyle.postValue(list[0])
                    //下载文字素材预览
                    downloadCaptionStyleAsset(list[0])
                }else{
                    selectTextStyleId.value?.let { selectFontStyleId ->
                        val matched = textStyles.firstOrNull { it.fontId == selectFontStyleId } ?: return@let
                        selectTextStyle.value = matched
                        downloadCaptionStyleAsset(matched)
                    }

                }
            }
        }
    }

    fun getFontList() {
        videoEditApi {
            getFontList(1, 100).data?.list?.let {
                textFonts.addAll(it)
            }
        }
    }

    fun loadTask(
         taskId:String,onlyNarration: Boolean = false){
        loadingEvent.value = event(true)
        val job = videoEditApi {
            loadTaskJob(
                taskId = taskId,
                vm = this@MidiMakeViewModel,
                onlyNarration = onlyNarration
            )
        }
        viewModelScope.launch {
            loadTaskLauncher(job,this@MidiMakeViewModel,

            )
        }


    }

    fun e(tag: String, msg: String) {
        // Each chunk is 2001 minus the tag length. A 4-char tag and a 5000-char message log as
        // 1997, 1997 and 1006 chars.
        val maxLength = 2001 - tag.length // 减去标签长度，避免截断标签
        var message = msg
        while (message.length > maxLength) {
            val part = message.substring(0, maxLength)
            Log.e(tag, part)
            message = message.substring(maxLength)
        }
        // This also runs when msg is empty or already short, so at least one line is always
        // logged.
        Log.e(tag, message) // 输出剩余的日志
    }


}
