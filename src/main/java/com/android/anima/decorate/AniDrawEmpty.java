package com.android.anima.decorate;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawer with no drawing of its own: it draws the drawer it decorates (if any) and then its
 * adapters, in the order they were set.
 */
public class AniDrawEmpty {
    /**
     * Draws one element of a frame; frames count at 60 per second from the start of the video.
     */
    public abstract static class Adapter {
        protected final AniDrawEmpty drawer;

        protected Adapter(AniDrawEmpty drawer) {
            this.drawer = drawer;
        }

        public abstract void draw(Canvas canvas, Paint paint, int frame);

        /**
         * Frees what the adapter holds; it draws nothing afterwards.
         */
        public void onDestroy() {
        }
    }

    private final AniDrawEmpty decorated;
    private final List<Adapter> adapters = new ArrayList<>();

    public AniDrawEmpty(AniDrawEmpty decorated) {
        this.decorated = decorated;
    }

    public void setAdapter(Adapter adapter) {
        adapters.add(adapter);
    }

    public void drawAdapter(Canvas canvas, Paint paint, int frame) {
        if (decorated != null) {
            decorated.drawAdapter(canvas, paint, frame);
        }
        for (Adapter adapter : adapters) {
            adapter.draw(canvas, paint, frame);
        }
    }

    public void onDestroy() {
        for (Adapter adapter : adapters) {
            adapter.onDestroy();
        }
        adapters.clear();
        if (decorated != null) {
            decorated.onDestroy();
        }
    }
}
