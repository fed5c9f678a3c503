package com.brareto.audio_compose.net.ss;

import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.net.rsp.RspText2AudioSS;
import com.brareto.audio_compose.net.rsp.RspVoiceCommitSS;
import com.brareto.audio_compose.text2audio.model.Text2AudioRequestInfo;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.MainResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Configured by SSTemplateConfig: base URL from SSVideoMainProvider, client headers, and token and
 * cache interceptors. Each task is commit-then-poll: the commit returns an id that the matching
 * query call takes. Flags and sizes travel as strings; text-to-voice sends the whole request
 * object as one form field named info.
 */
@HttpConfig(template = SSTemplateConfig.class)
public interface SSAudioComposeInterface {

    /**
     * 提交语音转文字任务
     * @param key 上传的语音文件的key
     * @param isWrap 是否分行
     * @param type 识别类型
     * @param lineSize 子句的字数
     * @param url 语音文件的URL
     * @return 任务id
     */
    @POST("voice/rewrite")
    Observable<MainResult<RspVoiceCommitSS>> commitVoiceToTextTask(
            @Query("key") String key,
            @Query("isWrap") String isWrap,
            @Query("type") String type,
            @Query("lineSize") String lineSize,
            @Query("url") String url
    );

    /**
     * 根据id轮询语音转文字任务结果
     * @param id 任务id
     * @param isWrap 是否分行
     * @param lineSize 子句的字数
     * @return 任务结果
     */
    @FormUrlEncoded
    @POST("voice/getresult")
    Observable<MainResult<List<ResponseTextFromAudio>>> queryVoiceToTextTask(
            @Field("id") String id,
            @Field("isWrap") String isWrap,
            @Field("lineSize") String lineSize
    );

    /**
     * 提交文字转语音任务
     * @param info 任务信息
     * @return 任务提交的结果
     */
    @FormUrlEncoded
    @POST("aliyun/tts/")
    Observable<MainResult<RspVoiceCommitSS>> commitTextToVoice(
            @Field("info") Text2AudioRequestInfo info
    );

    /**
     * 根据id轮询文字转语音任务结果
     * @param id 任务id
     * @return 任务结果
     */
    @FormUrlEncoded
    @POST("aliyun/ttsResult/")
    Observable<MainResult<RspText2AudioSS>> queryTextToVoice(
            @Field("id") String id
    );

}
