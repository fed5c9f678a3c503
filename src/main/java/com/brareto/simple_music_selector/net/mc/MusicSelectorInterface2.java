/*
 * Declares the music-selector endpoints with each request value as its own argument, tagged by a
 * @JsonParam key, and each method marked @JsonMap instead of taking a prepared body. Results come
 * back as Observables of SecondResult: lists for the paged calls and a single
 * ResponseShareUrlAudio for the share-URL lookup. SecondTemplate is named as the HTTP template.
 */
package com.brareto.simple_music_selector.net.mc;

import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.annotation.JsonMap;
import com.brareto.network.annotation.JsonParam;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.SecondTemplate;
import com.brareto.network.template.result.SecondResult;
import com.brareto.simple_music_selector.model.ResponseMusic;
import com.brareto.simple_music_selector.model.ResponseShareUrlAudio;
import com.brareto.simple_music_selector.model.ResponseSound;
import com.brareto.simple_music_selector.model.ResponseSoundTag;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Headers;
import retrofit2.http.POST;

@AdvancedEnabled
@HttpConfig(template = SecondTemplate.class)
public interface MusicSelectorInterface2 {

    @POST("soundEffect/getSoundEffectTags")
    @Headers(value = "cache-lifetime:86400")
    @JsonMap
    Observable<SecondResult<List<ResponseSoundTag>>> getSoundTag(
            @JsonParam("pageNum") int pageNum,
            @JsonParam("pageSize") int pageSize);

    @POST("soundEffect/getSoundEffectsByTagId")
    @Headers(value = "cache-lifetime:86400")
    @JsonMap
    Observable<SecondResult<List<ResponseSound>>> getSoundEfffectList(
            @JsonParam("pageNum") int pageNum,
            @JsonParam("pageSize") int pageSize,
            @JsonParam("tagId") String tagId);

    @POST("music/getHotMusics")
    @Headers(value = "cache-lifetime:3600")
    @JsonMap
    Observable<SecondResult<List<ResponseMusic>>> getHotMusicList(
            @JsonParam("pageNum") int pageNum,
            @JsonParam("pageSize") int pageSize);

    /**
     * An absolute URL, so this call bypasses the template's base URL. It sends no cache-lifetime
     * header.
     */
    @POST("https://music-api.example/song/musicInfoByShareUrl")
    @JsonMap
    Observable<SecondResult<ResponseShareUrlAudio>> getMusicInfoByShareUrl(
            @JsonParam("shareUrl") String shareUrl);

}
