/*
 * Describes the cross-cutting server calls declaratively. Every method posts to the root path, and
 * its Route annotation supplies the a and m values. The TemplateConfig template named in
 * HttpConfig applies shared settings such as the token. Methods marked JsonMap build their request
 * from their JsonParam arguments under the given keys, while getUploadToken sends a fixed bucket
 * through ConstQuery.
 */
package com.brareto.crosscutting.net;

import com.google.gson.JsonElement;
import com.brareto.audio_compose.audio_split.model.UpTokenResult;
import com.brareto.crosscutting.bean.ResponseUseFreeChance;
import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.annotation.ConstQuery;
import com.brareto.network.annotation.JsonMap;
import com.brareto.network.annotation.JsonParam;
import com.brareto.network.annotation.Route;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.MainResult;

import io.reactivex.Observable;

import retrofit2.http.POST;

@AdvancedEnabled
@HttpConfig(template = TemplateConfig.class)
public interface CrossCuttingInterface {

    /**
     * Takes only the record id; the response carries the free-chance result inside the shared
     * MainResult wrapper.
     */
    @Route(a = "saveAiCostRecord", m = "app")
    @POST("/")
    @JsonMap
    Observable<MainResult<ResponseUseFreeChance>> useFreeChance(
            @JsonParam("id") String id
    );

    /**
     * Takes no arguments, because the bucket query is always the constant pair given here.
     */
    @Route(a = "uploadToken", m = "security")
    @POST("/")
    @ConstQuery({"bucket", "vcore-tmp"})
    Observable<UpTokenResult> getUploadToken();

    /**
     * Sends all seven strings under their JsonParam keys; the result body is left as an untyped
     * JsonElement.
     */
    @Route(a = "uploadExceptionLog", m = "app")
    @POST("/")
    @JsonMap
    Observable<MainResult<JsonElement>> uploadExceptionLog(
            @JsonParam("title") String title,
            @JsonParam("param") String param,
            @JsonParam("device_info") String device_info,
            @JsonParam("os") String os,
            @JsonParam("decoder") String decoder,
            @JsonParam("exception") String exception,
            @JsonParam("other") String other
    );
}
