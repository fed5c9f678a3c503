/*
 * Full-screen dialog fragment where the user enters an exchange code to redeem membership. Tapping
 * the exchange button trims the input and sends it through VipInterface3 while a loading dialog
 * shows. A successful result writes the returned level into the stored user info. The provider at
 * /app/to_main is then told to refresh its VIP display, and finally the caller's
 * OnExchangeListener is notified.
 */
package com.brareto.vip.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.bean.UserInfo;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.route.provider.vip.MainFromVipProvider;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.vip.R;
import com.brareto.vip.model.ResponseCDKEY;
import com.brareto.vip.net.VipInterface3;

public class ExchangeCDKEYDialog extends DialogFragment {

    private OnExchangeListener listener;

    public interface OnExchangeListener {
        void onExchangeSuccess();
    }

    /**
     * The listener is kept only in a plain field, not in the fragment arguments; the null check in
     * refreshUserVipInfo covers instances made without it.
     */
    public static ExchangeCDKEYDialog getInstance(OnExchangeListener listener) {
        ExchangeCDKEYDialog exchangeCDKEYDialog = new ExchangeCDKEYDialog();
        exchangeCDKEYDialog.listener = listener;
        return exchangeCDKEYDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built, for the no-title full-screen style
        // to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.vip_Dialog_Fullscreen3);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vip_dialog_person_cdkey, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditText keycode = view.findViewById(R.id.keycode);
        // The field is read at click time, so whatever text it holds when tapped is what gets
        // sent, minus surrounding whitespace.
        view.findViewById(R.id.exchange).setOnClickListener(v -> exchangeKeyCode(keycode.getText().toString().trim()));
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
    }

    private void exchangeKeyCode(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showLong("清输入兑换码");
            return;
        }
        // Without a context no loading dialog can be made, so the fragment closes instead; the
        // state-loss variant avoids failing if state was already saved.
        if (getContext() == null) {
            dismissAllowingStateLoss();
            return;
        }

        // The loading dialog is bound to the view lifecycle owner and is hidden again in
        // onComplete.
        LoadingDialogHolder holder = new LoadingDialogHolder(getContext(), getViewLifecycleOwner());
        holder.showProgressDialog(false);
        Http.create(VipInterface3.class, getLifecycle())
                .exchangeCdkey(code)
                .subscribe(new MainDataSubscriber<ResponseCDKEY>() {
                    @Override
                    protected void onResult(ResponseCDKEY result) {
                        ToastUtils.showLong("兑换成功！");
                        refreshUserVipInfo(result.userLevel);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        holder.dismissProgressDialog();
                    }
                });
    }

    private void refreshUserVipInfo(String userLevel) {
        // Read, change and write back. The new level reaches the store only through setUserInfo,
        // which runs before the main module's provider is fetched by route, cast to
        // MainFromVipProvider and asked to refresh.
        UserInfo info = DataCenter.getInstance().create(UserDataInterface.class).getUserInfo();
        info.setUserLevel(userLevel);
        DataCenter.getInstance().create(UserDataInterface.class).setUserInfo(info);
        // 刷新VIP信息
        ((MainFromVipProvider) ARouter.getInstance().build("/app/to_main").navigation()).refreshVipInfo();

        if (listener != null) {
            listener.onExchangeSuccess();
        }
    }

}
