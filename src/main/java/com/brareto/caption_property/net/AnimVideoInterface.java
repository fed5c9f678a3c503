package com.brareto.caption_property.net;

import com.brareto.caption_property.bean.FontDTO;
import com.brareto.caption_property.bean.ResponseAnimation;
import com.brareto.caption_property.bean.ResponseAnimationTag;
import com.brareto.caption_property.bean.ResponseBookDecorateTag;
import com.brareto.caption_property.bean.ResponseFontBubble;
import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.annotation.JsonMap;
import com.brareto.network.annotation.JsonParam;
import com.brareto.network.annotation.Route;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 网络获取
 */
@AdvancedEnabled
@HttpConfig(template = TemplateConfig.class)
public interface AnimVideoInterface {


    /**
     * 视频编辑动画 标签
     *
     * @return
     */
    @Route(m = "aestore", a = "tzdhTagList")
    @Headers({"cache-lifetime:86400"})
    @POST("/")
    Observable<ResultList<ResponseAnimationTag>> getAnimationTag();

    /**
     * 视频编辑 动画 云端配置 （tagId）
     *
     * @return
     */
    @Route(m = "aestore", a = "tzdhList")
    @JsonMap
    @Headers({"cache-lifetime:86400"})
    @POST("/")
    Observable<ResultList<ResponseAnimation>> getAnimation(@JsonParam("tag") String tag);


    /**
     * 字幕编辑动画 标签
     *
     * @return
     */
    @Route(m = "aestore", a = "zmdhTagList")
    @Headers({"cache-lifetime:86400"})
    @POST("/")
    Observable<ResultList<ResponseAnimationTag>> getCaptionAnimationTag();


    /**
     * 字幕编辑动画 云端配置 （tagId）
     *
     * @return
     */
    @Route(m = "aestore", a = "zmdhList")
    @JsonMap
    @Headers({"cache-lifetime:86400"})
    @POST("/")
    Observable<ResultList<ResponseAnimation>> getCaptionAnimation(@JsonParam("tag") String tag);


    /**
     * 花字编辑
     *
     * @return
     */
    @Route(m = "aestore", a = "zmqpList")
    @JsonMap
    @Headers({"cache-lifetime:86400"})
    @POST("/")
    Observable<ResultList<ResponseFontBubble>> getCaptionBubble(@JsonParam("tag") String tag);

    /**
     * 字体库
     */
    @Route(m = "textscene", a = "fontTagList")
    @Headers({"cache-lifetime:86400"})
    @POST("/")
    Observable<ResultList<ResponseBookDecorateTag>> getFontLibraryTagList();

    /**
     * 字体库
     */
    @Route(m = "textscene", a = "fontLibraryList")
    @Headers({"cache-lifetime:86400"})
    @POST("/")
    Observable<ResultList<FontDTO>> getFontLibraryListByTag(@Query("tag") String tag);

}
