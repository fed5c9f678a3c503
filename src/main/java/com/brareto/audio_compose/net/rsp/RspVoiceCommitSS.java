/*
 * Task-commit response: a task id to poll, or a ready audio URL.
 */
package com.brareto.audio_compose.net.rsp;

public class RspVoiceCommitSS {

    public String id;
    public String url;

}
