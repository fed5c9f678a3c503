// Stands in for the Meishe SDK class com.meicam.sdk.NvsVideoFx (not served by any registry):
// an effect on one clip.
package com.meicam.sdk;

import java.util.List;

public class NvsVideoFx extends NvsFx {
    private final List<NvsVideoFx> owner;
    private final String name;

    NvsVideoFx(List<NvsVideoFx> owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    public int getIndex() {
        return owner.indexOf(this);
    }
}
