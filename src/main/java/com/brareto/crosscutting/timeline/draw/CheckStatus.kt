/*
 * Three-state selection marker: none, partly, or fully checked.
 */
package com.brareto.crosscutting.timeline.draw

enum class CheckStatus{
    /**
     * 未被选中
     */
    NO_CHECKED,

    /**
     * 选中一半
     */
    CHECKED_PART,

    /**
     * 全部选中
     */
    ALL_CHECKED,
}
