/*
 * Lists the analytics events of the template video flow: VIP and coin purchases, template clicks,
 * ads, compose saving and sharing, and preview actions. Each method is bound to one event name
 * through its annotation, and most pass one string such as a source, type or template id. The name
 * lives only in the annotation string, so it can differ from the method name, as with
 * buyTemplatePayCoin and its gold amount event.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface AEVideoStats {

    @SingleParamEvent(value = "AE_Template_Buy_VIP_Success_NE")
    void buyVipSuccess(String from);

    @SingleParamEvent(value = "AE_Template_Buy_VIP_Fail_NE")
    void buyVipFailed(String from);

    @SingleParamEvent(value = "AE_Template_Buy_Gold_Success_NE")
    void buyCoinSuccess(String from);

    /**
     * payCoin arrives as a String, so the caller formats the amount before the call.
     */
    @SingleParamEvent(value = "AE_Template_Buy_Gold_Amount_NE")
    void buyTemplatePayCoin(String payCoin);

    @SingleParamEvent(value = "AE_Template_Make_NE")
    void clickMake(String type);

    @SingleParamEvent(value = "AE_Template_Preview_NE")
    void clickPreview(String type);

    @SingleParamEvent(value = "AEl_Template_Save_Loca_NE")
    void clickSaveLocal(String type);

    /**
     * This event uses a lower-case snake_case name, unlike the rest of this interface.
     */
    @SingleParamEvent(value = "click_ae_edit")
    void aeClickDetail(String id);

    @SingleParamEvent(value = "AE_Template_Click_NE")
    void clickAETemplate(String modelId);

    @SingleParamEvent(value = "AE_Template_AD_Click_NE")
    void clickAd(String modelId);

    @SingleParamEvent(value = "Click_AE_Compose_Save")
    void clickAeComposeSave(String id);


    @SingleParamEvent(value = "Click_AE_Compose_SaveShare")
    void clickAeComposeSaveShare(String id);

    @SingleParamEvent(value = "Click_AE_Compose_Tiktok")
    void clickAeComposeTiktok();

    @SingleParamEvent(value = "Click_AE_Compose_Cover")
    void clickAeComposeCover(String id);

    @SingleParamEvent(value = "Click_AE_Free")
    void clickAeFree(String id);

    @NoParamEvent(value = "Click_AE_Collect")
    void clickAeCollect();

    @SingleParamEvent(value = "Click_AE_Tag")
    void clickAeTag(String id);

    @NoParamEvent(value = "Click_AE_Search")
    void clickAeSearch();

    @SingleParamEvent(value = "Click_AE_TopicMore")
    void clickAeTopicMore(String more);

    @SingleParamEvent(value = "Click_AE_VIP")
    void clickAeVip(String vip);

    @SingleParamEvent(value = "Click_AE_Make_Music")
    void clickAeMakeMusic(String id);

    @SingleParamEvent(value = "Click_AE_Make_Preview")
    void clickAeMakePreview(String id);


    @SingleParamEvent(value = "Click_AE_Preview_Template")
    void clickAePreviewTemplate(String id);

    @SingleParamEvent(value = "Click_AE_Preview_Feedback")
    void clickAePreviewFeedback(String id);

    @SingleParamEvent(value = "Click_AE_Preview_Collect")
    void clickAePreviewCollect(String id);

    @SingleParamEvent(value = "Click_AE_Preview_Share")
    void clickAePreviewShare(String id);

    /**
     * clickAePreviewShareChannel reports under the Preview_Mode name, so trace share-channel data
     * by that string.
     */
    @SingleParamEvent(value = "Click_AE_Preview_Mode")
    void clickAePreviewShareChannel(String id);

    @SingleParamEvent(value = "Click_AE_Preview_Next")
    void clickAePreviewNext(String id);
}
