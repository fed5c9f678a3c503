/*
 * Holds the animation settings of the sticker being edited, extending TxtTitleParams and carrying
 * the FieldMerge annotation. It stores one chosen value each for the enter, emphasize, transition
 * and out animation, plus move type, move speed, emphasize ratio and two timing offsets in
 * seconds. For paired transitions, nextRelateAniUuid holds one id string and preRelateAniUuidList
 * holds several. Each instance's own id comes from getUuid, which creates one on first read.
 * Setters store values as given, with no range checks.
 */
package com.brareto.sticker_controller;

import android.text.TextUtils;

import com.android.anima.model.TxtTitleParams;
import com.brareto.data_persistence.anno.FieldMerge;

import java.util.ArrayList;
import java.util.UUID;

/*
 * 当前编辑贴子，动画信息
 */
@FieldMerge
public class AnimateParam extends TxtTitleParams {
    /**
     * Enter values run from 0 to 26.
     */
    private int scribeAniType = SCRIBE_ENTER_ANI_HAND_DRAW; //默认手绘动画
    /**
     * The -1 default marks no emphasis; 0 is a real choice, SCRIBE_EMPHASIZE_ANI_A_TO_B, so 0 must
     * not be treated as none here.
     */
    private int scribeEmphasizeAniType = SCRIBE_EMPHASIZE_ANI_NONE; //强调动画，默认为无动画，由外部指定
    /**
     * With no initializer a new instance holds 0, which none of SCRIBE_TRANS_ANI_1 to
     * SCRIBE_TRANS_ANI_7 uses.
     */
    private int transAniType; //转场动画

    /**
     * Move kinds are numbered 1 to 11; the aniTypeMove field starts at 0, a value outside this
     * set.
     */
    public static final int MOVE_LEFT_MOVE_IN = 1;
    public static final int MOVE_RIGHT_MOVE_IN = 2;
    public static final int MOVE_LEFT_RIGHT_MOVE_IN = 3;
    public static final int MOVE_RIGHT_LEFT_MOVE_IN = 4;
    public static final int MOVE_TOP_MOVE_IN = 5;
    public static final int MOVE_BOTTOM_MOVE_IN = 6;
    public static final int MOVE_TOP_BOTTOM_MOVE_IN = 7;
    public static final int MOVE_BOTTOM_TOP_MOVE_IN = 8;
    public static final int MOVE_CENTER_BIG = 9;
    public static final int MOVE_CENTER_SMALL = 10;
    public static final int MOVE_SHAKING = 11;

    /**
     * A larger value means a slower move: QUICK is 20 and SLOW is 40.
     */
    private int timeRepeatForMove = MOVE_SPEED_NORMAL; //默认正常速度
    private int aniTypeMove = 0;
    private float leftTempTime;  //effector左侧边界到转场动画段左下顶点的时间,单位秒
    private float rightTempTime; //转场动画段右下顶点到effector右侧边界的时间,单位秒
    /**
     * Starts as an empty list rather than null, but setPreRelateAniUuidList can replace it with
     * any list, null included.
     */
    private ArrayList<String> preRelateAniUuidList = new ArrayList<>();

    /**
     * The default, MOVE_SPEED_NORMAL, is 30, midway between the quick and slow values.
     */
    public static final int MOVE_SPEED_QUICK = 20;
    public static final int MOVE_SPEED_NORMAL = 30;
    public static final int MOVE_SPEED_SLOW = 40;

