/*
 * Collects text-to-speech settings as fractions and builds a RemoteText2Audio, converting them to
 * the integer ranges of Text2AudioRequestInfo when build runs. Defaults are a 16000 Hz sample
 * rate, full volume, middle pitch and speed, the voice Xiaoyun and mp3 output; role and style stay
 * null unless set.
 */
package com.brareto.audio_compose.text2audio.remote;

import androidx.lifecycle.Lifecycle;

import com.brareto.audio_compose.text2audio.Text2Audio;
import com.brareto.audio_compose.text2audio.model.Text2AudioRequestInfo;

/**
 * @description: 阿里文字转语音服务的请求构建
 */
public class RemoteText2AudioBuilder {

    private final Lifecycle lifecycle;
    private int sampleRate;
    /**
     * Expected in [0,1]; build multiplies it by 100 for the [0,100] request volume.
     */
    private float volume;
    /**
     * Pitch and speech rate are fractions where 0.5 is the default; build maps [0,1] onto
     * [-500,500].
     */
    private float pitchRate;
    private float speechRate;
    private String text;
    private String voiceActor;
    private String voiceRole;
    private String voiceStyle;
    private String format;

    public RemoteText2AudioBuilder(String text, Lifecycle lifecycle) {
        this.text = text;
        this.lifecycle = lifecycle;
        this.sampleRate = 16000;
        this.volume = 1F;
        this.pitchRate = 0.5F;
        this.speechRate = 0.5F;
        this.voiceActor = "Xiaoyun";
        this.format = "mp3";
    }

    public RemoteText2AudioBuilder setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public RemoteText2AudioBuilder setVolume(float volume) {
        this.volume = volume;
        return this;
    }

    public RemoteText2AudioBuilder setPitchRate(float pitchRate) {
        this.pitchRate = pitchRate;
        return this;
    }

    public RemoteText2AudioBuilder setSpeechRate(float speechRate) {
        this.speechRate = speechRate;
        return this;
    }

    public RemoteText2AudioBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public RemoteText2AudioBuilder setVoiceActor(String voiceActor) {
        this.voiceActor = voiceActor;
        return this;
    }

    public RemoteText2AudioBuilder setFormat(String format) {
        this.format = format;
        return this;
    }

    public RemoteText2AudioBuilder setVoiceRole(String voiceRole) {
        this.voiceRole = voiceRole;
        return this;
    }

    public RemoteText2AudioBuilder setVoiceStyle(String voiceStyle) {
        this.voiceStyle = voiceStyle;
        return this;
    }

    /**
     * Each call makes a new request from the current settings, so the builder can be changed and
     * built again.
     */
    public Text2Audio build() {
        Text2AudioRequestInfo info = new Text2AudioRequestInfo();
        // The cast truncates: a volume of 0.555 gives about 55.5, stored as 55.
        info.volume = (int) (volume * 100);
        info.sample_rate = sampleRate;
        // Maps 0..1 to -500..500: 0.5 gives 0, the default speed, and 0.75 gives 250; inputs
        // outside [0,1] land outside the documented range.
        info.speech_rate = (int) ((speechRate * 1000) - 500);
        info.pitch_rate = (int) ((pitchRate * 1000) - 500);
        info.text = text;
        info.voice = voiceActor;
        info.role = voiceRole;
        info.style = voiceStyle;
        info.format = format;
        return new RemoteText2Audio(info, lifecycle);
    }
}
