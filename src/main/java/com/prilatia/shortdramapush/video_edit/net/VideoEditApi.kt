/*
 * Declares the Retrofit endpoints behind video editing. They cover app config and version, paged
 * font, text-style and music material lists, and a group of task calls for each creation flow
 * (narration, midi, rap, original, love, energy). Most flows repeat one shape, keyed by the server
 * task id sent as the "id" query: read or create speakers, change a speaker, generate narration,
 * adjust params, read task detail, submit, and dub. Point rules, point estimates and VIP info sit
 * alongside. Each method is a suspend function whose value is the decoded response body, and the
 * implementation is obtained through NetManager in VideoEditApi_ApiImpl.kt.
 */
package com.prilatia.shortdramapush.video_edit.net

import com.brareto.architecture.network.JsonBody
import com.prilatia.shortdramapush.common.bean.BaseBean
import com.prilatia.shortdramapush.common.bean.BaseListBean
import com.prilatia.shortdramapush.common.bean.BasePageBean
import com.prilatia.shortdramapush.video_edit.bean.AccountVipInfo
import com.prilatia.shortdramapush.video_edit.bean.AppVersionBean
import com.prilatia.shortdramapush.video_edit.bean.ComposeFinishGuideRESP
import com.prilatia.shortdramapush.video_edit.bean.ConfigInfo
import com.prilatia.shortdramapush.video_edit.bean.DubRole
import com.prilatia.shortdramapush.video_edit.bean.FuncRetainBean
import com.prilatia.shortdramapush.video_edit.bean.MusicBean
import com.prilatia.shortdramapush.video_edit.bean.NarrationResult
import com.prilatia.shortdramapush.video_edit.bean.PointRulesBean
import com.prilatia.shortdramapush.video_edit.bean.RapConfig
import com.prilatia.shortdramapush.video_edit.bean.SpeakerRightBean
import com.prilatia.shortdramapush.video_edit.bean.SpeakerXX
import com.prilatia.shortdramapush.video_edit.bean.TaskDetailBean
import com.prilatia.shortdramapush.video_edit.bean.TaskNeedPointResultBean
import com.prilatia.shortdramapush.video_edit.bean.TextFontBean
import com.prilatia.shortdramapush.video_edit.bean.TextStyleBean
import com.prilatia.shortdramapush.video_edit.bean.TutorialBean
import com.prilatia.shortdramapush.video_edit.bean.VideoExtractBean
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation from these annotations. For a suspend method it awaits the
 * call and returns the converted body, and a non-2xx status is thrown as an HttpException instead
 * of being returned as a value. Paths without a leading slash are appended to the base URL's path.
 * The submitTask, calculatepoints, vipInfo and retrievevideo endpoints take a caller-built
 * RequestBody, while most other POSTs take JsonBody.
 */
interface VideoEditApi {

    /**
     * 读取APP配置
     */
    @GET("config/app")
    suspend fun getAppConfig(): BaseBean<ConfigInfo?>

    /**
     * 读取最新版本
     */
    @GET("v1/config/version")
    suspend fun getAppVersion(): BaseBean<AppVersionBean?>

    /**
     * Paged query where page and pageSize go out as query parameters, so page 2 with pageSize 20
     * requests normalFonts?page=2&pageSize=20. The items arrive inside a nullable BaseListBean.
     */
    @GET("v1/material/normalFonts")
    suspend fun getFontList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseBean<BaseListBean<TextFontBean>?>

