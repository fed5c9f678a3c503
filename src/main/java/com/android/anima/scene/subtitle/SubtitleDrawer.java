package com.android.anima.scene.subtitle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.android.anima.api.SceneManager;
import com.android.anima.decorate.AniDrawEmpty;
import com.android.anima.model.AV;
import com.android.anima.model.ShotImage;
import com.android.anima.model.ShotImageCustStyle;
import com.android.anima.model.ShotImageTextStyle;
import com.android.anima.model.ShotTxtAppStyle;
import com.android.anima.model.ShotWordParams;
import com.syrira.common.utils.util.FileUtils;
import com.syrira.common.utils.util.ImageUtils;
import com.syrira.common.utils.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds and draws the subtitle sections of the current AV. prepare() must run before the first
 * draw(), because draw() builds its adapters from the styles that prepare() leaves.
 */
public class SubtitleDrawer {
    private AniDrawEmpty mainDrawer; // 字幕主绘制器
    private float offsetY;//纵坐标偏移
    private AniDrawEmpty extraDrawer; // 字幕辅助绘制器
    private ShotTxtAppStyle globalStyle;
    private List<ShotTxtAppStyle> styles;
    private Context context; // 上下文
    HashMap<String,Bitmap> bitmapCache = new HashMap<>(); // 图片缓存,加速绘制
    private Bitmap cachedBitmap; // 缓存位图
    private int totalFrame;
    private ShotImageCustStyle titleStyle;
    private ShotImageCustStyle descStyle;
    private ShotImageCustStyle timeStyle;

    public SubtitleDrawer() {
        context = SceneManager.GlobalAppContext;
    }

    /**
     * Adapters are built on the first call only, because the vertical offset needs the canvas
     * height. Later calls reuse them, so style changes made after that first draw are not picked
     * up.
     */
    public void draw(Canvas canvas, Paint paint, int frame) {
        if (mainDrawer == null) {
            mainDrawer = new AniDrawEmpty(null);
            if (styles != null && styles.size() > 0) {
                for (ShotTxtAppStyle style : styles) {
                    // The order of these checks sets priority: showLineMode 5 wins over every
                    // animation style, and txtAniStyle 3 and the kadian flag share one adapter.
                    // setAdapter is called once for each section style.
                    if(globalStyle.showLineMode==5){
                        mainDrawer.setAdapter(new com.android.anima.scene.subtitle.align.AlignedSubtitleAdapter(mainDrawer, style, this));
                    }else if(globalStyle.txtAniStyle==2){
                        mainDrawer.setAdapter(new TxtAniStyle2Adapter(mainDrawer, style, this));
                    }else if(globalStyle.txtAniStyle==4){
                        mainDrawer.setAdapter(new TxtAniStyle4Adapter(mainDrawer, style, this));
                    } else if(globalStyle.isHasLooperAni()){
                        mainDrawer.setAdapter(new LooperSubtitleAdapter(mainDrawer, style, this));
                    }else if(globalStyle.txtAniStyle==3) { // 卡点动画
                        mainDrawer.setAdapter(new KadianSubtitleAdapter(mainDrawer, style, this));
                    }else if(globalStyle.isHasKadianAni()) { // 卡点动画
                        mainDrawer.setAdapter(new KadianSubtitleAdapter(mainDrawer, style, this));
                    }else if(globalStyle.isHasTransitionAni()) {
                        mainDrawer.setAdapter(new TransitionSubtitleAdapter(mainDrawer, style, this));
                    }else {
                        mainDrawer.setAdapter(new DefaultSubtitleAdapter(mainDrawer, style, this));
                    }
                }
                if(globalStyle!=null&&globalStyle.showLineMode!=5&&!globalStyle.supportFreeMove){
                    if(globalStyle.baseLineType==0){
                        // Margins are fractions of the canvas height: multiplying by 600 and then
                        // by height/600 gives margin*height. For example, 0.1 on a 1920 canvas is
                        // 192. baseLineType 0 measures from the bottom, so the shift is upward.
                        this.offsetY=-scaleToCanvas(globalStyle.getMarginBottom()*600f,canvas.getHeight());
                    }else{
                        this.offsetY= scaleToCanvas(globalStyle.getMarginTop()*600f,canvas.getHeight());
                    }
                }
            }
        }
        // save() and restore() are paired under the same condition, so the offset only moves the
        // main subtitles and not the time, description and title drawn after them.
        if(offsetY!=0){
            canvas.save();
            canvas.translate(0,this.offsetY);
        }
        mainDrawer.drawAdapter(canvas, paint, frame);
        if(offsetY!=0){
            canvas.restore();
        }
        // Adapters are added in the order time, description, title.
        if (extraDrawer == null) {
            extraDrawer = new AniDrawEmpty(null);
            if (timeStyle != null) {
                extraDrawer.setAdapter(new VideoTimeAdapter(extraDrawer, timeStyle));
            }
            if (descStyle != null) {
                if (extraDrawer == null) {
                    extraDrawer = new AniDrawEmpty(null);
                }
                extraDrawer.setAdapter(new VideoTextAdapter(extraDrawer, descStyle));
            }
            if (titleStyle != null) {
                if (extraDrawer == null) {
                    extraDrawer = new AniDrawEmpty(null);
                }
                extraDrawer.setAdapter(new VideoTextAdapter(extraDrawer, titleStyle));
            }
        }
        if (extraDrawer != null) {
            extraDrawer.drawAdapter(canvas, paint, frame);
        }
    }

