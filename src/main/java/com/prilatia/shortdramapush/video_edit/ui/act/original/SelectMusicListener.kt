/*
 * Connects SelectBgMusicDialog to the activity's view model. The selected music, loading state,
 * and background and dub volumes are written to or read from view-model fields, and downloads go
 * through viewModel.downloadFile.
 */
package com.prilatia.shortdramapush.video_edit.ui.act.original

import com.brareto.architecture.base.event
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.ui.dlg.SelectBgMusicDialog

private class SelectMusicListener(
    private val activity: EditOriginalVideoActivity
) : SelectBgMusicDialog.OnSelectListener {
    override fun selectMusic(music: MusicBean?) {
        // A null selection is stored as is.
        activity.viewModel.selectMusic.value = music
    }

    override suspend fun downloadMusic(url: String, path: String): String? {
        return activity.viewModel.downloadFile(url, path)
    }

    override fun showLoading() {
        // Loading is shown or hidden by posting an event-wrapped Boolean to loadingEvent.
        activity.viewModel.loadingEvent.value = event(true)
    }

    override fun hideLoading() {
        activity.viewModel.loadingEvent.value = event(false)
    }

    override fun getVolume(): Float {
        // Both volume getters fall back to 0.5 when the view model holds no value yet.
        return activity.viewModel.bgMusicVolume.value ?: 0.5f
    }

    override fun changeVolume(volume: Float) {
        activity.viewModel.bgMusicVolume.value = volume
    }

    override fun getDubVolume(): Float {
        return activity.viewModel.dubVolume.value ?: 0.5f
    }

    override fun onDubVolumeChanged(volume: Float) {
        activity.viewModel.dubVolume.value = volume
    }
}
