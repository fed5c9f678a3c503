/*
 * Shows a free-use banner and tracks the remaining free count for one function id. init fetches
 * the cost list, stores the first entry and its remain_count, reports the count through
 * IRemainCount and refreshes the banner. useFreeCount then asks the server to spend one use and
 * takes the new count from the response. The banner is visible only while the count is positive
 * and the user has not closed it, so init must run before useFreeCount has a function id to work
 * with.
 */
package com.brareto.pay.verify_checker;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.network.template.result.MainListSubscriber;
import com.brareto.pay.databinding.PayLayoutFreeBinding;
import com.brareto.pay.model.ResponseSalesModel;
import com.brareto.pay.net.PayInterface;
import com.brareto.utils_standard.util.TimeCount;

import java.util.List;

/**
 * 免费组件
 */

public class FreeFuncCombine {
    public static final int VIP_UNCHECK = -1;     // 不校验VIP
    public static final String FUN_STORY_BOARD = "92";
    public static final String FUN_DEL_SUBTITLE_LOCAL = "87";
    public static final String FUN_DEL_SUBTITLE_NET = "88";
    public static final String FUN_VOICE_SPLITE = "72";

    public static final String FUN_DUP_VIDEO = "89";

    public static final String FUN_TEXT_CREATOR = "68";

    public static final String FUN_CROP_VIDEO = "91";

    public static final String FUN_ViDEO_ADD_SUBTITLE = "90";

    public static final String FUN_TI_CI_QI = "93";

    public static final String AI_DEL_SUBTITLE = "94";

    /**
     * Inflated without a parent in the constructor and hidden at first; the host must add
     * getView() to its own layout.
     */
    private PayLayoutFreeBinding binding;
    private AppCompatActivity activity;
    private String funcId;
    private ResponseSalesModel mItem;

    /**
     * Keeps the last successfully parsed count; it stays 0 until a server answer parses.
     */
    private int freeCount = 0;
    public FreeFuncCombine(AppCompatActivity activity) {
        this.activity = activity;
        binding = PayLayoutFreeBinding.inflate(LayoutInflater.from(activity));
        binding.getRoot().setVisibility(View.GONE);
    }

    public View getView(){
        return binding.getRoot();
    }

    /**
     * Null until init receives a non-empty list.
     */
    public ResponseSalesModel getItem() {
        return mItem;
    }

    public void init(String funcId, IRemainCount callBack) {
        this.funcId = funcId;
        Http.create(PayInterface.class, activity.getLifecycle())
                .getAiCostList(funcId)
                .subscribe(new MainListSubscriber<ResponseSalesModel>() {
                    @Override
                    protected void onResult(List<ResponseSalesModel> list) {
                        // A null or empty list does nothing: no callback and no banner change.
                        if (list != null && list.size() > 0) {
                            // mItem is stored before parsing, so a bad remain_count keeps the item
                            // but leaves freeCount at its previous value.
                            try {
                                mItem = list.get(0);
                                freeCount = Integer.parseInt(mItem.remain_count);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (callBack != null) callBack.remain(freeCount);
                            refreshFreeStatus();
                        }
                    }

                    @Override
                    public boolean handleException(NetworkException ex) {
                        // On a network failure, the callback still gets the current count, which
                        // is 0 if init never succeeded before.
                        if (callBack != null) callBack.remain(freeCount);
                        refreshFreeStatus();
                        return super.handleException(ex);
                    }

                    @Override
                    protected boolean canBodyEmpty() {
                        return true;
                    }
                });
    }

    public int getFreeCount() {
        return freeCount;
    }

    /**
     * Results passed to callBack: 0 when init has not set a function id, -1 when no free uses are
     * left, and the server's new count after a successful spend. A quick repeat click or a network
     * error calls nothing. For example, a count of 3 with a server answer of "2" reports 2 and
     * updates the banner text.
     */
    public void useFreeCount(IRemainCount callBack) {
        if (TextUtils.isEmpty(funcId)) {
            if (callBack != null) callBack.remain(0);
            return;
        }
        // Taps that TimeCount counts as too quick are dropped silently, without any callback.
        if (TimeCount.isQuickClick()) return;
        if (this.freeCount <= 0) {
            if (callBack != null) callBack.remain(-1);
            return;
        }

        Http.create(PayInterface.class).useAiCostFreeChance(funcId)
                .subscribe(new MainDataSubscriber<ResponseSalesModel>() {

                    @Override
                    protected void onResult(ResponseSalesModel freeModel) {
                        try {
                            FreeFuncCombine.this.freeCount = Integer.parseInt(freeModel.remain_count);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callBack != null) callBack.remain(getFreeCount());
                        refreshFreeStatus();
                    }

                    @Override
                    public boolean handleException(NetworkException ex) {
                        return super.handleException(ex);
                    }
                });
    }

    /**
     * The close button's selected state remembers a dismissal, so later refreshes keep the banner
     * hidden while the count is still positive. A count of 0 hides it regardless.
     */
    private void refreshFreeStatus() {
        if (getFreeCount() > 0) {
            binding.ivClose.setOnClickListener(v -> {
                binding.getRoot().setVisibility(View.GONE);
                binding.ivClose.setSelected(true);
            });
            binding.getRoot().setVisibility(binding.ivClose.isSelected() ? View.GONE : View.VISIBLE);
            binding.tvFree.setText("今日还有 " + getFreeCount() + " 次免费使用次数 ，别浪费啊！");
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }
    }


    /**
     * Receives the remaining free count; useFreeCount also sends 0 and -1 as the special cases
     * described there.
     */
    public interface IRemainCount {
        void remain(Integer remain);
    }
}
