/*
 * Plain holder for a chosen background: its id, a colour position and its duration.
 */
package com.brareto.route.bean;

public class ModuleBackground {
    public String picId;//背景id
    public int colorPosition;
    public long videoDuration;//背景时长
}