    public void prepare() {
        // styles is cleared first, so any early return leaves draw() with no section adapters.
        styles = null;
        // 判断特技是否为null,为null返回
        AV av = SceneManager.getInstance().getAV();
        if (av == null || context == null) return;
        String packageName = context.getApplicationInfo().packageName;
        // Only runs inside the listed application packages.
        if(!("com.example.studio".equals(packageName) || "com.example.editor".equals(packageName) || "com.example.subtitle.demo".equals(packageName))){
            return;
        }
        JSONObject avExtJSONObj = av.getExtraJson();
        globalStyle = SceneManager.getInstance().getGlobalSetStyle();
        if(!TextUtils.isEmpty(globalStyle.txtBgPath) && FileUtils.isFileExists(globalStyle.txtBgPath)){
            boolean is9PngPath = globalStyle.txtBgPath.endsWith(".9.png");
            if(is9PngPath){
                globalStyle.txtBgNineDrawable = NinePatchUtils.createNinePatchDrawable(context,globalStyle.txtBgPath);
            }else {
                globalStyle.txtBgBmp = ImageUtils.getBitmap(globalStyle.txtBgPath);
            }
        }
        // For txtAniStyle 162, the typing background replaces whatever background was loaded just
        // above.
        if(globalStyle.txtAniStyle==162&&!TextUtils.isEmpty(globalStyle.typingBgPath) && FileUtils.isFileExists(globalStyle.typingBgPath)){
            boolean is9PngPath = globalStyle.typingBgPath.endsWith(".9.png");
            if(is9PngPath){
                globalStyle.txtBgNineDrawable = NinePatchUtils.createNinePatchDrawable(context,globalStyle.typingBgPath);
            }else {
                globalStyle.txtBgBmp = ImageUtils.getBitmap(globalStyle.typingBgPath);
            }
        }
        if(globalStyle.shaderHashMap==null){
            globalStyle.shaderHashMap=new HashMap<>();
        }
        // The mask is turned off when its image file is missing.
        if(globalStyle.txtMaskShaderMode!=0&&(!FileUtils.isFileExists(globalStyle.txtMaskImgPath_1))){
            globalStyle.txtMaskShaderMode=0;
        }
        LogUtils.e("subtitles:"+globalStyle.toString());
        String strTitle      = getJsonString("key_video_title", avExtJSONObj);
        String strDesc       = getJsonString("key_video_desc",  avExtJSONObj);
        String strTime       = getJsonString("key_video_time",  avExtJSONObj);

        if(!TextUtils.isEmpty(strTitle)){
            titleStyle = com.android.anima.utils.JsonUtils.fromJson(strTitle, ShotImageCustStyle.class);
        }
        if(!TextUtils.isEmpty(strDesc)){
            descStyle = com.android.anima.utils.JsonUtils.fromJson(strDesc, ShotImageCustStyle.class);
        }
        if(!TextUtils.isEmpty(strTime)) {
            timeStyle = com.android.anima.utils.JsonUtils.fromJson(strTime, ShotImageCustStyle.class);
        }
        // Entry 0 of the shot image list and of the text style list is skipped, so section i reads
        // entry i+1. A list with one entry gives size 0 and no sections.
        int size = av.getShotImages().size()-1;
        styles = new ArrayList<>();
        for (int i=0;i<size;i++){
            ShotImage image = av.getShotImages().get(i+1);
            ShotImageTextStyle shotImageTextStyle = av.getShotImageTextStyleList().get(i + 1);
            ShotTxtAppStyle style = new ShotTxtAppStyle();
            style.sectionTxtIndex = i;
            style.cloneValue(shotImageTextStyle, true);
            if(globalStyle != null){
                style.cloneOnlyCustVale(globalStyle);
                // Outside mode 5, draw() applies the margin as a whole-canvas translate, so the
                // per-section margins are zeroed to avoid counting it twice.
                if(globalStyle.showLineMode!=5){
                    style.setMarginBottom(0);
                    style.setMarginTop(0);
                }else{
                    style.setVerticalAlign(globalStyle.getVerticalAlign());
                }
                style.cloneOnlyAppStyle(globalStyle);
            }
			// Every section shares this cache, and release() recycles and empties it.
			style.bmpCacheHm=this.bitmapCache;
            if(i==0&&globalStyle.isZhiShiDengOpen){
                style.isZhiShiDengOpen=true;
            }
            float startTimeS = image.getStartTimeS();
            float endTimeS = image.getEndTimeS();
            // Times are converted at 60 frames per second, one frame early, and clamped at 0. A
            // start of 2.0 s gives 119; a start of 0 s gives -1, which becomes 0.
            style.setTimeDelayFrame((int) (startTimeS * 60)-1);
            if(style.getTimeDelayFrame()<0){
                style.setTimeDelayFrame(0);
            }
            // A section from 2.0 s to 3.5 s gets 90 appear frames.
            style.setTimeAppearFrame((int) (( (endTimeS-startTimeS)) * 60));
            this.styles.add(style);
        }
        totalFrame = (int) (av.getTotalTimeS() * 60);
        //进出时间
        int stylesCount=this.styles.size();
        // Each section is shown until the next section's delay frame, and the last until
        // totalFrame. Appear frames that are missing or overrun are cut to that span. For example,
        // with totalFrame 600, delay 540 and appear 90, the appear becomes 60.
        for(int tstm1=0;tstm1<stylesCount;tstm1++){
            ShotTxtAppStyle tempShotTxtAppSty=this.styles.get(tstm1);
            if(tstm1==stylesCount-1){//如果是最后一个
                //没有设置进入时间，或者进入时间+延时时间>绘制完成时间
                if(tempShotTxtAppSty.getTimeAppearFrame()<=0||(tempShotTxtAppSty.getTimeDelayFrame()+tempShotTxtAppSty.getTimeAppearFrame()>totalFrame)){
                    tempShotTxtAppSty.setTimeAppearFrame(totalFrame-tempShotTxtAppSty.getTimeDelayFrame());
                }
                tempShotTxtAppSty.setTimeShowFrame(totalFrame-tempShotTxtAppSty.getTimeDelayFrame());
            }else{//不是最后一个
                ShotTxtAppStyle followAppSty=this.styles.get(tstm1+1);
                if(tempShotTxtAppSty.getTimeAppearFrame()<=0||(tempShotTxtAppSty.getTimeDelayFrame()+tempShotTxtAppSty.getTimeAppearFrame()>followAppSty.getTimeDelayFrame())){
                    tempShotTxtAppSty.setTimeAppearFrame(followAppSty.getTimeDelayFrame()-tempShotTxtAppSty.getTimeDelayFrame());
                }
                tempShotTxtAppSty.setTimeShowFrame(followAppSty.getTimeDelayFrame()-tempShotTxtAppSty.getTimeDelayFrame());
            }
        }
        // Rolling more than one line forces mode 1, except in mode 5.
        if(globalStyle.rollLineNum>1&&globalStyle.showLineMode!=5){
            globalStyle.showLineMode=1;
        }

        boolean isAutoTime=globalStyle.showLineMode==2;
        if(isAutoTime){
            //如果是自动偏移时间，则自动调整偏移时间，将每段字幕交叉显示
            int tstm2Sum=this.styles.size();
            for(int tstm2=0;tstm2<tstm2Sum;tstm2++){
                ShotTxtAppStyle tempShotTxtAppSty=this.styles.get(tstm2);
                // Even sections get mode 3 and odd sections mode 4, so consecutive sections
                // alternate.
                tempShotTxtAppSty.showLineMode=tstm2%2==0?3:4;
                ShotTxtAppStyle shangShotTxtAppSty=null;
                ShotTxtAppStyle xiaShotTxtAppSty=null;
                if(tstm2>0){
                    shangShotTxtAppSty=this.styles.get(tstm2-1);
                }
                if(tstm2<tstm2Sum-1){
                    xiaShotTxtAppSty=this.styles.get(tstm2+1);
                }
                if(shangShotTxtAppSty!=null){
                    //第一段字幕在第二段字幕中间
                    if(tstm2==1){
                        tempShotTxtAppSty.timeAdvanceShow=shangShotTxtAppSty.getTimeShowFrame();
                    }else{
                        tempShotTxtAppSty.timeAdvanceShow=shangShotTxtAppSty.getTimeShowFrame()/2;
                    }
                }
                if(xiaShotTxtAppSty!=null){
                    tempShotTxtAppSty.timeLastShow=xiaShotTxtAppSty.getTimeShowFrame()/2;
                }
            }
        }else if(globalStyle.txtAniStyle==3||globalStyle.txtAniStyle==2||globalStyle.txtAniStyle==4||globalStyle.isHasKadianAni()){
            int tstm4Sum=this.styles.size();
            for(int tstm4=0;tstm4<tstm4Sum;tstm4++){
                ShotTxtAppStyle tempShotTxtAppSty=this.styles.get(tstm4);
                ShotTxtAppStyle lastShotTxtAppSty=null;
                if(tstm4<tstm4Sum-1){
                    lastShotTxtAppSty=this.styles.get(tstm4+1);
                }
                // Stops at the first section with no word timings, and the sections after it keep
                // their times.
                if(tempShotTxtAppSty.getShotWordParams()==null||tempShotTxtAppSty.getShotWordParams().size()<=0){
                    break;
                }
                ShotWordParams fistShotWordParam1=tempShotTxtAppSty.getShotWordParams().get(0);
                if(tstm4==0){
                    if(tempShotTxtAppSty.getTimeDelayFrame()>0){
                        // If the first word starts less than 30 frames after the delay, the delay
                        // moves to 30 frames before the word, but not below 0. Appear grows by the
                        // same amount, so the end frame stays put. For example, delay 100 and a
                        // word at 110 give delay 80 and appear +20.
                        if(fistShotWordParam1.getCharStartFrame()>=tempShotTxtAppSty.getTimeDelayFrame()&&fistShotWordParam1.getCharStartFrame()-tempShotTxtAppSty.getTimeDelayFrame()<30){
                            float delayFra=fistShotWordParam1.getCharStartFrame()-30;
                            if(delayFra<0){
                                delayFra=0;
                            }
                            tempShotTxtAppSty.setTimeAppearFrame((int) (tempShotTxtAppSty.getTimeAppearFrame()+tempShotTxtAppSty.getTimeDelayFrame()-delayFra));
                            tempShotTxtAppSty.setTimeDelayFrame((int) delayFra);
                        }
                    }
                }
                // For the last section with word timings, free frames before the next delay (or
                // totalFrame) are added. The tail after the last word is topped up to 30 frames at
                // most. For example, a tail of 10 and a gap of 50 add 20.
                if(lastShotTxtAppSty==null||lastShotTxtAppSty.getShotWordParams()==null||lastShotTxtAppSty.getShotWordParams().size()<=0){//本段字幕是最后一段了
                    ShotWordParams nowShotWordParams=tempShotTxtAppSty.getShotWordParams().get(tempShotTxtAppSty.getShotWordParams().size()-1);
                    float extFrame=0f;
                    if(nowShotWordParams.getCharEndFrame()<tempShotTxtAppSty.getTimeDelayFrame()+tempShotTxtAppSty.getTimeAppearFrame()){
                        extFrame=(tempShotTxtAppSty.getTimeDelayFrame()+tempShotTxtAppSty.getTimeAppearFrame())-nowShotWordParams.getCharEndFrame();
                    }
                    float maxStartFrame=totalFrame;
                    if(lastShotTxtAppSty!=null){
                        maxStartFrame=lastShotTxtAppSty.getTimeDelayFrame();
                    }
                    float leftFrame=maxStartFrame-(tempShotTxtAppSty.getTimeDelayFrame()+tempShotTxtAppSty.getTimeAppearFrame());
                    if(leftFrame>0){
                        leftFrame=Math.max(0f, Math.min(leftFrame, 30-extFrame));
                    }else{
                        leftFrame=0;
                    }
                    tempShotTxtAppSty.setTimeAppearFrame((int) (tempShotTxtAppSty.getTimeAppearFrame()+leftFrame));
                    break;
                }
                ShotWordParams lastShotWordParams=tempShotTxtAppSty.getShotWordParams().get(tempShotTxtAppSty.getShotWordParams().size()-1);
                ShotWordParams nextFirstShotWordParams=lastShotTxtAppSty.getShotWordParams().get(0);
                float stay_num_frame_1=0f;//本行文字最后一个字到出现到消失的剩余帧数
                float stay_num_frame_2=0f;//下一行文字第一个字到出现到消失之间的剩余帧数
                float end_frame=tempShotTxtAppSty.getTimeDelayFrame()+tempShotTxtAppSty.getTimeAppearFrame();
                if(lastShotWordParams.getCharEndFrame()<end_frame){
                    stay_num_frame_1=end_frame-lastShotWordParams.getCharEndFrame();
                }
                if(nextFirstShotWordParams.getCharStartFrame()>lastShotTxtAppSty.getTimeDelayFrame()){
                    stay_num_frame_2=nextFirstShotWordParams.getCharStartFrame()-lastShotTxtAppSty.getTimeDelayFrame();
                }
                // Aims for 30 frames after this section's last word and 30 before the next
                // section's first word. Both are taken from the gap between the sections.
                if(end_frame<lastShotTxtAppSty.getTimeDelayFrame()&&(stay_num_frame_1<30||stay_num_frame_2<30)){//两行字之间有空隙,且有一端剩余帧数不足30
                    float delayFrame=lastShotTxtAppSty.getTimeDelayFrame()-end_frame;
                    float surplus=60-stay_num_frame_1-stay_num_frame_2;
                    // With tails 10 and 5 the surplus is 45, so a gap of 50 is enough. This appear
                    // grows by 20, and the next section starts 25 earlier with its appear grown by
                    // 25.
                    if(delayFrame>=surplus){//两行字之间的空隙大于60-stay_num_frame_1-stay_num_frame_2,则分别把stay_num_frame_1和stay_num_frame_2加到30
                        if(stay_num_frame_1<30){
                            tempShotTxtAppSty.setTimeAppearFrame((int) (tempShotTxtAppSty.getTimeAppearFrame()+(30-stay_num_frame_1)));
                        }
                        if(stay_num_frame_2<30){//下一个开始的时间提前
                            lastShotTxtAppSty.setTimeDelayFrame((int) (lastShotTxtAppSty.getTimeDelayFrame()-(30-stay_num_frame_2)));
                            lastShotTxtAppSty.setTimeAppearFrame((int) (lastShotTxtAppSty.getTimeAppearFrame()+(30-stay_num_frame_2)));
                        }
                    }else{//两行字之间的空隙小于60-stay_num_frame_1-stay_num_frame_2时
                        float zouHouTime_1=0f;
                        float zouHouTime_2=0f;
                        if(stay_num_frame_1>=30){
                            zouHouTime_1=0;
                            zouHouTime_2=Math.min(delayFrame,30-stay_num_frame_2);
                        }else if(stay_num_frame_2>=30){
                            zouHouTime_1=Math.min(delayFrame,30-stay_num_frame_1);
                            zouHouTime_2=0;
                        }else{//两个都小于30
                            // For example, a gap of 20 gives 10 to each side.
                            zouHouTime_1=delayFrame/2f;
                            zouHouTime_2=delayFrame/2f;
                        }
                        tempShotTxtAppSty.setTimeAppearFrame((int) (tempShotTxtAppSty.getTimeAppearFrame()+zouHouTime_1));
                        lastShotTxtAppSty.setTimeDelayFrame((int) (lastShotTxtAppSty.getTimeDelayFrame()-zouHouTime_2));
                        lastShotTxtAppSty.setTimeAppearFrame((int) (lastShotTxtAppSty.getTimeAppearFrame()+zouHouTime_2));
                    }
                }
            }
        }
        if(globalStyle.isZhiShiDengOpen&&this.styles.size()>0){//指示灯打开了
            // Each indicator light takes 75 frames, capped by the first section's delay. Two
            // lights give 150, and a delay of 100 caps it to 100.
            float zhiShiDengFra=globalStyle.zhiShiDengNum*75;
            ShotTxtAppStyle xiaShotTxtAppSty1=this.styles.get(0);
            xiaShotTxtAppSty1.timeAdvanceShow=(int) Math.min(xiaShotTxtAppSty1.getTimeDelayFrame(), zhiShiDengFra);
            //如果是自动时间轴向上位移，则后面的也要加上指示灯的时间
            if(isAutoTime){
                ShotTxtAppStyle xiaShotTxtAppSty2=null;
                if(this.styles.size()>1){
                    xiaShotTxtAppSty2=this.styles.get(1);
                }
                if(xiaShotTxtAppSty2!=null){
                    // Both sections then become visible at the same frame: delay2 minus this value
                    // equals delay1 minus the first section's advance.
                    xiaShotTxtAppSty2.timeAdvanceShow=xiaShotTxtAppSty1.timeAdvanceShow+xiaShotTxtAppSty2.getTimeDelayFrame()-xiaShotTxtAppSty1.getTimeDelayFrame();
                }
            }
        }
        if(globalStyle.keepRollUp){//保持字幕向上滚动时
            int styleCount=this.styles.size();
            for(int k=0;k<styleCount;k++){
                ShotTxtAppStyle tempShotTxtAppSty=this.styles.get(k);
                // Each section stays on screen until totalFrame.
                tempShotTxtAppSty.timeLastShow=this.totalFrame-tempShotTxtAppSty.getTimeDelayFrame()-tempShotTxtAppSty.getTimeAppearFrame();
            }
        }
        else if(globalStyle.showLineMode==1&&!isAutoTime&&globalStyle.rollLineNum>1){
            int styleCount=this.styles.size();
            int lastDelayFrane=0;
            for(int k=0;k<styleCount;k++){
                ShotTxtAppStyle tempShotTxtAppSty=this.styles.get(k);
                // Each section lingers 30 frames. From index rollLineNum on, it appears right
                // after the section rollLineNum places back ends. Before that, it appears at the
                // first section's visible start.
                tempShotTxtAppSty.timeLastShow=30;
                int shangIndx=k-globalStyle.rollLineNum;
                if(k>0){
                    if(shangIndx>=0){
                        ShotTxtAppStyle shangShotTxtAppSty=this.styles.get(shangIndx);
                        tempShotTxtAppSty.timeAdvanceShow=(int) (tempShotTxtAppSty.getTimeDelayFrame()-(shangShotTxtAppSty.getTimeDelayFrame()+shangShotTxtAppSty.getTimeAppearFrame()));
                    }else{
                        tempShotTxtAppSty.timeAdvanceShow=(int) (tempShotTxtAppSty.getTimeDelayFrame()-lastDelayFrane);
                    }
                }else{
                    // Records the first section's visible start frame, which the later sections
                    // within the first rollLineNum use.
                    lastDelayFrane=tempShotTxtAppSty.getTimeDelayFrame()-tempShotTxtAppSty.timeAdvanceShow;
                }
            }
        }
    }


