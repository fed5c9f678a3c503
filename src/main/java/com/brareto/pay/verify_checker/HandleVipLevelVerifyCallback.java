/*
 * Adapts a verification result into VIP-specific callbacks. A pass becomes
 * onHandleVipSuccess(false). A not-enough-VIP-level failure attaches a headless fragment to the
 * host activity, and other failures go straight to onHandleVipFailed. The fragment resolves the
 * upgrade page route with ARouter, starts it for a result, and maps that result back to
 * onHandleVipSuccess(true) or to a CODE_VIP_LEVEL_NOT_ENOUGH failure. Subclasses supply only the
 * two abstract handlers.
 */
package com.brareto.pay.verify_checker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class HandleVipLevelVerifyCallback implements VerifyCallback {

    /**
     * Request code that ties the upgrade screen's result back to InnerFragment.onActivityResult;
     * any other request code is reported there as a failure.
     */
    private static final int REQ_VIP_CODE = 9987;

    private final AppCompatActivity activity;
    private final String moduleName;
    private final String functionName;

    /**
     * The empty module and function names are still forwarded as extras to the upgrade screen.
     */
    public HandleVipLevelVerifyCallback(AppCompatActivity activity){
        this(activity,"","");
    }

    public HandleVipLevelVerifyCallback(AppCompatActivity activity, String moduleName, String functionName) {
        this.activity = activity;
        this.moduleName=moduleName;
        this.functionName=functionName;
    }

    @Override
    public void onPassed() {
        onHandleVipSuccess(false);
    }

    @Override
    public void onFailed(int code, String reason) {
        // Only this code starts the upgrade flow; every other failure code, including free-chance
        // and network failures, is passed to onHandleVipFailed unchanged.
        if(code==CODE_VIP_LEVEL_NOT_ENOUGH){//会员等级不足
            InnerFragment fragment = new InnerFragment();
            fragment.callback = this;
            // commitAllowingStateLoss lets the fragment be added even after the activity has saved
            // its state, at the cost of the transaction being dropped if that state is later
            // restored.
            activity.getSupportFragmentManager().beginTransaction()
                    .add(fragment, "HandleVipLevelVerifyCallback")
                    .commitAllowingStateLoss();
        } else {
            onHandleVipFailed(code, reason);
        }
    }

    /**
     *处理会员升级回调
     * @param upgrade 如果是升级会员，成功后的回调
     */
    public abstract void onHandleVipSuccess(boolean upgrade);

    public abstract void onHandleVipFailed(int code, String failReason);

    public static class InnerFragment extends Fragment {
        /**
         * Set right after construction in onFailed; a fragment recreated by the system through its
         * no-argument constructor has no callback, so both lifecycle methods return early.
         */
        private HandleVipLevelVerifyCallback callback;

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            if (callback == null) return;

            // Fallback channel: if any of the four caught reflection exceptions occurs below, the
            // value stays "test".
            String channel = "test";
            try {
                Class<?> createClass = Class.forName("com.syriRa.VCore.base.BaseApplication");
                Method getChannel = createClass.getMethod("getChannel");
                Object object= getChannel.invoke(null);
                channel= (String) object;
            } catch (NoSuchMethodException|ClassNotFoundException|InvocationTargetException|IllegalAccessException e) {
            }
            Postcard postcard = ARouter.getInstance().build("/vip/vip202206");
            // completion fills in the postcard's destination class from the route table, so a
            // plain Intent can be built and started for a result.
            LogisticsCenter.completion(postcard);

            Intent intent=new Intent(callback.activity, postcard.getDestination());
            intent.putExtra("userId", DataCenter.getInstance().create(UserDataInterface.class).getUserInfo().getId());
            intent.putExtra("channel", channel);
            intent.putExtra("moduleName", callback.moduleName);
            intent.putExtra("functionName", callback.functionName);
            intent.putExtra("makeType", "");
            intent.putExtra("needVipLevel", 11);
            // Started from the fragment, so the result is delivered to this fragment's
            // onActivityResult rather than to the activity's.
            startActivityForResult(intent, REQ_VIP_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (callback == null) return;

            // Both conditions must hold; a canceled upgrade screen or a different request code
            // reports failure.
            if (requestCode == REQ_VIP_CODE && resultCode == Activity.RESULT_OK) {
                callback.onHandleVipSuccess(true);
            } else {
                callback.onHandleVipFailed(CODE_VIP_LEVEL_NOT_ENOUGH, "取消开通会员");
            }
        }
    }
}
