/*
 * Holds the template dialog's UI state: the loaded list, the deletion set, edit mode, the
 * selection, the preview and the total size. Loading templates and looking up their size are
 * delegated to MidiTemplateManager.
 */
package com.prilatia.shortdramapush.video_edit.midi.vm

import androidx.databinding.ObservableArrayList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.prilatia.shortdramapush.common.ui.BaseViewModel
import com.prilatia.shortdramapush.video_edit.midi.MidiTemplateManager
import com.prilatia.shortdramapush.video_edit.midi.bean.MidiTemplateBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

class MidiTemplateViewModel : BaseViewModel() {

    val editMode = MutableLiveData<Boolean>(false)
    val templateTotalSize = MutableLiveData<String>("")

    val templateList = ObservableArrayList<MidiTemplateBean>()
    val deleteTemplateList = ObservableArrayList<MidiTemplateBean>()
    val currentTemplate = MutableLiveData<MidiTemplateBean>()
    val playingTemplate = MutableLiveData<MidiTemplateBean>()


    fun refreshDirSize() {
        viewModelScope.launch {
            templateTotalSize.value = MidiTemplateManager.totalSize()
        }
    }

    /**
     * Clears the list before adding, so a reload replaces the entries instead of appending to
     * them; observers see an empty list while queryAll is suspended.
     */
    suspend fun loadTemplateList() {
        templateList.clear()
        templateList.addAll(MidiTemplateManager.queryAll())
    }

    /**
     * Formats the id as epoch milliseconds in the default locale; for example, id 0 gives
     * 1970-01-01 00:00:00 in a UTC time zone.
     */
    fun getDate(bean: MidiTemplateBean): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return sdf.format(Date(bean.id))
    }
}
