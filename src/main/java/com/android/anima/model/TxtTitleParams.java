package com.android.anima.model;

import java.io.Serializable;

/**
 * Move animation of a title or sticker: whether it moves, and the position, turn and scale it
 * moves from and to. Positions are in canvas pixels and as fractions of the canvas size.
 * curInMoveStart says which end the sticker's current place is recorded as.
 */
public class TxtTitleParams implements Serializable {
    private boolean supportMove;
    private boolean curInMoveStart = true;
    private boolean hasSetMoveEnd;

    private float moveStartX;
    private float moveStartY;
    private float moveStartXPercent;
    private float moveStartYPercent;
    private float moveStartRotate;
    private float moveStartScale = 1f;

    private float moveEndX;
    private float moveEndY;
    private float moveEndXPercent;
    private float moveEndYPercent;
    private float moveEndRotate;
    private float moveEndScale = 1f;

    public boolean isSupportMove() {
        return supportMove;
    }

    public void setSupportMove(boolean supportMove) {
        this.supportMove = supportMove;
    }

    public boolean isCurInMoveStart() {
        return curInMoveStart;
    }

    public boolean isHasSetMoveEnd() {
        return hasSetMoveEnd;
    }

    public void setMoveStartX(float moveStartX) {
        this.moveStartX = moveStartX;
    }

    public void setMoveStartY(float moveStartY) {
        this.moveStartY = moveStartY;
    }

    public void setMoveStartXPercent(float moveStartXPercent) {
        this.moveStartXPercent = moveStartXPercent;
    }

    public void setMoveStartYPercent(float moveStartYPercent) {
        this.moveStartYPercent = moveStartYPercent;
    }

    public void setMoveStartRotate(float moveStartRotate) {
        this.moveStartRotate = moveStartRotate;
    }

    public void setMoveStartScale(float moveStartScale) {
        this.moveStartScale = moveStartScale;
    }

    /**
     * Recording an end position marks the move end as set.
     */
    public void setMoveEndX(float moveEndX) {
        this.moveEndX = moveEndX;
        this.hasSetMoveEnd = true;
    }

    public void setMoveEndY(float moveEndY) {
        this.moveEndY = moveEndY;
    }

    public void setMoveEndXPercent(float moveEndXPercent) {
        this.moveEndXPercent = moveEndXPercent;
    }

    public void setMoveEndYPercent(float moveEndYPercent) {
        this.moveEndYPercent = moveEndYPercent;
    }

    public void setMoveEndRotate(float moveEndRotate) {
        this.moveEndRotate = moveEndRotate;
    }

    public void setMoveEndScale(float moveEndScale) {
        this.moveEndScale = moveEndScale;
    }
}
