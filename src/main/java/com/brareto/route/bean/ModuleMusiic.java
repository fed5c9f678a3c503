package com.brareto.route.bean;

import java.io.Serializable;

public class ModuleMusiic implements Serializable {
    public String musicOrgPath;//需要裁剪的原音乐路径
    public String musicCutPath;//裁剪后音乐路径
    /**
     * 30 * 1000 = 30000 milliseconds, the 30 s default.
     */
    public int supportMaxMills = 30 * 1000;//裁剪后输出长度,默认30S
    public String musicId;//音乐id
    public String musicName;//音乐名称
    public float musicVolume = 1;//音量

    public long cutStartMs;//开始时间戳
    public long cutEndMs;//截止时间戳
}
