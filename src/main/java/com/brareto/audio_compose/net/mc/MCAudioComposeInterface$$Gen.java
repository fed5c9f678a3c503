/*
 * Declares the MC endpoints in a lower-level form, with the $$enhance suffix on each method. Every
 * method posts to the root path and names the remote action through explicit m and a query
 * parameters, and any payload is supplied as an already-encoded RequestBody. The caller must
 * therefore build the body and pass the right m and a strings itself. The return types match the
 * typed MC calls for text-to-voice, voice-to-text, upload token, split token and switch config.
 */
package com.brareto.audio_compose.net.mc;

import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.audio2text.model.ResponseVoiceCommit;
import com.brareto.audio_compose.audio_split.model.ResponseSwitchConfig;
import com.brareto.audio_compose.audio_split.model.UpTokenResult;
import com.brareto.audio_compose.net.ResponseVoiceSplitToken;
import com.brareto.audio_compose.text2audio.model.ResponseCommitText2Audio;
import com.brareto.audio_compose.text2audio.model.ResponseText2Audio;
import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.MainResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

@AdvancedEnabled
@HttpConfig(template = MCTemplateConfig.class)
public interface MCAudioComposeInterface$$Gen {
    @POST("/")
    Observable<ResponseCommitText2Audio> commitTextToVoice$$enhance(@Body RequestBody request,
            @Query("m") String m, @Query("a") String a);
    
    @POST("/")
    Observable<ResponseText2Audio> queryTextToVoice$$enhance(@Body RequestBody request,
            @Query("m") String m, @Query("a") String a);
    
    @POST("/")
    Observable<ResponseVoiceCommit> commitVoiceToTextTask$$enhance(@Body RequestBody request,
            @Query("m") String m, @Query("a") String a);
    
    /**
     * The upload-token call has no body; the bucket is sent as a query parameter next to m and a.
     */
    @POST("/")
    Observable<UpTokenResult> getUploadToken$$enhance(@Query("m") String m, @Query("a") String a,
            @Query("bucket") String bucket);
    
    @POST("/")
    Observable<MainResult<ResponseVoiceSplitToken>> getVoiceSplitToken$$enhance(@Query("m") String m,
            @Query("a") String a);
    
    @POST("/")
    Observable<MainResult<List<ResponseTextFromAudio>>> queryVoiceToTextTask$$enhance(
            @Body RequestBody request, @Query("m") String m, @Query("a") String a);
    
    /**
     * Only the switch-config call sends a cache-lifetime header, with a value of 60.
     */
    @Headers({"cache-lifetime:60"})
    @POST("/")
    Observable<ResponseSwitchConfig> getSwitchConfig$$enhance(@Body RequestBody request,
            @Query("m") String m, @Query("a") String a);
}
