package com.brareto.network.optional.transmit;

/**
 * Tells the progress monitor when its download has finished.
 */
class RunningCallbackImpl {
    private volatile boolean finished;

    void setFinished(boolean finished) {
        this.finished = finished;
    }

    boolean isFinished() {
        return finished;
    }
}
