/*
 * String extensions delete every character matched by a precompiled character-class regex, built
 * once at file load and reused on each call.
 */
package com.prilatia.shortdramapush.video_edit

import java.util.regex.Pattern

private val PUNCT_SYMBOLS =
    Pattern.compile("[，。、？!！\"“”’‘#$%&'()*+\\-,./:;<=>?@\\[\\]^_`{|}~…—《》]")

fun String.removePunctuations(): String {
    return PUNCT_SYMBOLS.matcher(this).replaceAll("")
}

/**
 * Subset of the punctuation set above: quotes, ellipsis, dash and book-title marks.
 */
private val QUOTATION_MARK_SYMBOLS = Pattern.compile("[\"“”’‘'…—《》]")

fun String.removeQuotationMarks(): String {
    return QUOTATION_MARK_SYMBOLS.matcher(this).replaceAll("")
}
