/*
 * Typed client for the MC backend, configured through MCTemplateConfig. Every method posts to the
 * root path, so the @Route m and a pair is all that tells one remote action from another. Most
 * calls mark their arguments with @JsonParam names under @JsonMap. The calls cover submit and poll
 * pairs for text-to-voice and voice-to-text, plus an upload token, a split token and a switch
 * config lookup. The two token calls take no arguments.
 */
package com.brareto.audio_compose.net.mc;

import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.audio2text.model.ResponseVoiceCommit;
import com.brareto.audio_compose.audio_split.model.ResponseSwitchConfig;
import com.brareto.audio_compose.audio_split.model.UpTokenResult;
import com.brareto.audio_compose.net.ResponseVoiceSplitToken;
import com.brareto.audio_compose.text2audio.model.ResponseCommitText2Audio;
import com.brareto.audio_compose.text2audio.model.ResponseText2Audio;
import com.brareto.audio_compose.text2audio.model.Text2AudioRequestInfo;
import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.annotation.ConstQuery;
import com.brareto.network.annotation.JsonMap;
import com.brareto.network.annotation.JsonParam;
import com.brareto.network.annotation.Route;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.MainResult;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Headers;
import retrofit2.http.POST;

@AdvancedEnabled
@HttpConfig(template = MCTemplateConfig.class)
public interface MCAudioComposeInterface {
    /** ------------ text to voice ----------------
     * Step 1：提交文本转音频任务。
     * @param request 请求参数
     * @return 任务提交结果
     */
    @Route(m = "aliyun", a = "tts")
    @JsonMap
    @POST("/")
    Observable<ResponseCommitText2Audio> commitTextToVoice(@JsonParam Text2AudioRequestInfo request);

    /**
     * Step 2：轮询查询文本转音频结果。
     * @param id JOB ID
     * @return 任务执行详情
     */
    @Route(m = "aliyun", a = "ttsResult")
    @JsonMap
    @POST("/")
    Observable<ResponseText2Audio> queryTextToVoice(@JsonParam("id") String id);

    /**
     * ------------ voice to text ----------------
     * Step 1：提交音视频转文本任务。
     * @param key 输入标志
     * @param isWrap 是否包含格式
     * @param type 任务类型
     * @param lineSize 最大字数长度
     * @param with_speaker_info 是否包含角色ID
     * @param url 文件地址
     * @param ref 文件名
     * @param retry 是否重新创建任务
     * @return 任务提交结果
     */
    @Route(m = "voice", a = "rewrite")
    @JsonMap
    @POST("/")
    Observable<ResponseVoiceCommit> commitVoiceToTextTask(
            @JsonParam("key") String key,
            @JsonParam("isWrap") String isWrap,
            @JsonParam("type") String type,
            @JsonParam("lineSize") String lineSize,
            @JsonParam("with_speaker_info") int with_speaker_info,
            @JsonParam("url") String url,
            @JsonParam("ref") String ref,
            @JsonParam("retry") boolean retry
    );

    @ConstQuery({"bucket", "vcore-tmp"})
    @Route(m = "security", a = "uploadToken")
    @POST("/")
    Observable<UpTokenResult> getUploadToken();

    /**
     * Wraps its payload in MainResult, unlike the upload-token call, whose token and prefix sit
     * directly on the result object.
     */
    @Route(m = "voice", a = "volcToken")
    @POST("/")
    Observable<MainResult<ResponseVoiceSplitToken>> getVoiceSplitToken();

    /**
     * Step 2：轮询查询多种任务转文本结果。
     * @param id JOB ID
     * @return 任务执行详情
     */
    @Route(m = "voice", a = "getresult")
    @JsonMap
    @POST("/")
    Observable<MainResult<List<ResponseTextFromAudio>>> queryVoiceToTextTask(
            @JsonParam("id") String id,
            @JsonParam("isWrap") String isWrap,
            @JsonParam("lineSize") String lineSize
    );

    /**
     * clientType is the only argument, and in this interface the cache-lifetime header is attached
     * to this call alone.
     */
    @Route(m = "system", a = "update")
    @Headers("cache-lifetime:60")
    @JsonMap
    @POST("/")
    Observable<ResponseSwitchConfig> getSwitchConfig(@JsonParam("clientType") int clientType);
}
