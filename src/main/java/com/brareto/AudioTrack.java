package com.brareto;

/**
 * An audio stream of a media file, as the native player lists it (getAudioTracks) and takes it
 * back to switch to it (selectAudioTrack). Its fields are filled by the native side.
 */
public class AudioTrack {
}
