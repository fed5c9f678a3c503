// Stands in for the Meishe SDK class com.meicam.sdk.NvsTrack (not served by any registry):
// the shared part of video and audio tracks. A track keeps its clips in timeline order; its
// duration is the out point of its last clip.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class NvsTrack<C extends NvsClip> {
    final NvsTimeline timeline;
    final List<C> clips = new ArrayList<>();
    private float leftVolume = 1f;
    private float rightVolume = 1f;

    NvsTrack(NvsTimeline timeline) {
        this.timeline = timeline;
    }

    abstract C newClip(String filePath, long inPoint, long trimIn, long trimOut, boolean image);

    abstract List<? extends NvsTrack<?>> siblings();

    public int getIndex() {
        return siblings().indexOf(this);
    }

    public long getDuration() {
        long duration = 0;
        for (C clip : clips) {
            duration = Math.max(duration, clip.getOutPoint());
        }
        return duration;
    }

    public int getClipCount() {
        return clips.size();
    }

    public C getClipByIndex(int index) {
        return index >= 0 && index < clips.size() ? clips.get(index) : null;
    }

    public C getClipByTimelinePosition(long position) {
        for (C clip : clips) {
            if (position >= clip.getInPoint() && position < clip.getOutPoint()) {
                return clip;
            }
        }
        return null;
    }

    /** Null when the file can't be read; without trim points the whole media is used. */
    private C create(String filePath, long inPoint, long trimIn, long trimOut) {
        NvsAVFileInfo info = NvsAVFileInfo.read(filePath);
        if (info == null) {
            return null;
        }
        boolean image = info.getDuration() <= 0;
        long length = image ? NvsVideoClip.IMAGE_DURATION : info.getDuration();
        long in = Math.max(0, Math.min(trimIn, length));
        long out = trimOut < 0 ? length : Math.max(in, Math.min(trimOut, length));
        return newClip(filePath, inPoint, in, out, image);
    }

    public C appendClip(String filePath) {
        return appendClip(filePath, 0, -1);
    }

    public C appendClip(String filePath, long trimIn, long trimOut) {
        C clip = create(filePath, getDuration(), trimIn, trimOut);
        if (clip != null) {
            clips.add(clip);
        }
        return clip;
    }

    public C insertClip(String filePath, int clipIndex) {
        return insertClip(filePath, 0, -1, clipIndex);
    }

    /** Puts the clip before the clip at clipIndex; that clip and the ones after it move back. */
    public C insertClip(String filePath, long trimIn, long trimOut, int clipIndex) {
        if (clipIndex < 0 || clipIndex >= clips.size()) {
            return appendClip(filePath, trimIn, trimOut);
        }
        C clip = create(filePath, clips.get(clipIndex).getInPoint(), trimIn, trimOut);
        if (clip != null) {
            clips.add(clipIndex, clip);
            shiftAfter(clip, clip.getOutPoint() - clip.getInPoint());
        }
        return clip;
    }

    public C addClip(String filePath, long inPoint) {
        return addClip(filePath, inPoint, 0, -1);
    }

    /** Puts the clip at a timeline position; other clips stay where they are. */
    public C addClip(String filePath, long inPoint, long trimIn, long trimOut) {
        C clip = create(filePath, inPoint, trimIn, trimOut);
        if (clip != null) {
            clips.add(clip);
            clips.sort(Comparator.comparingLong(NvsClip::getInPoint));
        }
        return clip;
    }

    public boolean removeClip(int clipIndex, boolean keepSpace) {
        C clip = getClipByIndex(clipIndex);
        if (clip == null) {
            return false;
        }
        if (!keepSpace) {
            shiftAfter(clip, clip.getInPoint() - clip.getOutPoint());
        }
        clips.remove(clip);
        return true;
    }

    public boolean removeAllClips() {
        clips.clear();
        return true;
    }

    /** Changes the clip order; the clips from the first moved place on follow each other closely. */
    public boolean moveClip(int clipIndex, int destClipIndex) {
        C clip = getClipByIndex(clipIndex);
        if (clip == null || destClipIndex < 0 || destClipIndex >= clips.size()) {
            return false;
        }
        int first = Math.min(clipIndex, destClipIndex);
        long position = clips.get(first).getInPoint();
        clips.remove(clipIndex);
        clips.add(destClipIndex, clip);
        for (int i = first; i < clips.size(); i++) {
            C c = clips.get(i);
            c.inPoint = position;
            position = c.getOutPoint();
        }
        return true;
    }

    /** Moves one clip to a new in point. */
    public boolean moveClip(int clipIndex, long newInPoint, boolean magneticAttach, boolean clipCollisionAllowed) {
        C clip = getClipByIndex(clipIndex);
        if (clip == null) {
            return false;
        }
        clip.inPoint = Math.max(0, newInPoint);
        clips.sort(Comparator.comparingLong(NvsClip::getInPoint));
        return true;
    }

    /** Moves a clip's in point on the timeline; its out point stays, its trim in follows. */
    public long changeInPoint(int clipIndex, long newInPoint) {
        C clip = getClipByIndex(clipIndex);
        if (clip == null) {
            return -1;
        }
        long out = clip.getOutPoint();
        long in = Math.min(Math.max(0, newInPoint), out);
        clip.trimIn = Math.max(0, clip.trimIn + Math.round((in - clip.inPoint) * clip.getSpeed()));
        clip.inPoint = in;
        return clip.inPoint;
    }

    /** Moves a clip's out point on the timeline; its trim out follows. */
    public long changeOutPoint(int clipIndex, long newOutPoint) {
        C clip = getClipByIndex(clipIndex);
        if (clip == null) {
            return -1;
        }
        long out = Math.max(clip.inPoint, newOutPoint);
        clip.trimOut = clip.trimIn + Math.round((out - clip.inPoint) * clip.getSpeed());
        return clip.getOutPoint();
    }

    void shiftAfter(NvsClip clip, long delta) {
        for (int i = clips.indexOf(clip) + 1; i > 0 && i < clips.size(); i++) {
            clips.get(i).inPoint += delta;
        }
    }

    public void setVolumeGain(float leftVolume, float rightVolume) {
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    public NvsVolume getVolumeGain() {
        return new NvsVolume(leftVolume, rightVolume);
    }
}
