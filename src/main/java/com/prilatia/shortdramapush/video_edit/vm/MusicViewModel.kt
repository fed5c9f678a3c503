/*
 * Keeps the music picker's state: the type filter sent with list requests, the played track, the
 * selected track, and a pager that loads tracks through the video-edit API. On page 1, a selected
 * track with id 0 is renamed and placed first, ahead of the server's items.
 */
package com.prilatia.shortdramapush.video_edit.vm

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingConfig
import com.brareto.architecture.widget.paging.PagingOwner
import com.brareto.architecture.widget.paging.pagerDataOwner
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.net.suspendVideoEditApi

class MusicViewModel : BaseViewModel() {

    /**
     * 音乐类型,请求音乐列表时传入
     * */
    var musicType: Int = 0

    /**
     * 播放的音乐Bean
     * */
    val playMusic = MutableLiveData<MusicBean>()

    /**
     * 选择的音乐Bean
     * */
    val selectMusic = MutableLiveData<MusicBean>()

    var selectMusicIndex: Int = -1

    /**
     * Pages are numbered from 1 and hold 10 items, and the first load also asks for 10.
     */
    val dataOwner: PagingOwner<MusicBean> by pagerDataOwner(this, 1, PagingConfig(10, initialLoadSize = 10)) { page, pageSize ->
        val dataList = mutableListOf<MusicBean>()
        val result = suspendVideoEditApi {
            val listBean = getMusicList(page, pageSize, musicType).data
            val listData = listBean?.list ?: mutableListOf()
            // 首页时把"视频提取"的原始音乐放在列表最前面
            if (page == 1 && selectMusic.value != null) {
                val musicBean = selectMusic.value
                if (musicBean != null && musicBean.id == 0) {
                    musicBean.name = "视频提取"
                    dataList.add(0, musicBean)
                }
            }
            dataList.addAll(listData)
            dataList
        }
        // A failed call rethrows its error so the pager sees it, and when there is neither a value
        // nor an error, a NullPointerException is thrown.
        result.getOrNull() ?: throw (result.exceptionOrNull() ?: NullPointerException())
    }
}
