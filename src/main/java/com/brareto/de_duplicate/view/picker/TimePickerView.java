/*
 * Shows a three-wheel picker for minutes, seconds and frames, using a fixed rate of 60 frames per
 * second. initView inflates the layout and builds a WheelTime over it. setCurTime splits a
 * duration into upper bounds and a time into wheel positions. getTimeS reads the wheels back as a
 * "m:s:f" string and turns it into seconds.
 */
package com.brareto.de_duplicate.view.picker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.brareto.de_duplicate.R;

/**
 * 设置滚动选择时长的控件,可以设置滚动分、秒、帧
 */
public class TimePickerView extends LinearLayout {
    protected PickerOptions mPickerOptions;//通用设置属性
    private WheelTime wheelTime;//时间滚轮选择器
    /**
     * Converts between the frame wheel and fractions of a second.
     */
    private final int FRAME_PER_SECOND = 60;

    public TimePickerView(Context context) {
        super(context);
        initView(context);
    }

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mPickerOptions = new PickerOptions(2);
        mPickerOptions.label_minutes = "分";
        mPickerOptions.label_seconds = "秒";
        mPickerOptions.textColorCenter = Color.WHITE;
        // Makes the wheel background and dividers fully transparent.
        mPickerOptions.bgColorWheel = 0x00000000;
        mPickerOptions.dividerColor = 0x00000000;
        mPickerOptions.lineSpacingMultiplier = 2.2f;
        // The inflated layout is attached to this view, so root is this view.
        ViewGroup root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dup_layout_pickerview_time, this);
        LinearLayout timepickerView = root.findViewById(R.id.timepicker);
        timepickerView.setBackgroundColor(mPickerOptions.bgColorWheel);
        initWheelTime(timepickerView);
    }

    /**
     * 初始化滚轮属性
     */
    private void initWheelTime(LinearLayout timepickerView) {
        wheelTime = new WheelTime(timepickerView, mPickerOptions.textGravity, mPickerOptions.textSizeContent);
        // setPicker must run before the other setters, because it is what looks up the wheel views
        // they use.
        wheelTime.setPicker(0, 0, 0);//初始化一下给默认值
        wheelTime.setLabels(mPickerOptions.label_minutes, mPickerOptions.label_seconds, "");
        wheelTime.setTextXOffset(mPickerOptions.x_offset_minutes, mPickerOptions.x_offset_seconds, 0);
        wheelTime.setAlphaGradient(mPickerOptions.isAlphaGradient);
        wheelTime.setCyclic(mPickerOptions.cyclic);// 设置是否循环滚动
        wheelTime.setDividerColor(mPickerOptions.dividerColor);
        wheelTime.setDividerType(mPickerOptions.dividerType);
        wheelTime.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheelTime.setTextColorOut(mPickerOptions.textColorOut);
        wheelTime.setTextColorCenter(mPickerOptions.textColorCenter);
        wheelTime.isCenterLabel(mPickerOptions.isCenterLabel);
        wheelTime.setItemsVisible(mPickerOptions.itemsVisibleCount);
    }

    /***
     * 返回当前选项时间字符串，格式为 分:秒:帧
     */
    public String getData() {
        return wheelTime.getTime();
    }

    /**
     * 返回当前选项时间对应的秒数，结果精确到帧
     */
    public float getTimeS() {
        return timeToSecond(getData());
    }

    /**
     * 将 分:秒:帧 格式的时间字符串转为秒值,结果精确到帧
     */
    private float timeToSecond(String time) {
        // For example, "1:30:15" gives 60 + 30 + 15/60 = 90.25 seconds.
        String[] times = time.split(":");

        float second = Float.parseFloat(times[0]) * 60;
        second += Float.parseFloat(times[1]);
        second += Float.parseFloat(times[2]) / FRAME_PER_SECOND;
        return second;
    }

    /**
     * 设置选择项到指定时间，
     *
     * @param time 当前时间
     * @param duration 总时长
     */
    public void setCurTime(float time, float duration) {
        // Hours are discarded. A duration of 125.5 gives a maximum of 2 minutes, 5 seconds and
        // 0.5*60 = 30 frames.
        float Maxduration = duration % 3600;
        // The bounds are stored before setPicker, because setPicker builds the wheel ranges from
        // them.
        wheelTime.setMaxTime(
                (int) (Maxduration / 60),
                (int) (Maxduration % 60),
                (int) (((Maxduration % 1) * FRAME_PER_SECOND))
        );
        // The current time is split in the same way. Its values are not clamped to the maximum.
        float second = time % 3600;
        wheelTime.setPicker(
                (int) (second / 60),
                (int) (second % 60),
                (int) (((second % 1) * FRAME_PER_SECOND))
        );
    }

}
