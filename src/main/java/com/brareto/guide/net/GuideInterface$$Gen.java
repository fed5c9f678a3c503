/*
 * Declares three POST calls to the server root, each returned as an RxJava Observable of a
 * ResultList. Unlike GuideInterface, the caller passes the m and a values itself as query
 * parameters. TemplateConfig is named as its HTTP template.
 */
package com.brareto.guide.net;

import com.brareto.guide.bean.GuideListBean;
import com.brareto.guide.bean.ResponseGuide;
import com.brareto.guide.bean.ResponseGuideTag;
import com.brareto.network.annotation.AdvancedEnabled;
import com.brareto.network.config.HttpConfig;
import com.brareto.network.template.result.ResultList;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Query;

@AdvancedEnabled
@HttpConfig(template = TemplateConfig.class)
public interface GuideInterface$$Gen {
    @POST("/")
    Observable<ResultList<ResponseGuide>> getGuideList$$enhance(@Query("tag") String tag, @Query("m") String m, @Query("a") String a);

    @POST("/")
    Observable<ResultList<GuideListBean>> getDeepGuideList$$enhance(@Query("tag") String tag, @Query("m") String m, @Query("a") String a);

    /**
     * Unlike the two list calls, this one sends no tag query parameter.
     */
    @POST("/")
    Observable<ResultList<ResponseGuideTag>> getGuideTag$$enhance(@Query("m") String m, @Query("a") String a);
}
