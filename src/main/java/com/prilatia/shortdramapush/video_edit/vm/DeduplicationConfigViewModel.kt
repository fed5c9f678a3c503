/*
 * Holds the state of the second deduplication settings screen, and getConfigList must run after
 * selectedConfig is set. It fills the frame sizes and copies the passed-in function, size and blur
 * flag. It then builds the effect list from FuncSecondSort, filtered by configFilter, marks the
 * passed-in effect ids as selected and shows the first six. Next, in viewModelScope, it finds or
 * creates the registered VideoRemoveDuplicatesProvider and turns its function list into
 * duplicatesFuncList. showAllEffect switches showDuplicatesEffectList between the first six
 * effects and the whole list.
 */
package com.prilatia.shortdramapush.video_edit.vm

import android.content.Context
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.viewModelScope
import com.brareto.architecture.base.application
import com.brareto.architecture.provider.ProviderManager
import com.brareto.de_duplicate.model.FuncSecondSort
import com.brareto.provider.center.videoremoveduplicates.RemoveDuplicatesFunListBean
import com.brareto.provider.center.videoremoveduplicates.VideoRemoveDuplicatesProvider
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.bean.DuplicateConfigBean
import com.prilatia.shortdramapush.video_edit.bean.DuplicateFunBean
import com.prilatia.shortdramapush.video_edit.bean.SizeInfoBean
import kotlinx.coroutines.launch

/**
 * 二次去重配置
 */

class DeduplicationConfigViewModel : BaseViewModel() {

    var selectedConfig: DuplicateConfigBean? = null// 传入的设置

    var curRemoveDuplicatesFun: RemoveDuplicatesFunListBean? = null// 当前选中的功能（去重方式）
    var curSizeInfo: SizeInfoBean? = null// 当前选择的画幅
    /**
     * Only effects whose name appears here are kept in duplicateEffectList; the order of this
     * array does not set list order, which follows FuncSecondSort.
     */
    var configFilter = arrayOf("MD5", "镜像翻转", "锐化", "聚焦",
            "电影感", "模糊", "光影", "彩色氛围", "流星雨",
            "闪烁钻石", "气泡", "发散爱心", "飘雪", "雨滴",
            "烟花", "黄粒子", "红花", "枫叶", "羽毛02",
            "拉近拉远", "零度模糊", "蜡笔画边框", "胶卷",
            "撕纸", "ins框", "旧纸边框", "牛皮边框", "速度线",
            "噪点2", "播放器01", "拍摄变清晰", "烟雾2",
            "拉远拉近", "零度模糊")
    val sizeList = ObservableArrayList<SizeInfoBean>()

    val duplicateEffectList = arrayListOf<DuplicateFunBean>()// 去重效果 展示已选的那些的最大集合
    val showDuplicatesEffectList = ObservableArrayList<DuplicateFunBean>()// 去重效果
    val duplicatesFuncList = ObservableArrayList<RemoveDuplicatesFunListBean>()// 视频去重方式
    var openBlurBg = true// 开启模糊背景
    /**
     * Key and value are the same effect id, so this works as a set of the selected ids.
     */
    var selectedDuplicateEffectIdList = hashMapOf<String,String>()// 已选中去重效果id


    // 效果最大数量是5
    var maxSelectedDuplicateEffectSize = 5


