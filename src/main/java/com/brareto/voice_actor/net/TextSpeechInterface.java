package com.brareto.voice_actor.net;

import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.annotation.ConstQuery;
import com.brareto.network.annotation.Route;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultList;
import com.brareto.voice_actor.bean.VoiceRole;
import com.brareto.voice_actor.bean.VoiceSortType;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <p>语音</p>
 */
@AdvancedEnabled
@HttpConfig(template = TemplateConfig.class)
public interface TextSpeechInterface {

    /**
     * <p>声色列表类型</p>
     */
    @Route(a = "vataglist", m = "textscene")
    @POST("/")
    Observable<ResultList<VoiceSortType>> getVoiceRoleTypes(@Query("app_id") String appId,
                                                            @Query("page_index") int page,
                                                            @Query("page_size") int pageSize,
                                                            @Query("type") int type);

    /**
     * <p>声色列表数据</p>
     */
    @Route(a = "valist", m = "textscene")
    @ConstQuery({"app_id", "1"})
    @POST("/")
    Observable<ResultList<VoiceRole>> getVoiceRoles(@Query("tag") String typeId,
                                                    @Query("page_index") int page,
                                                    @Query("page_size") int pageSize);

    /**
     * <p>收藏</p>
     */
    @Route(a = "addFav", m = "user")
    @POST("/")
    Observable<MainResult<String>> addFav(@Query("mid") int id,
                                          @Query("type") int type,
                                          @Query("page_size") int pageSize);

    /**
     * <p>取消收藏</p>
     */
    @Route(a = "removeFav", m = "user")
    @POST("/")
    Observable<MainResult<String>> removeFav(@Query("mid") int id,
                                             @Query("type") int type);

    /**
     * <p>收藏列表</p>
     */
    @Route(a = "favList", m = "user")
    @POST("/")
    Observable<ResultList<VoiceRole>> getFavVoiceRoles(@Query("type") int type,
                                                       @Query("page_index") int page,
                                                       @Query("page_size") int pageSize);

    /**
     * <p>语音上传凭证</p>
     */
    @Route(a = "uploadToken", m = "security")
    @POST("/")
    Observable<UpTokenResult> getUploadToken(@Query("bucket") String bucket);
}