    /**
     * Holds a SCRIBE_OUT_ANI_* value, whose none (-1) is not SCRIBE_LENS_OUT_ANI_NONE (0).
     */
    private int outAniType = SCRIBE_OUT_ANI_NONE; //贴纸出场动画
    /**
     * Emphasize values run from -1 to 12, with the SCRIBE_TRANS_ANI_* constants mixed in; both
     * sets reuse 1 to 7, so a number is read by the field it sits in, scribeEmphasizeAniType or
     * transAniType.
     */
    public static final int SCRIBE_EMPHASIZE_ANI_NONE = -1;
    public static final int SCRIBE_EMPHASIZE_ANI_A_TO_B = 0;
    public static final int SCRIBE_TRANS_ANI_1 = 1; //转场动画，拖影+接力动画
    public static final int SCRIBE_TRANS_ANI_2 = 2;
    public static final int SCRIBE_TRANS_ANI_3 = 3;
    public static final int SCRIBE_TRANS_ANI_4 = 4;
    public static final int SCRIBE_TRANS_ANI_5 = 5;
    public static final int SCRIBE_TRANS_ANI_6 = 6;
    public static final int SCRIBE_TRANS_ANI_7 = 7;
    public static final int SCRIBE_EMPHASIZE_ANI_EXTRUSION_EXPANSION = 1; //动画强调
    public static final int SCRIBE_EMPHASIZE_ANI_SWING_LEFT_AND_RIGHT = 2;
    public static final int SCRIBE_EMPHASIZE_ANI_PENDULUM = 3;
    public static final int SCRIBE_EMPHASIZE_ANI_WIPER = 4;
    public static final int SCRIBE_EMPHASIZE_ANI_HEARTBEAT = 5;
    public static final int SCRIBE_EMPHASIZE_ANI_ZOOM = 6;
    public static final int SCRIBE_EMPHASIZE_ANI_ENLARGE_SPRING = 7;
    public static final int SCRIBE_EMPHASIZE_ANI_NARROW_SPRING = 8;
    public static final int SCRIBE_EMPHASIZE_ANI_UP_DOWN = 9;
    public static final int SCRIBE_EMPHASIZE_ANI_TWINKLE = 10;
    public static final int SCRIBE_EMPHASIZE_ANI_FLIP_HORIZONTALLY = 11;
    public static final int SCRIBE_EMPHASIZE_ANI_VERTICAL = 12;
    //贴纸动画
    public static final int SCRIBE_ENTER_ANI_HAND_LEFT = 0; //手绘出现（左右）
    public static final int SCRIBE_ENTER_ANI_HAND_RIGHT = 1;
    public static final int SCRIBE_ENTER_ANI_HAND_DRAW = 2;
    public static final int SCRIBE_ENTER_ANI_HAND_DRAW2 = 3;
    public static final int SCRIBE_ENTER_ANI_NONE = 4; //无动画
    public static final int SCRIBE_ENTER_ANI_SHRINK = 5; //顶点放大，缩小
    public static final int SCRIBE_ENTER_ANI_EXPAND = 6; //顶点放小，放大
    public static final int SCRIBE_ENTER_ANI_FADE_IN = 7; //贴纸渐入
    public static final int SCRIBE_ENTER_ANI_LEFT_RIGHT = 8; //左右移入
    public static final int SCRIBE_ENTER_ANI_RIGHT_LEFT = 9; //反向
    public static final int SCRIBE_ENTER_ANI_TOP_BOTTOM = 10; //上下
    public static final int SCRIBE_ENTER_ANI_BOTTOM_TOP = 11; //下上
    public static final int SCRIBE_ENTER_ANI_BOUNCE_TOP = 12; //回弹，由下至上
    public static final int SCRIBE_ENTER_ANI_BOUNCE_BOTTOM = 13; //回弹，由上至下
    public static final int SCRIBE_ENTER_ANI_BOUNCE_LEFT = 14; //回弹，由右至左
    public static final int SCRIBE_ENTER_ANI_BOUNCE_RIGHT = 15; //回弹，由左至右
    public static final int SCRIBE_ENTER_ANI_ROTATE_EXPAND = 16; //旋转，由小变大
    public static final int SCRIBE_ENTER_ANI_ROTATE_SHRINK = 17; //旋转，由大变小
    public static final int SCRIBE_ENTER_ANI_ROTATE_FADE_IN = 18; //旋转渐入
    public static final int SCRIBE_ENTER_ANI_ROTATE_REVERSE_FADE_IN = 19; //反向
    public static final int SCRIBE_ENTER_ANI_MOVE_LEFT = 20; //移入
    public static final int SCRIBE_ENTER_ANI_MOVE_RIGHT = 21;
    public static final int SCRIBE_ENTER_ANI_MOVE_TOP = 22;
    public static final int SCRIBE_ENTER_ANI_MOVE_BOTTOM = 23;
    public static final int SCRIBE_ENTER_ANI_TXT_FADE_IN = 24; //文字渐入
    public static final int SCRIBE_ENTER_ANI_TXT_EXPAND = 25;
    public static final int SCRIBE_ENTER_ANI_AB_MOVE = 26;
    //出场动画
    public final static int SCRIBE_LENS_OUT_ANI_NONE = 0; //无动画
    public final static int SCRIBE_LENS_OUT_ANI_LEFT = 1; //左边移出
    public final static int SCRIBE_LENS_OUT_ANI_RIGHT = 2; //右边移出
    public final static int SCRIBE_LENS_OUT_ANI_TOP = 3; //上方移出
    public final static int SCRIBE_LENS_OUT_ANI_BOTTOM = 4; //下方移出
    public final static int SCRIBE_LENS_OUT_ANI_EXPAND_FADE_OUT = 5; //顶点放大并渐隐
    public final static int SCRIBE_LENS_OUT_ANI_SHRINK_FADE_OUT = 6; //顶点放小渐隐
    public final static int SCRIBE_OUT_ANI_NONE = -1; //无动画
    public final static int SCRIBE_OUT_ANI_HAND_LEFT = 0; //左侧手绘方式
    public final static int SCRIBE_OUT_ANI_HAND_RIGHT = 1;
    public final static int SCRIBE_OUT_ANI_HAND_DRAW = 2;
    public final static int SCRIBE_OUT_ANI_DIRECT_DISAPPEAR = 3;
    public final static int SCRIBE_OUT_ANI_SHRINK = 4; //缩小消失
    public final static int SCRIBE_OUT_ANI_EXPAND = 5; //放大消失
    public final static int SCRIBE_OUT_ANI_FADE_OUT = 6; //渐隐
    public final static int SCRIBE_OUT_ANI_LEFT_RIGHT = 7; //左右
    public final static int SCRIBE_OUT_ANI_RIGHT_LEFT = 8; //右左
    public final static int SCRIBE_OUT_ANI_TOP_BOTTOM = 9; //上下
    public final static int SCRIBE_OUT_ANI_BOTTOM_TOP = 10; //下上
    public final static int SCRIBE_OUT_ANI_ROTATE_EXPAND = 11; //旋转，由小变大
    public final static int SCRIBE_OUT_ANI_ROTATE_SHRINK = 12; //旋转，由大变小
    public final static int SCRIBE_OUT_ANI_ROTATE_FADE_OUT = 13; //旋转渐出
    public final static int SCRIBE_OUT_ANI_ROTATE_REVERSE_FADE_OUT = 14; //反向
    public final static int SCRIBE_OUT_ANI_MOVE_LEFT = 15; //移出
    public final static int SCRIBE_OUT_ANI_MOVE_RIGHT = 16;
    public final static int SCRIBE_OUT_ANI_MOVE_TOP = 17;
    public final static int SCRIBE_OUT_ANI_MOVE_BOTTOM = 18;
    /**
     * Defaults to 0.5 and, like every field here, is not clamped by its setter.
     */
    private float emphasizeRatio = 0.5f;

