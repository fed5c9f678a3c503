/*
 * Holds a template choice: an official flag and an optional draft.
 */
package com.brareto.de_duplicate.engine.bean

data class TemplateItem(
    var isOffical: Boolean = false, //是官方UI模板
    var draftBean: DraftBean? = null //草稿UI模版
)
