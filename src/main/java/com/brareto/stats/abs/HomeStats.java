/*
 * Declares analytics events for the home page, search and video list. Events that carry an id or
 * title use @SingleParamEvent, and plain taps or slides use @NoParamEvent. Banner and tag icon
 * clicks come in pairs, one under the plain name and one under an _ID name, and both take an id
 * string. Because the two are separate methods, recording both takes two calls.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface HomeStats {

    @SingleParamEvent(value = "Click_Home_Video")
    void clickHomeVideo(String id);

    @SingleParamEvent(value = "Click_HomeBanner")
    void clickHomeBanner(String id);

    @SingleParamEvent(value = "Click_HomeBanner_ID")
    void clickHomeBannerId(String id);

    @SingleParamEvent(value = "Click_HomeTagIcon")
    void clickHomeTagIcon(String id);

    @SingleParamEvent(value = "Click_HomeTagIcon_ID")
    void clickHomeTagIconId(String id);

    @SingleParamEvent(value = "Click_HomeTagToolIcon")
    void clickHomeTagToolIcon(String id);

    @SingleParamEvent(value = "Click_HomeTopicMore")
    void clickHomeTopicMore(String id);

    @NoParamEvent(value = "Click_HomeSearch")
    void clickHomeSearch();

    @NoParamEvent(value = "Slide_up_HomeBottom")
    void slideUpHomeBottom();

    @NoParamEvent(value = "Click_HomeFeedback")
    void clickHomeFeedback();

    /**
     * classId is the only value sent, so the event separates topic classes by that string.
     */
    @SingleParamEvent(value = "Click_Search_Topic_Classification")
    void clickSearchTopicClassification(String classId);

    @NoParamEvent(value = "Click_VideoList_Feedback")
    void clickVideoListFeedBack();

    @NoParamEvent(value = "Show_SearchEmpty")
    void showSearchEmpty();// 显示搜索页为空

    @NoParamEvent(value = "Click_VideoList_Search")
    void clickVideoListSearch();

    @SingleParamEvent(value = "Click_VideoList_Tag")
    void clickVideoListTag(String videoListTag);

    @SingleParamEvent(value = "Click_VideoList_DoTheSame")
    void clickVideoListDoTheSame(String title);

    /**
     * The NewHome events below name their argument after what was tapped: poster, popular item,
     * label or label video.
     */
    @NoParamEvent(value = "Click_NewHome_In_A_Batch")
    void clickNewHomeInBatch();

    @SingleParamEvent(value = "Click_NewHome_Content_Poster")
    void clickNewHomeContentPoster(String posterId);

    @SingleParamEvent(value = "Click_NewHome_Popular_Content")
    void clickNewHomePopularContent(String popularId);

    @SingleParamEvent(value = "Click_NewHome_Content_Label")
    void clickNewHomeContentLabel(String labelId);

    @SingleParamEvent(value = "Click_NewHome_Content_Label_Video")
    void clickNewHomeContentLabelVideo(String videoId);
}