    /**
     * 常规贴纸使用，控制转场接力动画一对贴纸之间的关系
     */
    private String nextRelateAniUuid;

    public int getTransAniType() {
        return transAniType;
    }

    public void setTransAniType(int transAniType) {
        this.transAniType = transAniType;
    }

    public int getOutAniType() {
        return outAniType;
    }

    /**
     * Stores any int; the -1 default belongs to the SCRIBE_OUT_ANI_* set, yet a caller can pass a
     * lens-out value just as well.
     */
    public void setOutAniType(int outAniType) {
        this.outAniType = outAniType;
    }

    public String getNextRelateAniUuid() {
        return nextRelateAniUuid;
    }

    /**
     * Holds a single forward link, so setting another id replaces the old one, while preceding
     * links live in the list.
     */
    public void setNextRelateAniUuid(String nextRelateAniUuid) {
        this.nextRelateAniUuid = nextRelateAniUuid;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to it changes this instance's links.
     */
    public ArrayList<String> getPreRelateAniUuidList() {
        return preRelateAniUuidList;
    }

    /**
     * Keeps the passed reference, so later changes by the caller show through
     * getPreRelateAniUuidList.
     */
    public void setPreRelateAniUuidList(ArrayList<String> preRelateAniUuidList) {
        this.preRelateAniUuidList = preRelateAniUuidList;
    }

    /**
     * Null until setUuid or the first getUuid call.
     */
    private String uuid;

    /**
     * Creates the id lazily and keeps it: the first call on a fresh instance stores a random UUID
     * string, and each later call returns that same string until setUuid changes it.
     */
    public String getUuid() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so after setUuid(null)
        // or setUuid("") the next read produces a new, different id, and any copy of the old id
        // held elsewhere, such as in nextRelateAniUuid, no longer equals it.
        if (TextUtils.isEmpty(uuid)) {
            uuid  = UUID.randomUUID().toString();
        }
        return uuid;
    }

    /**
     * Stored as given; see getUuid for what an empty value leads to.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getScribeAniType() {
        return scribeAniType;
    }

    public void setScribeAniType(int scribeAniType) {
        this.scribeAniType = scribeAniType;
    }

    public int getScribeEmphasizeAniType() {
        return scribeEmphasizeAniType;
    }

    public void setScribeEmphasizeAniType(int scribeEmphasizeAniType) {
        this.scribeEmphasizeAniType = scribeEmphasizeAniType;
    }

    public int getTimeRepeatForMove() {
        return timeRepeatForMove;
    }

    /**
     * Takes any int, not only the three MOVE_SPEED_* values.
     */
    public void setTimeRepeatForMove(int timeRepeatForMove) {
        this.timeRepeatForMove = timeRepeatForMove;
    }

    public int getAniTypeMove() {
        return aniTypeMove;
    }

    public void setAniTypeMove(int aniTypeMove) {
        this.aniTypeMove = aniTypeMove;
    }

    public float getLeftTempTime() {
        return leftTempTime;
    }

    public void setLeftTempTime(float leftTempTime) {
        this.leftTempTime = leftTempTime;
    }

    public float getRightTempTime() {
        return rightTempTime;
    }

    public void setRightTempTime(float rightTempTime) {
        this.rightTempTime = rightTempTime;
    }

    public float getEmphasizeRatio() {
        return emphasizeRatio;
    }

    public void setEmphasizeRatio(float emphasizeRatio) {
        this.emphasizeRatio = emphasizeRatio;
    }
}
