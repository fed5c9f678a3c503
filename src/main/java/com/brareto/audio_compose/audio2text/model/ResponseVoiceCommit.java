/*
 * Commit result that adds the created task's id to MainBaseResult.
 */
package com.brareto.audio_compose.audio2text.model;

import com.brareto.network.template.result.MainBaseResult;

public class ResponseVoiceCommit extends MainBaseResult {
    public String id;
}
