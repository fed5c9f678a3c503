package com.brareto.middle.transmit;

/**
 * 下载弹框类型
 */
public class UIType {
    //普通弹框
    public static int UI_TYPE_NORMAL = 1001;
    //全屏弹框
    public static int UI_TYPE_FULLSCREEN = 1002;
    //没有弹框
    public static int UI_TYPE_NONE = -1;
}
