/*
 * Keeps two persisted lists of DraftBean, drafts and templates, in the key-value group
 * "duplicate". Every change reads the stored list (or starts empty), edits it in memory, then
 * assigns a new DraftList so the delegated setter writes it back. New entries go to the front, and
 * removal or replacement matches on uuid. Removing a template also deletes that bean's draft
 * directory.
 */
package com.brareto.de_duplicate

import com.brareto.de_duplicate.engine.bean.DraftBean
import com.brareto.de_duplicate.engine.bean.DraftList
import com.brareto.route.provider.data_storage.KVBeanProperty
import com.brareto.route.provider.data_storage.KVOwner
import com.brareto.route.provider.data_storage.KVProvider
import com.brareto.utils_standard.util.FileUtils

object CommonKVOwner : KVOwner {
    override val groupName: String
        get() = "duplicate"

   override val kvProvider: KVProvider
        get() = super.kvProvider

    /**
     * Reads can give null when nothing is stored yet, so every accessor below falls back to an
     * empty list.
     */
    var draftList by KVBeanProperty(DraftList::class.java)

    var templateList by KVBeanProperty(DraftList::class.java)

    fun addDraft(draftBean: DraftBean) {
        val list: ArrayList<DraftBean> = draftList?.list ?: arrayListOf()
        // Inserting at index 0 keeps the newest first; there is no uuid check, so adding the same
        // bean twice stores two entries.
        list.add(0, draftBean)
        draftList = DraftList(list)
    }

    fun removeDraft(draftBean: DraftBean) {
        val list: ArrayList<DraftBean> = draftList?.list ?: arrayListOf()
        // Only the first entry with a matching uuid is removed; with no match, nothing is written
        // back.
        list.firstOrNull { it.uuid == draftBean.uuid }?.let {
            list.remove(it)
            draftList = DraftList(list)
        }
    }

    fun getDraft():ArrayList<DraftBean>{
        return draftList?.list?: arrayListOf()
    }

    fun addTemplate(draftBean: DraftBean) {
        val list: ArrayList<DraftBean> = templateList?.list ?: arrayListOf()
        list.add(0, draftBean)
        templateList = DraftList(list)
    }

    fun removeTemplate(draftBean: DraftBean) {
        val list: ArrayList<DraftBean> = templateList?.list ?: arrayListOf()
        list.firstOrNull { it.uuid == draftBean.uuid }?.let {
            list.remove(it)
            templateList = DraftList(list)
            // Deletes the directory of the bean passed in, not of the stored entry that matched.
            FileUtils.delete(draftBean.draftDir)
        }
    }

    /**
     * 更新
     */
    fun updateTemplate(draftBean: DraftBean) {
        val list: ArrayList<DraftBean> = templateList?.list ?: arrayListOf()
        list.firstOrNull { it.uuid == draftBean.uuid }?.let {
            // Keeping the index puts the new bean in the old entry's place: with [A, B, C],
            // updating B leaves [A, B', C].
            val index = list.indexOf(it)
            list.remove(it)
            list.add(index, draftBean)
            templateList = DraftList(list)
        }
    }

    fun getTemplate():ArrayList<DraftBean>{
        return templateList?.list?: arrayListOf()
    }

}
