/*
 * Serializable holder for a video's trim limits in milliseconds (1 to 30 seconds by default),
 * recorded Uri and output path.
 */
package com.brareto.route.bean;

import android.net.Uri;

import java.io.Serializable;

public class ModuleVideo implements Serializable {
    public int supportMaxMills = 30 * 1000;//裁剪后输出长度
    public int supportMinMills = 1 * 1000;//允许最小裁剪长度,ms
    public Uri videoUri;//录制的Uri
    public String cutVideoPath;//录制后视频路径
}
