/*
 * Holds membership privileges as public fields: on/off flags plus two int limits, isSuportPhotoNum
 * and cloudStoragetNum. It is Serializable, so the whole object can go through Java serialization.
 */
package com.brareto.vip.model;

import java.io.Serializable;

public class AuthorityBean implements Serializable {
    //无损压缩
    public boolean isLosslessCompress;
    //自定义水印
    public boolean isEnaCustomWatermark;
    //私有云盘空间
    public boolean isPrivateICloud;
    //动态模板全开
    public boolean isEnableFullAnimate;
    //转存相册
    public boolean isAblumStorage;
    //是否开启视频下载
    public boolean isDownloadVideo;
    //最多支持合成图片数量
    public int isSuportPhotoNum;
    //去水印
    public boolean isDeleteWatermark;
    //支持合成1080P
    public boolean isSuportMake1080P;
    public boolean isSupportFiveTime;
    //显示 身份标识
    public boolean isShowIdentityIcon;
    //云储存
    public int cloudStoragetNum;
}
