/*
 * Declares the guide endpoints as Retrofit POST calls to the server root, each returned as an
 * RxJava Observable of a ResultList. Each method fixes its m and a values with @Route, so callers
 * pass at most a tag.
 */
package com.brareto.guide.net;

import com.brareto.guide.bean.GuideListBean;
import com.brareto.guide.bean.ResponseGuide;
import com.brareto.guide.bean.ResponseGuideTag;
import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.annotation.Route;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

@AdvancedEnabled
@HttpConfig(
        template = TemplateConfig.class
)
public interface GuideInterface {

    @POST("/")
    @Route(m = "app", a = "aljcList")
    Observable<ResultList<ResponseGuide>> getGuideList(@Query("tag") String tag);

    @POST("/")
    @Route(m = "app", a = "spjcList")
    Observable<ResultList<GuideListBean>> getDeepGuideList(@Query("tag") String tag);

    @POST("/")
    @Route(m = "app", a = "aljcTagList")
    Observable<ResultList<ResponseGuideTag>> getGuideTag();
}
