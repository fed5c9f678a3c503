/*
 * Collects the app-wide analytics events: payment clicks and results, subscription screen actions,
 * video saving, uploading and sharing, composition tools, tab clicks and launch details. Each
 * method is tied to one event name by its annotation, and the method name may differ from it, as
 * mcSticker shows. The one @MultiParamEvent method, launcherLoadArchitecture, tags its two values
 * with keys.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

public interface CommonStats {

    @SingleParamEvent(value = "composeView")
    void composeView();

    @SingleParamEvent(value = "textAniVideoAudioSource")
    void txtAniVideoAudioSource(String audio);

    @SingleParamEvent(value = "VideoDetailViewController")
    void videoDetailViewController(String from);

    /**
     * boolVal is a String, so the caller turns the success flag into text before the call.
     */
    @SingleParamEvent(value = "isPayAliPaySucceed")
    void isPayAlipaySuccess(String boolVal);

    /**
     * The subscription events that follow take no value; each marks one subscription screen step:
     * shown, cancel pay, close, continue or pay success.
     */
    @NoParamEvent(value = "Show_Subscription")
    void showSubscription();

    @NoParamEvent(value = "Click_Subscription_Cancel_Pay")
    void clickSubscriptionCancelPay();

    @NoParamEvent(value = "Click_Subscription_Close")
    void clickSubscriptionClose();

    @NoParamEvent(value = "Click_Subscription_Continue")
    void clickSubscriptionContinue();

    @NoParamEvent(value = "Click_Subscription_Pay_Success")
    void clickSubscriptionPaySuccess();

    @SingleParamEvent(value = "isPayWeiXinSucceed")
    void isPayWechatSuccess(String boolVal);

    @SingleParamEvent(value = "isClickAliPay")
    void isClickAlipay(String boolVal);

    @SingleParamEvent(value = "isClickWeixinPay")
    void isClickWechatPay(String boolVal);

    @SingleParamEvent(value = "ClictSaveVieoPay")
    void clickSaveVideoPay();

    @SingleParamEvent(value = "draftVideo")
    void draftVideo();

    @SingleParamEvent(value = "clickOK_MVSaveVideoLocal")
    void clickOkSaveVideoLocal();

    @SingleParamEvent(value = "payOK_MVSaveVideoLocal")
    void payOkSaveVideoLocal();

    @SingleParamEvent(value = "click_MVSaveVideoLocal")
    void clickSaveVideoLocal();

    @SingleParamEvent(value = "click_MVWaterLogo")
    void clickWaterLogo();

    /**
     * The point string is the only value this event carries.
     */
    @SingleParamEvent(value = "click_item_to_pay")
    void clickItemToPay(String point);

    @SingleParamEvent(value = "payOK_MVWaterLogo")
    void payOkWaterLogo();

    @SingleParamEvent(value = "clickWatermark")
    void clickWaterMark();

    @SingleParamEvent(value = "click_MVUploadVideo")
    void clickMVUploadVideo();

    @SingleParamEvent(value = "editVideoUpload")
    void editVideoUpload();

    @SingleParamEvent(value = "deleteVideoEvent")
    void deleteVideoEvent();

    @SingleParamEvent(value = "editVideoCutMusic")
    void editVideoCutMusic();

    @SingleParamEvent(value = "saveVideo")
    void saveVideo();

    @SingleParamEvent(value = "UploadMVVideoOK")
    void uploadMVVideoOk();

    @SingleParamEvent(value = "privatePublishClict")
    void privatePublishClick();

    @SingleParamEvent(value = "click_UploadShareQR")
    void clickUploadShareQR();

    @SingleParamEvent(value = "click_UploadShareURL")
    void clickUploadShareUrl();

    @SingleParamEvent(value = "DownloadVideo")
    void downloadVideo();

    /**
     * genre is passed as the single value of the event, so usage splits by that genre string.
     */
    @SingleParamEvent(value = "Click_MaterialUseNb")
    void clickMaterialUseNum(String genre);

    @SingleParamEvent(value = "clickUserFeedBack")
    void clickUserFeedBack();

    @SingleParamEvent(value = "Click_Popup")
    void clickPopup(String videoTag);

    @SingleParamEvent(value = "AVCompositeMusic")
    void avComposeMusic();//也可以换成@NoParamEvent

    @SingleParamEvent(value = "AVCompositeFilter")
    void avComposeFilter();

    @SingleParamEvent(value = "AVCompositePhotoText")
    void avComposePhotoText();

    /**
     * Only the effect animation event of the AVComposite group carries a value; music, filter and
     * photo text take none.
     */
    @SingleParamEvent(value = "AVCompositeEffectAnimate")
    void avComposeEffectAnimate(String effectAnimate);

    @SingleParamEvent(value = "click_ae_compose")
    void aeCompose(String id);

    @SingleParamEvent(value = "Subtitle_animation")
    void subtitleAnimation(String title);

    @SingleParamEvent(value = "Plays_FunctionVideo")
    void PlaysFunctionVideo(String title);

    @NoParamEvent(value = "SingleWordOut")
    void singleWordOut();

    /**
     * Tab bar clicks and tutorial tab clicks are separate events, each with the tab string as its
     * value.
     */
    @SingleParamEvent(value = "Click_TabBar")
    void clickTabBar(String tab);

    @SingleParamEvent(value = "Click_TextEditor")
    void clickTextEditor(String status);

    @SingleParamEvent(value = "Click_TutorialTab")
    void clickTutorialTab(String tab);

    @NoParamEvent(value = "MCTIEZHI")
    void mcSticker();

    /**
     * ffmpegComposeError takes no argument, so the event carries no error detail such as a code or
     * message.
     */
    @NoParamEvent(value = "ffmpeg_comp_Erorr")
    void ffmpegComposeError();

    @NoParamEvent(value = "APP_Start")
    void appStart();

    @NoParamEvent(value = "Slide_SelectVideo")
    void slideSelectVideo();

    /**
     * activityClickCount takes no argument, so each call stands for one click with no further
     * detail.
     */
    @NoParamEvent(value = "activtyClictCount")
    void activityClickCount();

    //**************************新的例子**************************************************
    @NoParamEvent(value = "click_long_search_music")
    void clickLongSearchMusic();

    @NoParamEvent(value = "click_short_search_music")
    void clickShortSearchMusic();

    @NoParamEvent(value = "click_xun_fei_voice_compose_num")
    void clickXunFeiVoiceComposeNum();


    @SingleParamEvent(value = "click_xun_fei_sdk_detect")
    void clickXunFeiRealDetect();

    @SingleParamEvent(value = "click_xun_fei_real_time_out")
    void xunFeiRealTimeOut();


    /**
     * Sends the abi and model strings under the abi and model keys in one event, so the two values
     * stay paired.
     */
    @MultiParamEvent(value = "Launcher_Architecture_Info")
    void launcherLoadArchitecture(@MultiParam("abi") String abi,
                                  @MultiParam("model") String model);
}
