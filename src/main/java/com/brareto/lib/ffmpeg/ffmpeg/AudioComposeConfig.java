/*
 * Holds one audio file path with its seekS, audioDurationS and destDurationS values. These are set
 * once in the constructor and only read afterwards. It is handed to
 * MovieGeneratorProgressCallback.onFinishVideo together with a finished file.
 */
package com.brareto.lib.ffmpeg.ffmpeg;

public class AudioComposeConfig {
    private String audioPath;
    private float seekS,audioDurationS,destDurationS;

    public AudioComposeConfig(String audioPath, float seekS, float audioDurationS, float destDurationS) {
        this.audioPath = audioPath;
        this.seekS = seekS;
        this.audioDurationS = audioDurationS;
        this.destDurationS = destDurationS;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public float getSeekS() {
        return seekS;
    }

    public float getAudioDurationS() {
        return audioDurationS;
    }

    public float getDestDurationS() {
        return destDurationS;
    }


}
