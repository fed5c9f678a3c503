package com.brareto.voice_actor.net;

import com.brareto.network.annotation.AdvancedEnabled;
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
public interface TextSpeechInterface$$Gen {

    /**
     * <p>声色列表类型</p>
     */
    @POST("/")
    Observable<ResultList<VoiceSortType>> getVoiceRoleTypes$$enhance(@Query("app_id") String appId,
                                                            @Query("page_index") int page,
                                                            @Query("page_size") int pageSize,
                                                            @Query("type") int type,
                                                                     @Query("m") String module,
                                                                     @Query("a") String action
                                                                     );

    /**
     * <p>声色列表数据</p>
     */
    @POST("/")
    Observable<ResultList<VoiceRole>> getVoiceRoles$$enhance(@Query("tag") String typeId,
                                                    @Query("page_index") int page,
                                                    @Query("page_size") int pageSize,
                                                             @Query("m") String module,
                                                             @Query("a") String action
            ,@Query("app_id") java.lang.String appId
                                                             );

    /**
     * <p>收藏</p>
     */
    @POST("/")
    Observable<MainResult<String>> addFav$$enhance(@Query("mid") int id,
                                          @Query("type") int type,
                                          @Query("page_size") int pageSize,
                                                   @Query("m") String module,
                                                   @Query("a") String action
                                                   );

    /**
     * <p>取消收藏</p>
     */
    @POST("/")
    Observable<MainResult<String>> removeFav$$enhance(@Query("mid") int id,
                                             @Query("type") int type,
                                                      @Query("m") String module,
                                                      @Query("a") String action
                                                      );

    /**
     * <p>收藏列表</p>
     */
    @POST("/")
    Observable<ResultList<VoiceRole>> getFavVoiceRoles$$enhance(@Query("type") int type,
                                                       @Query("page_index") int page,
                                                       @Query("page_size") int pageSize,
                                                                @Query("m") String module,
                                                                @Query("a") String action
                                                                );

    /**
     * <p>语音上传凭证</p>
     */
    @POST("/")
    Observable<UpTokenResult> getUploadToken$$enhance(@Query("bucket") String bucket,@Query("m") String module,@Query("a") String action);
}
