/*
 * Hosts the conch wallet page. It shows the balance split into charged and gifted conches, lists
 * packages through ConchComboAdapter, and offers a once-a-day free claim and a purchase flow.
 * onViewCreated wires the buttons and sets the claim button text from a date cached in
 * SharedPreferences per account, then starts the wallet and package requests. A successful claim
 * or purchase re-requests the wallet so the totals refresh; buying hands the selected package to
 * SelectPayTypeDialog and reacts to its success callback.
 */
package com.brareto.vip.conch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.DataCenter;
import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.exception.StatusCodeException;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.network.template.result.MainObjSubscriber;
import com.brareto.network.template.result.MainRawSubscriber;
import com.brareto.pay.model.ResponseCoinItemBean;
import com.brareto.pay.model.ResponseCurrency;
import com.brareto.pay.net.PayInterface;
import com.brareto.stats.Stats;
import com.brareto.stats.abs.PayStats;
import com.brareto.ui.dialog.LoadingDialogHolder;
import com.brareto.utils_standard.util.SPUtils;
import com.brareto.utils_standard.util.ToastUtils;
import com.brareto.vip.R;
import com.brareto.vip.databinding.VipFragmentConchBinding;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ConchFragment extends Fragment {
    private VipFragmentConchBinding binding;
    private LoadingDialogHolder loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.vip_fragment_conch,
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context no loading holder can be built, so the view is left without listeners
        // or data.
        if (getContext() == null) {
            return;
        }
        loading = new LoadingDialogHolder(getContext(), this);
        ConchComboAdapter adapter = new ConchComboAdapter();
        binding.remainTitle.setOnClickListener(v -> new ConchDescriptionDialog().show(getChildFragmentManager(), "hint"));
        // Reads the selection at click time instead of capturing an item, so it follows later
        // taps; buy ignores the null returned for an empty list.
        binding.buy.setOnClickListener(v -> buy(adapter.getSelectedItem()));
        binding.getFreeConch.setOnClickListener(v -> requestCheckIn());
        adapter.setOnSelectedListener(item -> {
            binding.selectHint.setText(item.desc);
        });
        String getFreeText;
        // Chosen from the local cache alone; no request is made to learn whether today's claim was
        // taken.
        if (checkTodayCheckIn()) {
            getFreeText = "明天再来";
        }else {
            getFreeText = "领取每日赠送美贝";
        }
        binding.getFreeConch.setText(getFreeText);
        binding.grid.setAdapter(adapter);
        requestWallet();
        requestConchCombo(adapter);
    }

    /**
     * 获取结果: M_d 即月份_天
     * @return 今天的日期字符串
     */
    private String getToday() {
        // Calendar.MONTH is zero-based, so 5 March yields "2_5"; the value is only compared for
        // equality with what saveTodayCheckIn stored.
        Calendar calendar = Calendar.getInstance();
        return String.format(Locale.getDefault(), "%d_%d", calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * @return true:今日已签到 false:今日未签到
     */
    private boolean checkTodayCheckIn() {
        String id = DataCenter.getInstance().create(UserDataInterface.class).getAccountId();
        // Keyed as "checkIn_<accountId>" in the "vip" preferences, so each account keeps its own
        // claim date; an account with no stored date reads as not claimed.
        String value = SPUtils.getInstance("vip").getString(String.format(Locale.getDefault(),
                "checkIn_%s", id), "");
        return TextUtils.equals(value, getToday());
    }

    /**
     * 保存当日签到日期, 本地进行一次缓存, 避免重复请求签到接口
     */
    private void saveTodayCheckIn() {
        String id = DataCenter.getInstance().create(UserDataInterface.class).getAccountId();
        SPUtils.getInstance("vip").put(String.format(Locale.getDefault(), "checkIn_%s", id),
                getToday());
    }

    private void requestWallet() {
        Http.create(PayInterface.class, getLifecycle()).getCurrency()
                .subscribe(new MainObjSubscriber<ResponseCurrency>() {
                    @Override
                    protected void onResult(ResponseCurrency result) {
                        binding.conchFromCharge.setText(result.conchFromCharge);
                        binding.conchFromGift.setText(result.conchFromFree);
                        binding.totalConch.setText(String.format(Locale.getDefault(), "%d",
                                result.getTotalConch()));
                    }
                });
    }

    private void requestConchCombo(ConchComboAdapter adapter) {
        Http.create(PayInterface.class, getLifecycle()).getBuyCurrencyList(4)
                .subscribe(new MainListSubscriber<ResponseCoinItemBean>() {
                    @Override
                    protected void onResult(List<ResponseCoinItemBean> result) {
                        // Replaces the adapter's list; because the selection index starts at 0,
                        // the first package is what buy uses until another is tapped.
                        adapter.setList(result);
                    }
                });
    }

    /**
     * 请求领取美贝接口
     */
    private void requestCheckIn() {
        // Checks the local cache first, so a repeat tap on the same day shows a toast instead of
        // calling the server.
        if (checkTodayCheckIn()) {
            ToastUtils.showLong("已经领取，请明天再来~");
            return;
        }
        loading.showProgressDialog(false);
        Http.create(PayInterface.class, getLifecycle()).checkIn(1)
                .subscribe(new MainRawSubscriber<MainBaseResult>() {
                    @Override
                    protected void onResult(MainBaseResult result) {
                        // On success the animation plays, the date is cached so later taps stop at
                        // the local check, and the wallet is re-fetched to show the new balance.
                        showFreeConchAnim();
                        saveTodayCheckIn();
                        binding.getFreeConch.setText("明天再来");
                        requestWallet();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        loading.dismissProgressDialog();
                    }

                    @Override
                    public boolean handleException(NetworkException e) {
                        // Any status-code error also caches today as claimed; only code "30101"
                        // changes the button text, and the base handler still processes every
                        // error.
                        if (e instanceof StatusCodeException) {
                            saveTodayCheckIn();
                            if (((StatusCodeException) e).getStatus().getCode().equals("30101")) {
                                binding.getFreeConch.setText("明天再来");
                            }
                        }
                        return super.handleException(e);
                    }
                });
    }

    /**
     * 赠送美贝动效
     */
    private void showFreeConchAnim() {
        Context context = getContext();
        // The response may arrive after the fragment is detached, in which case no animation is
        // built.
        if (context == null) {
            return;
        }
        APNGDrawable drawable = APNGDrawable.fromResource(context, R.raw.vip_free_conch_anim);
        binding.freeConchHint.setImageDrawable(drawable);
        // A loop limit of 1 plays the APNG once instead of repeating.
        drawable.setLoopLimit(1);
        drawable.start();
    }

    /**
     * 购买美贝
     * @param item 礼包
     */
    private void buy(ResponseCoinItemBean item) {
        if (item == null) {
            return;
        }
        SelectPayTypeDialog.getInstance(item.id, item.price,
                new SelectPayTypeDialog.OnRechargeListener() {
                    @Override
                    public void onSuccess() {
                        requestWallet();
                        PaySuccessDialog paySuccessDialog = new PaySuccessDialog();
                        paySuccessDialog.show(getChildFragmentManager(), "success");
                        // 回调告诉上一个页面更新内容
                        Activity activity = getActivity();
                        // Marks the host activity's result as RESULT_OK so the screen that opened
                        // it can refresh after a purchase.
                        if (activity != null) {
                            activity.setResult(Activity.RESULT_OK);
                        }
                        Bundle arguments = getArguments();
                        if (arguments != null) {
                            String from = arguments.getString("moduleName");
                            // Stats are sent only when arguments exist; if "moduleName" is absent,
                            // String.format writes "null" in its place.
                            uploadStats(from, item.price);
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                }).show(getFragmentManager());
    }

    private void uploadStats(String fun, String price) {
        // Joins source and price with an underscore, e.g. "home" and "6" give "home_6".
        String extra = String.format(Locale.getDefault(), "%s_%s", fun, price);
        Stats.create(PayStats.class).buyConchSuccess(extra);
    }
}