    // 释放
    public void release() {
        if (mainDrawer != null) {
            mainDrawer.onDestroy();
            mainDrawer = null;
        }
        // Bitmaps are recycled and the shared cache is emptied, so later loads read from disk
        // again.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        if(globalStyle!=null){
            if(globalStyle.txtBgBmp!=null&&!globalStyle.txtBgBmp.isRecycled()){
                globalStyle.txtBgBmp.recycle();
                globalStyle.txtBgBmp=null;
            }
            HashMap<String, BitmapShader> shaderHashMap = globalStyle.shaderHashMap;
            if(shaderHashMap!=null){
                shaderHashMap.clear();
            }
        }
        if(bitmapCache.size()>0){
            for (Bitmap btp : bitmapCache.values()) {
                if(btp==null||btp.isRecycled()){
                    continue;
                }
                btp.recycle();
            }
            bitmapCache.clear();
        }

    }


    public float getOffsetY() {
        return offsetY;
    }
    //从缓存取图片,没有则从路径加载,文件不存在时加载资源图片
     public static Bitmap loadBitmap(HashMap<String,Bitmap> bitmapMap,String bitStr,int resId,String path){
       // Entries are keyed by bitStr only. Once a key is stored, later calls return that bitmap
       // whatever path or resId they pass.
       if(bitmapMap.containsKey(bitStr)){
           return bitmapMap.get(bitStr);
       }
       if(FileUtils.isFileExists(path)){
           Bitmap bitmap=ImageUtils.getBitmap(path);
           bitmapMap.put(bitStr,bitmap);
           return bitmap;
       }else{
           Bitmap bitmap=ImageUtils.getBitmap(resId);
           bitmapMap.put(bitStr,bitmap);
           return bitmap;
       }
    }

    /**
     * 获取封装在字段里的字符串
     * @param key    字段
     * @param jsonObject    json对象
     * @return 字段值,不存在或解析失败时返回空字符串
     */
    public static String getJsonString(String key, JSONObject jsonObject){
        // Returns "" when the key is absent or getString throws.
        String result = "";

        if(jsonObject.has(key)){
            try {
                result = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static float scaleToCanvas(float value,int targetSize){
        // 600 is the reference size. A value of 60 on a 1200 canvas gives 120.
        return value*targetSize/600;
    }

}
