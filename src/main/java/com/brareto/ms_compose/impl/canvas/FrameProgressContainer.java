package com.brareto.ms_compose.impl.canvas;

import com.brareto.ms_compose.intef.base.IFrameProgressListener;
import com.brareto.ms_compose.intef.ele.IEleCommon;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the progress listeners of one element; each rendered frame of the element is passed on
 * to all of them with the frame size and its time in ms.
 */
public class FrameProgressContainer {
    private final IEleCommon mEle;
    private final List<IFrameProgressListener> mListeners = new ArrayList<>();

    public FrameProgressContainer(IEleCommon ele) {
        mEle = ele;
    }

    public void addListener(IFrameProgressListener listener) {
        mListeners.add(listener);
    }

    public void refresh(int width, int height, long curMills) {
        // A copy, so a listener may add another during the callback.
        for (IFrameProgressListener listener : new ArrayList<>(mListeners)) {
            listener.onProgress(mEle, width, height, curMills);
        }
    }
}
