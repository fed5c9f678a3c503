/*
 * Holds the draft volume event and two size constants.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.SingleParamEvent;

public interface DraftStats {

    /**
     * DRAFT_SIZE_MAX is 209715200, exactly ten DRAFT_SIZE_UNIT steps of 20971520, and both fit in
     * an int.
     */
    int DRAFT_SIZE_MAX = 200 * 1024 * 1024;
    int DRAFT_SIZE_UNIT = 20 * 1024 * 1024;

    @SingleParamEvent(value = "Draft_volume")
    void saveDraft(String from);
}
