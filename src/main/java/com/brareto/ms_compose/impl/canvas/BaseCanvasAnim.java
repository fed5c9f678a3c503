package com.brareto.ms_compose.impl.canvas;

import android.graphics.Canvas;

/**
 * A canvas drawer of an image element. Drawers chain: each one holds the drawer added before it
 * (mHost), which draws first, so later drawers paint over earlier ones. The element's size and
 * its time range on the timeline are set by the element when the drawer is added.
 */
public class BaseCanvasAnim implements ICanvasRender {
    protected BaseCanvasAnim mHost;
    protected int mEleWidth;
    protected int mEleHeight;
    protected long mInPointMills;
    protected long mOutPointMills;
    protected long mTotalShowMills;
    protected float mAlpha = 1f;

    @Override
    public void onDraw(Canvas canvas, long timeMills) {
        if (mHost != null) {
            mHost.onDraw(canvas, timeMills);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, long timeMills) {
        if (mHost != null) {
            mHost.onSizeChanged(width, height, timeMills);
        }
    }

    @Override
    public void release() {
        if (mHost != null) {
            mHost.release();
        }
    }

    /**
     * The alpha reaches every drawer of the chain.
     */
    public void setAlpha(float alpha) {
        mAlpha = alpha;
        if (mHost != null) {
            mHost.setAlpha(alpha);
        }
    }

    public void setMHost(BaseCanvasAnim host) {
        mHost = host;
    }

    public void setMEleWidth(int eleWidth) {
        mEleWidth = eleWidth;
    }

    public void setMEleHeight(int eleHeight) {
        mEleHeight = eleHeight;
    }

    public void setMInPointMills(long inPointMills) {
        mInPointMills = inPointMills;
    }

    public long getMInPointMills() {
        return mInPointMills;
    }

    public void setMOutPointMills(long outPointMills) {
        mOutPointMills = outPointMills;
    }

    public long getMOutPointMills() {
        return mOutPointMills;
    }

    public void setMTotalShowMills(long totalShowMills) {
        mTotalShowMills = totalShowMills;
    }
}
