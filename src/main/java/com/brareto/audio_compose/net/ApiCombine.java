/*
 * Picks one of two backends once per instance and exposes text-to-voice and voice-to-text calls
 * that return the same MainResult shapes either way. The constructor builds the SS interface only
 * when the ssvideo module class is present and its main provider resolves through ARouter;
 * otherwise it builds the MC interface instead. SS calls are returned unchanged. MC replies are
 * flat result objects, so they are rewrapped: the base fields are copied and the payload fields
 * are moved into a new data object.
 */
package com.brareto.audio_compose.net;

import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;
import com.brareto.audio_compose.net.mc.MCAudioComposeInterface;
import com.brareto.audio_compose.net.rsp.RspText2AudioSS;
import com.brareto.audio_compose.net.rsp.RspVoiceCommitSS;
import com.brareto.audio_compose.net.ss.SSAudioComposeInterface;
import com.brareto.audio_compose.text2audio.model.Text2AudioRequestInfo;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainResult;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;

import io.reactivex.Observable;

import java.util.List;

public class ApiCombine {

    SSAudioComposeInterface ssInterface = null;
    MCAudioComposeInterface mcInterface = null;

    private ApiCombine(Lifecycle lifecycle) {
        if(isSSModule() && (SSVideoMainProvider)ARouter.getInstance()
                .build("/ssvideo_app/main_provider").navigation() != null){
            ssInterface = Http.create(SSAudioComposeInterface.class, lifecycle);
        }

        if(ssInterface == null){
            mcInterface = Http.create(MCAudioComposeInterface.class, lifecycle);
        }
    }

    /**
     * Detects the ssvideo module by loading its BuildConfig class by name; a
     * ClassNotFoundException means the module is absent and yields false. The lookup runs again on
     * every call.
     */
    public static boolean isSSModule(){
        boolean ret = false;
        try {
            Class.forName("com.brareto.ssvideo.BuildConfig");
            ret = true;
        } catch (ClassNotFoundException ignore) {}
        return ret;
    }

    public static ApiCombine create(Lifecycle lifecycle){
        return new ApiCombine(lifecycle);
    }

    /**
     * Copies the eight shared result fields and leaves data untouched, so callers must fill data
     * themselves.
     */
    private static void copyResultBase(MainBaseResult from, MainBaseResult to){
        to.code = from.code;
        to.message = from.message;
        to.size = from.size;
        to.status = from.status;
        to.page_size = from.page_size;
        to.page_index = from.page_index;
        to.total_page = from.total_page;
        to.version = from.version;
    }

    public Observable<MainResult<RspVoiceCommitSS>> commitTextToVoice(Text2AudioRequestInfo text2AudioRequestInfo){
        if(ssInterface != null){
            return ssInterface.commitTextToVoice(text2AudioRequestInfo);
        }else{
            // flatMap followed by Observable.just acts as a one-to-one map, and errors from the MC
            // call pass through without conversion. Only id and url are carried into the SS-shaped
            // payload.
            return mcInterface.commitTextToVoice(text2AudioRequestInfo).flatMap(response -> {
                MainResult<RspVoiceCommitSS> result = new MainResult<>();
                copyResultBase(response, result);
                result.data = new RspVoiceCommitSS();
                result.data.id = response.id;
                result.data.url = response.url;
                return Observable.just(result);
            });
        }
    }

    public Observable<MainResult<RspText2AudioSS>> queryTextToVoice(String taskId){
        if(ssInterface != null){
            return ssInterface.queryTextToVoice(taskId);
        }else{
            // Only urlList is carried over, while the base fields keep the MC reply's code and
            // message.
            return mcInterface.queryTextToVoice(taskId).flatMap(response -> {
                MainResult<RspText2AudioSS> result = new MainResult<>();
                copyResultBase(response, result);
                result.data = new RspText2AudioSS();
                result.data.urlList = response.urlList;
                return Observable.just(result);
            });
        }
    }

    /**
     * @param key 输入标志
     * @param isWrap 是否包含格式
     * @param type 任务类型
     * @param lineSize 最大字数长度
     * @param withSpeakerInfo 是否包含角色ID
     * @param url 文件地址
     * @param ref 文件名
     * @param retry 是否重新创建任务
     * @return 任务提交结果
     */
    public Observable<MainResult<RspVoiceCommitSS>> commitVoiceToTextTask(String key, String isWrap, String type, String lineSize, boolean withSpeakerInfo, String url, String ref, boolean retry){
        // The SS backend takes only key, isWrap, type, lineSize and url; withSpeakerInfo, ref and
        // retry are used only on the MC path.
        if(ssInterface != null){
            return ssInterface.commitVoiceToTextTask(key, isWrap, type, lineSize, url);
        }else{
            // withSpeakerInfo is sent as 1 or 0 to fit the MC int parameter, and the rebuilt data
            // holds only the task id.
            return mcInterface.commitVoiceToTextTask(key, isWrap, type, lineSize, withSpeakerInfo ? 1 : 0, url, ref, retry).flatMap(response -> {
                MainResult<RspVoiceCommitSS> result = new MainResult<>();
                copyResultBase(response, result);
                result.data = new RspVoiceCommitSS();
                result.data.id = response.id;
                return Observable.just(result);
            });
        }
    }

    /**
     * Both backends already return the same wrapped list type, so no conversion is needed here.
     */
    public Observable<MainResult<List<ResponseTextFromAudio>>> queryVoiceToTextTask(String taskId, String isWrap, String lineSize){
        if(ssInterface != null){
            return ssInterface.queryVoiceToTextTask(taskId, isWrap, lineSize);
        }else{
            return mcInterface.queryVoiceToTextTask(taskId, isWrap, lineSize);
        }
    }

}
