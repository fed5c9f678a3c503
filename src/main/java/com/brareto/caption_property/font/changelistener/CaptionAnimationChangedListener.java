package com.brareto.caption_property.font.changelistener;

import com.brareto.caption_property.font.CaptionAnimationFragment;
import com.brareto.caption_property.font.annotation.CaptionChange;

/**
 * 字幕动画
 */
public interface CaptionAnimationChangedListener {

    /**
     * @param animId  动画ID
     * @param animUrl 动画下载地址
     */
    @Deprecated
    @CaptionChange
    void animation(String animId, String animUrl);

    @Deprecated
    String getAnimId();


    /**
     * @return 获取动画时长
     */
    int getSegmentDuringMS();

    //--------------------- 入场动画 (样式)--------------------------

    /**
     * 获取current 动画 ID
     */
    String getAnimationId(String type);


    /**
     * 获取动画下载地址
     *
     * @return 获取动画下载资源地址
     */
    String getAnimationFile(String type);

    /**
     * 获取耗时(ms)
     *
     * @param type in out state name
     * @return 获取动画时长
     */
    int getDuringMS(String type);

    /**
     * 应用动画，结果通过回调返回
     */
    void setAnimationBack(String type, CaptionAnimationFragment.applyAnimCallback callback);

    /**
     * 动画耗时（ms）
     * --------------  (进入/退出/静态)
     * 设置动画duration
     *
     * @param type 进入  退出   静态
     * @param ms   耗时
     */
    @CaptionChange
    void setDuringMS(String type, int ms);

    /**
     * 设置整体动画
     *
     * @param animId  动画
     * @param animUrl 地址
     */
    @CaptionChange
    void setAnimation(String animId, String animUrl);

    /**
     * 设置进入动画
     *
     * @param animId  动画
     * @param animUrl 地址
     */
    @CaptionChange
    void setAnimationIn(String animId, String animUrl);

    /**
     * 设置退出动画
     *
     * @param animId  动画
     * @param animUrl 地址
     */
    @CaptionChange
    void setAnimationOut(String animId, String animUrl);


    /**
     * 动画时长发生变化 需要处理
     */
    void onDurationChanged(String animId);
}
