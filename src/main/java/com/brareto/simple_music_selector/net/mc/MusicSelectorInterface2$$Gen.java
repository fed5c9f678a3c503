/*
 * Declares four POST endpoints that return RxJava Observables of SecondResult. Each takes an
 * already built RequestBody instead of separate values. They match MusicSelectorInterface2's paths
 * and cache headers one for one, and each method name ends in $$enhance. The type annotations name
 * SecondTemplate as the HTTP template.
 */
package com.brareto.simple_music_selector.net.mc;

import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.SecondTemplate;
import com.brareto.network.template.result.SecondResult;
import com.brareto.simple_music_selector.model.ResponseMusic;
import com.brareto.simple_music_selector.model.ResponseShareUrlAudio;
import com.brareto.simple_music_selector.model.ResponseSound;
import com.brareto.simple_music_selector.model.ResponseSoundTag;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

@AdvancedEnabled
@HttpConfig(template = SecondTemplate.class)
public interface MusicSelectorInterface2$$Gen {
  @POST("soundEffect/getSoundEffectTags")
  @Headers({
      "cache-lifetime:86400"
  })
  Observable<SecondResult<List<ResponseSoundTag>>> getSoundTag$$enhance(@Body RequestBody map);

  @POST("soundEffect/getSoundEffectsByTagId")
  @Headers({
      "cache-lifetime:86400"
  })
  Observable<SecondResult<List<ResponseSound>>> getSoundEfffectList$$enhance(
      @Body RequestBody map);

  @POST("music/getHotMusics")
  @Headers({
      "cache-lifetime:3600"
  })
  Observable<SecondResult<List<ResponseMusic>>> getHotMusicList$$enhance(@Body RequestBody map);

  /**
   * In Retrofit an absolute URL here overrides the assembler's base URL. Unlike the other three
   * endpoints, this one sends no cache-lifetime header.
   */
  @POST("https://music-api.example/song/musicInfoByShareUrl")
  Observable<SecondResult<ResponseShareUrlAudio>> getMusicInfoByShareUrl$$enhance(
      @Body RequestBody map);
}