    /**
     * Same paging contract as getFontList, but on the fancyfonts path and decoded into
     * TextStyleBean items.
     */
    @GET("v1/material/fancyfonts")
    suspend fun getFontStyleList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): BaseBean<BaseListBean<TextStyleBean>?>

    /**
     * Adds cate as a third query parameter, so page 1, pageSize 20 and cate 3 become
     * bgms?page=1&pageSize=20&cate=3.
     */
    @GET("v1/material/bgms")
    suspend fun getMusicList(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("cate") cate: Int,
    ): BaseBean<BaseListBean<MusicBean>?>

    /***********从媒体上传开始就进入自动创建********/

    @GET("v1/distribution/qrcode")
    suspend fun getComposeFinishGuide(@Query("type") type: String): BaseBean<ComposeFinishGuideRESP>

    /**
     * Pages through optimizeHistory for one narration task. The task id is sent under the query
     * name "id", and the result decodes into the same TaskDetailBean type that getTaskDetail
     * returns.
     */
    @GET("v1/task/narration/optimizeHistory")
    suspend fun getTaskDetailHistory(
        @Query("id") taskId: String,
        @Query("page") page: Int,
    ): BaseBean<TaskDetailBean?>

    //自动创建任务
    @GET("v1/task/narration/taskDetail")
    suspend fun getTaskDetail(@Query("id") taskId: String): BaseBean<TaskDetailBean?>


    //上传音乐 获取角色
    @GET("v1/task/midi/speakers")
    suspend fun getMidiTaskSpeaker(@Query("id") taskId: String): BaseBean<BaseListBean<SpeakerXX?>?>

    //上传音乐 创建角色
    @POST("v1/task/midi/createSpeaker")
    suspend fun createMidiTaskSpeaker(@Body body: JsonBody): BaseBean<BaseListBean<SpeakerXX?>?>

    //上传音乐 更换角色
    @POST("v1/task/midi/updateSpeaker")
    suspend fun updateMidiTaskSpeaker(@Body body: JsonBody): BaseBean<BaseListBean<SpeakerXX?>?>

    //上传音乐 检查是否需要花钱更换角色
    @POST("v1/task/rolesCheck")
    suspend fun checkMidiTaskSpeaker(@Body body: JsonBody): BaseBean<SpeakerRightBean?>

    //上传音乐 创建歌词
    @POST("v1/task/midi/genNarration")
    suspend fun midiCreateNarration(@Body body: JsonBody): BaseBean<TaskDetailBean?>

    //上传音乐 根据标签创建歌词
    @POST("v1/task/midi/modifyParams")
    suspend fun midiModifyParams(@Body body: JsonBody): BaseBean<TaskDetailBean?>

    //上传音乐 任务详情
    @GET("v1/task/midi/taskDetail")
    suspend fun getMidiTaskDetail(@Query("id") taskId: String): BaseBean<TaskDetailBean?>

    //上传音乐 
    // 提交上传音乐任务
    @POST("v1/task/midi/submitTask")
    suspend fun narrationMidiSubmitTask(@Body body: RequestBody): BaseBean<NarrationResult?>


    //上传音乐 风格列表
    @GET("v1/task/midi/rapConfigs")
    suspend fun getMidiStyleList(): BaseBean<RapConfig?>

    //自动创建任务
    //提交自动创建任务
    @POST("v1/task/narration/submitTask")
    suspend fun narrationSubmitTask(@Body body: RequestBody): BaseBean<NarrationResult?>

    //rap混搭 获取角色
    @GET("v1/task/rap/speakers")
    suspend fun getRapTaskSpeaker(@Query("id") taskId: String): BaseBean<BaseListBean<SpeakerXX>?>

    //rap混搭 更换角色
    @POST("v1/task/rap/updateSpeaker")
    suspend fun updateRapTaskSpeaker(@Body body: JsonBody): BaseBean<BaseListBean<SpeakerXX?>?>

    //自动创建任务
    @POST("v1/task/rap/genNarration")
    suspend fun rapCreateNarration(@Body body: JsonBody): BaseBean<TaskDetailBean?>

    //自动创建任务
    @POST("v1/task/rap/modifyParams")
    suspend fun rapModifyParams(@Body body: JsonBody): BaseBean<TaskDetailBean?>

    //自动创建任务
    @POST("v1/task/narration/modifyParams")
    suspend fun modifyParams(@Body body: JsonBody): BaseBean<TaskDetailBean?>

    //提交自动创建任务
    @POST("v1/task/rap/submitTask")
    suspend fun narrationRapSubmitTask(@Body body: RequestBody): BaseBean<NarrationResult?>


    //提交原声任务
    @POST("v1/task/original/submitTask")
    suspend fun narrationOriginalSubmitTask(@Body body: RequestBody): BaseBean<NarrationResult?>


    //用原声创建
    @GET("v1/task/original/speakers")
    suspend fun getOriginalTaskSpeaker(@Query("id") taskId: String): BaseBean<BaseListBean<SpeakerXX>>

    //用原声创建 更换角色
    @POST("v1/task/original/updateSpeaker")
    suspend fun updateOriginalTaskSpeaker(@Body body: JsonBody): BaseBean<BaseListBean<SpeakerXX?>?>

    /**
     * Uses the same rolesCheck path as checkMidiTaskSpeaker and checkRapTaskSpeaker. The three are
     * identical requests under different names, so any difference between flows has to be carried
     * in the body.
     */
    @POST("v1/task/rolesCheck")
    suspend fun checkOriginalTaskSpeaker(@Body body: JsonBody): BaseBean<SpeakerRightBean?>

    //用原声创建 提交创建任务
    @POST("v1/task/original/genNarration")
    suspend fun originalCreateNarration(@Body body: JsonBody): BaseBean<TaskDetailBean?>

    //用原声创建 提交根据标签创建任务
    @POST("v1/task/original/modifyParams")
    suspend fun originalModifyParams(@Body body: JsonBody): BaseBean<TaskDetailBean?>

    /**
     * Reads task detail for the original flow. Narration, midi, rap, love and energy each have
     * their own taskDetail path, but all of them decode into TaskDetailBean.
     */
    @GET("v1/task/original/taskDetail")
    suspend fun getOriginalTaskDetail(@Query("id") taskId: String): BaseBean<TaskDetailBean?>


    /**
     * Unlike every other endpoint here, the result type is BasePageBean itself rather than
     * something wrapped in BaseBean, so callers handle a different shape from the rest of the
     * interface.
     */
    @GET("v1/material/casts")
    suspend fun getDubRoleList(): BasePageBean<DubRole>

    //优化脚本
    @POST("v1/task/narration/optimize")
    suspend fun submitOptimize(@Body body: JsonBody): BaseBean<TaskDetailBean>

    //重新优化脚本
    @POST("v1/task/narration/redoOptimize")
    suspend fun submitRedoOptimize(@Body body: JsonBody): BaseBean<TaskDetailBean>

    //提交自动创建任务并配音
    @POST("v1/task/narration/dubbing")
    suspend fun submitDubTask(@Body body: JsonBody): BaseBean<TaskDetailBean>


    //提交上传音乐任务并配音
    @POST("v1/task/midi/dubbing")
    suspend fun submitMidiDubTask(@Body body: JsonBody): BaseBean<TaskDetailBean>

    //提交rap混搭任务并配音
    @POST("v1/task/rap/dubbing")
    suspend fun submitRapDubTask(@Body body: JsonBody): BaseBean<TaskDetailBean>

    //提交原声任务并配音
    @POST("v1/task/original/dubbing")
    suspend fun submitOriginalDubTask(@Body body: JsonBody): BaseBean<TaskDetailBean>

    //查询配音预览结果
    @GET("v1/task/dubbingPreviewDetail")
    suspend fun queryDubPreviewTask(@Query("id") taskId: String): BaseBean<TaskDetailBean?>

    //提交配音预览结果
    @POST("v1/task/SubmitDubbingPreview")
    suspend fun submitDubPreviewTask(@Body body: JsonBody): BaseBean<TaskDetailBean?>

    /***********从媒体上传结束就进入自动创建********/


    /***********从原声创意创建开始********/

    // 用原声创建任务
    @POST("v1/task/original/createSpeaker")
    suspend fun createOriginalTaskSpeaker(@Body body: JsonBody): BaseBean<BaseListBean<SpeakerXX>?>

    /***********从原声创意创建结束********/


    /***********从rap混搭开始********/

    //rap混搭
    @GET("v1/task/rap/taskDetail")
    suspend fun getRapTaskDetail(@Query("id") taskId: String): BaseBean<TaskDetailBean?>

    //rap混搭
    @POST("v1/task/rap/createSpeaker")
    suspend fun createRapTaskSpeaker(@Body body: JsonBody): BaseBean<BaseListBean<SpeakerXX?>?>

    //rap混搭 检查是否需要花钱更换角色
    @POST("v1/task/rolesCheck")
    suspend fun checkRapTaskSpeaker(@Body body: JsonBody): BaseBean<SpeakerRightBean?>

    //rap混搭 风格列表
    @GET("v1/task/rap/rapConfigs")
    suspend fun getRapStyleList(): BaseBean<RapConfig?>

    /***********从rap混搭结束********/


    /***********从rap 云渲染 开始********/

    // 获取积分规则
    @GET("v1/config/pointrules")
    suspend fun getPointRules(): BaseBean<BaseListBean<PointRulesBean?>?>

    /***********从rap 云渲染 -结束********/


    /***********从情感安抚 开始********/


    //情感安抚 任务详情
    @GET("v1/task/love/taskDetail")
    suspend fun getLoveTaskDetail(@Query("id") taskId: String): BaseBean<TaskDetailBean?>

    //情感安抚 创建角色
    @POST("v1/task/love/createSpeaker")
    suspend fun createLoveTaskSpeaker(@Body body: JsonBody): BaseBean<BaseListBean<SpeakerXX?>?>

    //情感安抚 更换角色
    @POST("v1/task/love/updateSpeaker")
    suspend fun updateLoveTaskSpeaker(@Body body: JsonBody): BaseBean<BaseListBean<SpeakerXX?>?>

    //情感安抚 获取角色
    @GET("v1/task/love/speakers")
    suspend fun getLoveTaskSpeaker(@Query("id") taskId: String): BaseBean<BaseListBean<SpeakerXX?>?>

    /****************情感安抚结束 ************/


    //自动创建任务并配音
    @POST("v1/task/energy/submitTask")
    suspend fun energySubmitTask(@Body body: RequestBody): BaseBean<NarrationResult?>


    /****************  配音结束-------自动提交任务并配音 ************/

    /****************  宣传文档类页面 ************/

    //v1/document/persuasion
    @GET("v1/document/persuasion")
    suspend fun getFuncRetain(@Query("businessType") businessType: String): BaseBean<FuncRetainBean?>

    //v1/document/mediaTutorial
    @GET("v1/document/mediaTutorial")
    suspend fun getTutorial(@Query("businessType") businessType: String): BaseBean<TutorialBean?>


    /****************  宣传文档类页面 结束************/
    /********** 提交混剪任务***************/
    @POST("v1/task/love/modifyParams")
    suspend fun loveModifyParams(@Body body: JsonBody): BaseBean<TaskDetailBean>

    /**
     * Asks for a point estimate using a caller-built RequestBody, as the submitTask endpoints do,
     * and decodes a TaskNeedPointResultBean.
     */
    @POST("v1/config/calculatepoints")
    suspend fun getCalculatePointsRule(@Body body: RequestBody): BaseBean<TaskNeedPointResultBean>

    /**
     * Reads VIP info by POST with a caller-built body, whereas the config reads above use GET with
     * query parameters.
     */
    @POST("v1/account/vipInfo")
    suspend fun getVipInfo(@Body body: RequestBody): BaseBean<AccountVipInfo>

    /**
     * The taskId is nullable, and Retrofit drops a query parameter whose value is null, so a null
     * id sends taskDetail with no id at all.
     */
    @GET("v1/task/energy/taskDetail")
    suspend fun getEnergyTaskDetail(@Query("id") taskId: String?): BaseBean<TaskDetailBean>

    /**
     * Submits a love-flow task. Like the other submitTask endpoints it takes a RequestBody and
     * returns a nullable NarrationResult, while loveModifyParams takes JsonBody.
     */
    @POST("v1/task/love/submitTask")
    suspend fun loveSubmitTask(@Body body: RequestBody): BaseBean<NarrationResult?>

    /**
     * Returns a single PointRulesBean for one businessType, whereas getPointRules returns the
     * whole list.
     */
    @GET("v1/config/specificPointsRule")
    suspend fun getSpecificPointsRule(@Query("businessType") businessType: String): BaseBean<PointRulesBean>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, which replaces any
     * path the base URL carries. Every other path in this interface is appended to the base URL's
     * path instead.
     */
    @POST("/v1/task/redoDubbing")
    suspend fun submitDubRedoTask(@Body body: JsonBody): BaseBean<TaskDetailBean>

    /**
     * Posts a caller-built body to the retrievevideo tool and decodes a VideoExtractBean.
     */
    @POST("v1/tools/retrievevideo")
    suspend fun videoExtract(@Body body: RequestBody): BaseBean<VideoExtractBean>

}
