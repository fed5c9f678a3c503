/*
 * Connects the background-music dialog to the edit view model. Each callback writes or reads a
 * view-model holder, so the dialog keeps no state of its own. Loading shows and hides through
 * wrapped true/false events. Downloads go to the view model's suspend download.
 */
package com.prilatia.shortdramapush.video_edit.ui.act

import com.brareto.architecture.base.event
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectBgMusicDialog

class EditBgMusicListener(private val activity : EditVideoActivity) : SelectBgMusicDialog.OnSelectListener {
    override fun selectMusic(music: MusicBean?) {
        activity.viewModel.selectMusic.value = music
    }

    override suspend fun downloadMusic(url: String, path: String): String? {
        return activity.viewModel.downloadFile(url, path)
    }

    override fun showLoading() {
        activity.viewModel.loadingEvent.value = event(true)
    }

    override fun hideLoading() {
        activity.viewModel.loadingEvent.value = event(false)
    }

    /**
     * While no volume has been set, 0.5 is returned.
     */
    override fun getVolume(): Float =
        activity.viewModel.bgMusicVolume.value ?: 0.5f

    override fun changeVolume(volume: Float) {
        activity.viewModel.bgMusicVolume.value = volume
    }

    override fun getDubVolume(): Float =
        activity.viewModel.dubVolume.value ?: 0.5f

    override fun onDubVolumeChanged(volume: Float) {
        activity.viewModel.dubVolume.value = volume
    }
}
