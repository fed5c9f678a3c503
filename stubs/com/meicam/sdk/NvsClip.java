// Stands in for the Meishe SDK class com.meicam.sdk.NvsClip (not served by any registry):
// the shared part of video and audio clips. A clip keeps its media path, its place on the
// track (in point), its trim points in the media and its speed; its out point follows from them.
package com.meicam.sdk;

public class NvsClip {
    final NvsTrack<?> track;
    private String filePath;
    long inPoint;
    long trimIn;
    long trimOut;
    private double speed = 1;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private boolean loopAudio;
    private long audioFadeInDuration;
    private long audioFadeOutDuration;

    NvsClip(NvsTrack<?> track, String filePath, long inPoint, long trimIn, long trimOut) {
        this.track = track;
        this.filePath = filePath;
        this.inPoint = inPoint;
        this.trimIn = trimIn;
        this.trimOut = trimOut;
    }

    public int getIndex() {
        return track.clips.indexOf(this);
    }

    public String getFilePath() {
        return filePath;
    }

    /** Takes another media file for the clip; trim points stay as they are. */
    public boolean changeFilePath(String filePath) {
        if (NvsAVFileInfo.read(filePath) == null) {
            return false;
        }
        this.filePath = filePath;
        return true;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return inPoint + Math.round((trimOut - trimIn) / speed);
    }

    public long getTrimIn() {
        return trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    /** Moves the clip's start in its media; later clips follow when affectSibling is set. */
    public long changeTrimInPoint(long newTrimIn, boolean affectSibling) {
        long oldOut = getOutPoint();
        trimIn = Math.max(0, Math.min(newTrimIn, trimOut));
        if (affectSibling) {
            track.shiftAfter(this, getOutPoint() - oldOut);
        }
        return trimIn;
    }

    public long changeTrimOutPoint(long newTrimOut, boolean affectSibling) {
        long oldOut = getOutPoint();
        trimOut = Math.max(trimIn, newTrimOut);
        if (affectSibling) {
            track.shiftAfter(this, getOutPoint() - oldOut);
        }
        return trimOut;
    }

    public double getSpeed() {
        return speed;
    }

    public void changeSpeed(double speed) {
        changeSpeed(speed, true);
    }

    public void changeSpeed(float speed) {
        changeSpeed((double) speed, true);
    }

    public void changeSpeed(float speed, boolean keepAudioPitch) {
        changeSpeed((double) speed, keepAudioPitch);
    }

    /** The clip keeps its in point and its trim; its length on the track becomes trim length / speed. */
    public void changeSpeed(double speed, boolean keepAudioPitch) {
        if (speed <= 0) {
            return;
        }
        long oldOut = getOutPoint();
        this.speed = speed;
        track.shiftAfter(this, getOutPoint() - oldOut);
    }

    public void setVolumeGain(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public NvsVolume getVolumeGain() {
        return new NvsVolume(leftVolume, rightVolume);
    }

    public boolean getLoopAudio() {
        return loopAudio;
    }

    public boolean isLoopAudio() {
        return loopAudio;
    }

    public void setLoopAudio(boolean loopAudio) {
        this.loopAudio = loopAudio;
    }

    public void setAudioFadeInDuration(long duration) {
        audioFadeInDuration = duration;
    }

    public void setAudioFadeOutDuration(long duration) {
        audioFadeOutDuration = duration;
    }
}
