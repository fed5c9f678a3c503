/*
 * Task-commit result with a task id or a direct audio URL, on top of MainBaseResult.
 */
package com.brareto.audio_compose.text2audio.model;

import com.brareto.network.template.result.MainBaseResult;

/**
 * @description: 文字转语音任务的开启结果
 */
public class ResponseCommitText2Audio extends MainBaseResult {

    public String id;
    public String url;

}
