/*
 * Drives three wheels in an inflated layout that together pick a time as minutes, seconds and
 * frames, capped at a stored maximum. setMaxTime stores the cap. setPicker looks up the wheels,
 * gives each a numeric range and starting item, and installs listeners. When the minute or second
 * wheel changes, the listeners narrow or widen the lower wheels so the cap cannot be passed. The
 * styling setters apply one value to all three wheels, and getTime joins the current items with
 * colons.
 */
package com.brareto.de_duplicate.view.picker;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.brareto.de_duplicate.R;

public class WheelTime {
    private static final int DEFAULT_START_ITEM = 0;
    private View view;
    private WheelView wv_minutes;
    private WheelView wv_seconds;
    private WheelView wv_frames;
    private int gravity;
    private int textSize;
    /**
     * The cap on the selectable time. It is 0 until setMaxTime is called.
     */
    private int maxMinutes;
    private int maxSecond;
    private int maxFrame;

    public WheelTime(View view, int gravity, int textSize) {
        this.view = view;
        this.gravity = gravity;
        this.textSize = textSize;
    }

    public void setPicker(int minutes, int seconds, int frames) {
        setSolar(minutes, seconds, frames);
    }

    /**
     * Minutes range over 0..maxMinutes. For a cap of 2:05:30, a time of 1:x:y gives seconds and
     * frames 0..59, while a time of 2:05:y gives seconds 0..5 and frames 0..30.
     */
    private void setSolar(int minutes, int seconds, int frames) {
        wv_minutes = view.findViewById(R.id.min);
        wv_minutes.setAdapter(new NumericWheelAdapter(DEFAULT_START_ITEM, maxMinutes));//分钟范围
        wv_minutes.setCurrentItem(minutes);
        wv_minutes.setGravity(gravity);
        wv_seconds = view.findViewById(R.id.second);
        // Seconds are capped when the minute equals the maximum, or whenever maxMinutes is 0.
        if (maxMinutes != 0 && minutes != maxMinutes){
            wv_seconds.setAdapter(new NumericWheelAdapter(DEFAULT_START_ITEM, 59));// 秒
        }else{
            wv_seconds.setAdapter(new NumericWheelAdapter(DEFAULT_START_ITEM, maxSecond));// 秒
        }
        wv_seconds.setCurrentItem(seconds);
        wv_seconds.setGravity(gravity);
        wv_frames = view.findViewById(R.id.millisecond);
        // Frames are capped only when the cap is 0:00 or when the minutes and seconds both sit
        // exactly at the cap.
        if ((maxMinutes == 0 && maxSecond ==0) || (maxMinutes == minutes && maxSecond == seconds)){
            wv_frames.setAdapter(new NumericWheelAdapter(DEFAULT_START_ITEM, maxFrame));// 帧
        }else{
            wv_frames.setAdapter(new NumericWheelAdapter(DEFAULT_START_ITEM, 59));// 帧
        }
        wv_frames.setCurrentItem(frames);
        wv_frames.setGravity(gravity);
        //滚轮变化监听事件
        wv_minutes.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                // At the last minute, seconds reset to 0 before being narrowed. The following
                // check therefore narrows frames only when maxSecond is 0.
                if (index == maxMinutes) {
                    wv_seconds.setCurrentItem(0);
                    wv_seconds.setAdapter(new NumericWheelAdapter(DEFAULT_START_ITEM, maxSecond));// 秒
                    if (wv_minutes.getCurrentItem() == maxMinutes && wv_seconds.getCurrentItem() == maxSecond) {
                        wv_frames.setCurrentItem(0);
                        wv_frames.setAdapter(new NumericWheelAdapter(DEFAULT_START_ITEM, maxFrame));// 帧
                    } else {
                        wv_frames.setAdapter(new NumericWheelAdapter(DEFAULT_START_ITEM, 59));// 帧
                    }
                } else {
                    // Below the last minute, both lower wheels widen to 0..59 and keep their
                    // current items.
                    wv_seconds.setAdapter(new NumericWheelAdapter(DEFAULT_START_ITEM, 59));// 秒
                    wv_frames.setAdapter(new NumericWheelAdapter(DEFAULT_START_ITEM, 59));// 帧
                }


            }
        });

        wv_seconds.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Reads the minute wheel's current item, so the frame cap applies only at the
                // exact cap minute and second.
                if (wv_minutes.getCurrentItem() == maxMinutes && index == maxSecond) {
                    wv_frames.setCurrentItem(0);
                    wv_frames.setAdapter(new NumericWheelAdapter(DEFAULT_START_ITEM, maxFrame));// 帧
                } else {
                    wv_frames.setAdapter(new NumericWheelAdapter(DEFAULT_START_ITEM, 59));// 帧
                }
            }
        });

        wv_frames.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });
        // Runs after the adapters are set, using the text size given to the constructor.
        setContentTextSize();
    }

    private void setContentTextSize() {
        wv_frames.setTextSize(textSize);
        wv_frames.setTextSize(textSize);
        wv_minutes.setTextSize(textSize);
        wv_minutes.setTextSize(textSize);
        wv_seconds.setTextSize(textSize);
        wv_seconds.setTextSize(textSize);
    }

    /**
     * A null label leaves that wheel's label unchanged.
     */
    public void setLabels(String minute, String second, String frame) {
        if (minute != null) {
            wv_minutes.setLabel(minute);
        }
        if (second != null) {
            wv_seconds.setLabel(second);
        }
        if (frame != null) {
            wv_frames.setLabel(frame);
        }
    }

    public void setTextXOffset(int minutes, int seconds, int frames) {
        wv_minutes.setTextXOffset(minutes);
        wv_seconds.setTextXOffset(seconds);
        wv_frames.setTextXOffset(frames);
    }

    /**
     * 设置是否循环滚动
     *
     * @param cyclic 是否循环
     */
    public void setCyclic(boolean cyclic) {
        wv_frames.setCyclic(cyclic);
        wv_minutes.setCyclic(cyclic);
        wv_seconds.setCyclic(cyclic);
    }


    /**
     * Items are joined without padding, for example "2:5:30", which is the format timeToSecond
     * splits on colons.
     */
    public String getTime() {
        StringBuilder sb = new StringBuilder();
        sb.append(wv_minutes.getCurrentItem()).append(":").
                append(wv_seconds.getCurrentItem()).append(":").
                append(wv_frames.getCurrentItem());
        return sb.toString();
    }


    public View getView() {
        return view;
    }


    // ---------------------------------------------- 自定义参数 --------------------------------------
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {

        wv_minutes.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_seconds.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_frames.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    public void setDividerColor(int dividerColor) {
        wv_minutes.setDividerColor(dividerColor);
        wv_seconds.setDividerColor(dividerColor);
        wv_frames.setDividerColor(dividerColor);
    }

    public void setDividerType(WheelView.DividerType dividerType) {

        wv_minutes.setDividerType(dividerType);
        wv_seconds.setDividerType(dividerType);
        wv_frames.setDividerType(dividerType);
    }

    public void setTextColorCenter(int textColorCenter) {
        wv_minutes.setTextColorCenter(textColorCenter);
        wv_seconds.setTextColorCenter(textColorCenter);
        wv_frames.setTextColorCenter(textColorCenter);
    }

    public void setTextColorOut(int textColorOut) {
        wv_minutes.setTextColorOut(textColorOut);
        wv_seconds.setTextColorOut(textColorOut);
        wv_frames.setTextColorOut(textColorOut);
    }

    /**
     * 控制最下边的label文本是否跟随字体滚动效果
     *
     * @param center 是否只在中间显示label
     */
    public void isCenterLabel(boolean center) {
        wv_minutes.isCenterLabel(center);
        wv_seconds.isCenterLabel(center);
        wv_frames.isCenterLabel(center);
    }

    /**
     * 设置可见的item元素个数
     *
     * @param itemsVisibleCount 可见个数
     */
    public void setItemsVisible(int itemsVisibleCount) {
        wv_minutes.setItemsVisibleCount(itemsVisibleCount);
        wv_seconds.setItemsVisibleCount(itemsVisibleCount);
        wv_frames.setItemsVisibleCount(itemsVisibleCount);
    }

    public void setAlphaGradient(boolean alphaGradient) {
        wv_minutes.setAlphaGradient(alphaGradient);
        wv_seconds.setAlphaGradient(alphaGradient);
        wv_frames.setAlphaGradient(alphaGradient);
    }

    /**
     * Only stores the cap. It takes effect at the next setPicker call or wheel selection.
     */
    public void setMaxTime(int minutes, int seconds, int frames){
        this.maxMinutes = minutes;
        this.maxSecond = seconds;
        this.maxFrame = frames;
    }

}