    fun getConfigList() {
        // 画幅单独处理
        sizeList.addAll(SizeInfoUtil().sizeList)
        // The first size is the default; a sizeInfo from selectedConfig overrides it below.
        curSizeInfo = sizeList[0]// 默认画幅

        selectedConfig?.run {
            curRemoveDuplicatesFun = this.removeDuplicatesFun
            sizeInfo?.let {
                this@DeduplicationConfigViewModel.curSizeInfo = it
            }
            this@DeduplicationConfigViewModel.openBlurBg = this.openBlurBg
        }

        // Each FuncSecondSort value becomes an unselected DuplicateFunBean built from its sort
        // ordinal, single-choice flag, source id and function name.
        FuncSecondSort.values().map { secondSort ->
            DuplicateFunBean(secondSort.sort.ordinal, secondSort.sort.isSingleChoice,
                    secondSort.sourceSeId, secondSort.funcName, false)
        }.run {
            // Ids already added; when several kept values share an id, only the first in
            // FuncSecondSort order is added, e.g. two matching values with id A give one bean.
            val idList = arrayListOf<String>()
            for (i in this) {
                if (configFilter.contains(i.name)) {// 去除 过滤掉的效果
                    if (!idList.contains(i.id)) {// 去除重复的
                        idList.add(i.id)
                        duplicateEffectList.add(i)
                    }
                }
            }
        }
        // Selection is rebuilt from selectedConfig.duplicateFunList: every bean whose id is listed
        // is set selected and its id recorded, while listed ids with no matching bean are ignored.
        selectedDuplicateEffectIdList.clear()
        selectedConfig?.duplicateFunList?.forEach {
            duplicateEffectList.forEach { effectBean ->
                if (effectBean.id == it) {
                    effectBean.selected = true
                    selectedDuplicateEffectIdList[it] = it
                }
            }

        }
        // By default only the first six effects are shown.
        showAllEffect(false)


        // The provider work runs in viewModelScope, so it is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {

            // 查找已注册的去重模块实现，未创建时实例化并初始化
            val provider = synchronized(ProviderManager) {
                // Locking ProviderManager makes look-up plus create-and-register one step, so
                // callers locking the same object share a single instance.
                var found = ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] as? VideoRemoveDuplicatesProvider
                if (found == null) {
                    val providerClass = ProviderManager.providerClassMap[VideoRemoveDuplicatesProvider::class.java]
                    if (providerClass != null) {
                        found = try {
                            // The instance is registered before init runs, so if init throws, the
                            // general catch below removes it from the map again.
                            val instance = providerClass.newInstance() as VideoRemoveDuplicatesProvider
                            ProviderManager.providers[VideoRemoveDuplicatesProvider::class.java] = instance
                            val applicationContext: Context = application.applicationContext
                            instance.init(applicationContext)
                            instance
                        } catch (e: InstantiationException) {
                            e.printStackTrace()
                            null
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                            null
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ProviderManager.providers.remove(VideoRemoveDuplicatesProvider::class.java)
                            null
                        }
                    }
                }
                // A null here, from no registered class or a failed creation, makes the elvis
                // throw a NullPointerException inside the coroutine.
                found
            } ?: throw NullPointerException("not found provider impl : VideoRemoveDuplicatesProvider , please check @Provider")

            // Known ids func1 to func8 are replaced by new beans with a fixed display name and
            // preview video, func2 having none; any other id is added as returned, and a null list
            // adds nothing.
            provider.getRemoveDuplicatesFunList()?.let {
                for (bean in it) {
                    when(bean.id){
                        "func1" -> {
                            duplicatesFuncList.add(RemoveDuplicatesFunListBean(name = "滤镜去重", "func1", true, "https://cdn.example/video/lvjingquchong.mp4"))
                        }
                        "func2" -> {
                            duplicatesFuncList.add(RemoveDuplicatesFunListBean(name = "视频移动", "func2", true, ""))
                        }
                        "func3" -> {
                            duplicatesFuncList.add(RemoveDuplicatesFunListBean(name = "去重干扰", "func3", true, "https://cdn.example/video/quchongganrao.mp4"))
                        }
                        "func4" -> {
                            duplicatesFuncList.add(RemoveDuplicatesFunListBean(name = "高清抽帧", "func4", true, "https://cdn.example/video/gaoqingchouzhen.mp4"))
                        }
                        "func5" -> {
                            duplicatesFuncList.add(RemoveDuplicatesFunListBean(name = "高清模式", "func5", true, "https://cdn.example/video/gaoqingmoshi.mp4"))
                        }
                        "func6" -> {
                            duplicatesFuncList.add(RemoveDuplicatesFunListBean(name = "渐变转场", "func6", true, "https://cdn.example/video/jianbianzhuanchang.mp4"))
                        }
                        "func7" -> {
                            duplicatesFuncList.add(RemoveDuplicatesFunListBean(name = "背景模糊", "func7", true, "https://cdn.example/video/mohubeijingxiaoguo.mp4"))
                        }
                        "func8" -> {
                            duplicatesFuncList.add(RemoveDuplicatesFunListBean(name = "AI复制", "func8", true, "https://cdn.example/video/AIfuzhi.mp4"))
                        }
                        else -> {duplicatesFuncList.add(bean)}
                    }
                }
            }
            // Speed change is appended last in every case, even when the provider gives no list.
            duplicatesFuncList.add(RemoveDuplicatesFunListBean(name = "变速去重", "changeVideoSpeed", false, ""))
        }
    }

    /**
     * true shows every bean in duplicateEffectList; false shows only indexes 0 to 5.
     */
    fun showAllEffect(showAll: Boolean) {
        if (showAll) {
            showDuplicatesEffectList.clear()
            showDuplicatesEffectList.addAll(duplicateEffectList)
        } else {
            showDuplicatesEffectList.clear()
            showDuplicatesEffectList.addAll(duplicateEffectList.subList(0,6))
        }
    }

}
