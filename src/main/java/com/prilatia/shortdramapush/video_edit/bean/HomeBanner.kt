/*
 * Holds one home banner entry: its text, image, link, position, optional config, and login or VIP
 * requirements.
 */
package com.prilatia.shortdramapush.video_edit.bean

data class HomeBanner(
    /**
     * 业务类型
     */
    val businessType: String,
    val config: BannerConfig?,
    val id: Int,
    val image: String,
    val link: String,
    val needLogin: Boolean,
    val needVip: Boolean,
    val position: String,
    val subtitle: String,
    val title: String
)
