package com.brareto;

/**
 * A video stream of a media file, as the native player lists it (getVideoTracks) and takes it
 * back to switch to it (selectVideoTrack). Its fields are filled by the native side.
 */
public class VideoTrack {
}
