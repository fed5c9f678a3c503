/*
 * Shows a full-screen, non-cancelable progress dialog for a compose operation. It has a circular
 * progress view capped at 100 and a tip line that a background Timer refreshes with a random entry
 * from a string array every 8 seconds. The Timer posts messages to a Handler, so the tip text
 * changes on the Handler's thread. Callers push progress through setProgress, can attach a cancel
 * callback that reveals the cancel icon, and can switch to an error state with setComposeError;
 * dismiss and cancel stop the Timer.
 */
package com.brareto.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brareto.ui.R;
import com.brareto.utils_standard.util.ModuleAppUtil;
import com.brareto.utils_standard.util.TimeCount;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CompoundDialog extends Dialog {

    private static final String TAG = "CompoundDialog";
    private TextView txt2;
    private TextView tv_timer;
    private TextView tv_desc_1;
    private long beginMs ;
    private long endMs ;
    private int useTime ;
    private CircleProgressView cpv_progress;
    private TextView tvTip;
    private Timer timer;
    private ImageView iv_cancel;
    private ImageView iv_error;
    private final String[] tips;

    public CompoundDialog(Context context) {
        super(context, R.style.ui_Dialog_Fullscreen);
        // Loaded before init because the timer task started there fires immediately and the
        // handler indexes this array; an empty array would make nextInt throw.
        tips = context.getResources().getStringArray(R.array.ui_tip_compound);
        init();
    }

    /**
     * The no-argument Handler binds to the looper of the thread constructing the dialog, which
     * lets the Timer's background thread change the TextView by sending messages here.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                Random random = new Random();
                int index = random.nextInt(tips.length);
                tvTip.setText(tips[index]);
            }
            super.handleMessage(msg);
        }
    };
    private Animation in ;
    private Animation out ;
    private void init() {
        setContentView(R.layout.ui_dialog_compound);

        cpv_progress = findViewById(R.id.cpv_progress);
        // Progress runs out of 100, matching the clamp in setProgress.
        cpv_progress.setMaxProgress(100.f);
        tv_timer = findViewById(R.id.tv_timer);
        tv_timer.setVisibility(View.GONE);
        tv_desc_1 = findViewById(R.id.tv_desc_1);
        txt2 = findViewById(R.id.txt2);
        tvTip = findViewById(R.id.tv_tip);
        iv_cancel = findViewById(R.id.iv_cancel);
        iv_error = findViewById(R.id.iv_error);
        timer = new Timer();
        in = new AlphaAnimation(0.0f,1.0f);
        in.setDuration(1000);
        out = new AlphaAnimation(1f,0.0f);
        out.setDuration(1000);
        // Chains the one-second fade-out into the one-second fade-in on the tip view.
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvTip.startAnimation(in);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        };
        // A delay of 0 shows a first tip at once, then a new random pick every 8000 ms; picks can
        // repeat the same tip.
        timer.schedule(task, 0, 8000);
        // The back key does not close the dialog; only the cancel icon or calling code can.
        setCancelable(false);

        // init runs from the constructor before any setter, so the icon's visibility is normally
        // set by setCancelComposeCallBack.
        if (mCancelCallBack != null) {
            iv_cancel.setVisibility(View.VISIBLE);
        }
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimeCount.isFastClick()){
                    return;
                }
                // With a callback the caller decides what happens; without one the icon closes the
                // dialog directly.
                if (mCancelCallBack != null) {
                    mCancelCallBack.cancelCompose();
                } else {
                    dismiss();
                }
            }
        });

        if(ModuleAppUtil.isBookApp()){
            tvTip.setVisibility(View.GONE);
            tvTip.clearAnimation();
        }
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    public void dismiss() {
        // Errors while dismissing are swallowed, and the timer is cancelled even if the dialog was
        // not showing. A cancelled Timer takes no new tasks and init is the only place one is
        // created, so tips stop after the first dismiss.
        if (isShowing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
            }
        }
        if (timer != null){
            timer.cancel();
        }
    }

    private void myAlertDialog() {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getContext());
        normalDialog.setMessage("合成成功，用时：" + secondToTime(useTime));
        normalDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // 显示
        normalDialog.setCancelable(false).show();
    }

    @Override
    public void cancel() {
        if(timer != null){
            timer.cancel();
        }
        if (isShowing()) {
            try {
                super.cancel();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Values over 100 are clamped, so 130 shows a full ring; values below 0 pass through
     * unchanged.
     */
    public void setProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        }
        cpv_progress.setProgress(progress);
    }

    /**
     * Splits seconds into days, hours, minutes and seconds: 90061 gives 1 day 1 hour 1 minute 1
     * second, while 3661 drops the day part and gives 1 hour 1 minute 1 second.
     */
    private String secondToTime(long second) {
        long day = second /86400;
        long hour = second %86400/3600;
        long minute = second % 3600/60;
        long seconds = second % 60;

        if(day > 0){
            return day+"天"+hour+"小时"+minute+"分"+seconds+"秒";
        }else{
            return hour+"小时"+minute+"分"+seconds+"秒";
        }

    }

    public interface CancelCallBack {
        boolean cancelCompose();
    }

    private CancelCallBack mCancelCallBack;

    /**
     * 设置取消回调，有回调就显示取消按钮
     */
    public void setCancelComposeCallBack(CancelCallBack callBack) {
        // The views exist once the constructor returns, so calling this afterwards shows the icon,
        // and a null callback hides it.
        this.mCancelCallBack = callBack;
        if (iv_cancel != null) {
            iv_cancel.setVisibility(callBack != null ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clearing the callback makes the cancel icon fall back to plain dismiss; the progress ring is
     * swapped for the error icon and an interruption message.
     */
    public void setComposeError(){
        mCancelCallBack = null;
        if (iv_cancel != null) {
            tv_desc_1.setText("视频生成中断");
            cpv_progress.setVisibility(View.GONE);
            iv_error.setVisibility(View.VISIBLE);
            iv_cancel.setVisibility(View.VISIBLE);
        }
    }
}
