/*
 * Charges a gold-coin price through GoldCoinPayDlg and maps the dialog's outcome onto a
 * VerifyCallback. A price of zero or less passes immediately without showing anything. Otherwise
 * the dialog is shown, and its paySuccess or payFailed later becomes onPassed or onFailed(3, "").
 * The two constructors differ only in needShowToVip, which the shorter one leaves at true.
 */
package com.brareto.pay.verify_checker;

import androidx.fragment.app.FragmentManager;

import com.brareto.pay.coin.GoldCoinPayDlg;
import com.brareto.pay.coin.OnCoinPayCallback;

/**
 * 使用金币验证
 */
public class CoinVerifyChecker implements VerifyChecker {
    private final boolean          supportAd;
    private final int              funType;
    private final String           itemId;
    private final String           materialId;
    private final int              payCoin;
    private final FragmentManager  fragmentManager;
    /**
     * Forwarded to GoldCoinPayDlg.getInstance; only the seven-argument constructor changes it from
     * true.
     */
    private       Boolean needShowToVip = true;

    CoinVerifyChecker(
        boolean supportAd,
        int funType,
        int payCoin,
        String itemId,
        String materialId,
        FragmentManager fragmentManager
    ) {
        this.supportAd = supportAd;
        this.funType = funType;
        this.payCoin = payCoin;
        this.itemId = itemId;
        this.materialId = materialId;
        this.fragmentManager = fragmentManager;
    }

    CoinVerifyChecker(
        boolean supportAd,
        int funType,
        int payCoin,
        String itemId,
        String materialId,
        FragmentManager fragmentManager,
        boolean needShowToVip
    ) {
        this.supportAd = supportAd;
        this.funType = funType;
        this.payCoin = payCoin;
        this.itemId = itemId;
        this.materialId = materialId;
        this.fragmentManager = fragmentManager;
        this.needShowToVip = needShowToVip;
    }

    @Override
    public void checkQualification(VerifyCallback callback) {
        // Negative prices land here as well; for example, BackendConfigVerifyChecker passes a
        // parsed "-5" straight through, and it passes.
        if (payCoin <= 0) {
            callback.onPassed();
        } else {
            GoldCoinPayDlg dialog =
                GoldCoinPayDlg.getInstance(supportAd, funType, payCoin, itemId, materialId, needShowToVip, new OnCoinPayCallback() {
                    @Override
                    public void paySuccess() {
                        callback.onPassed();
                    }

                    @Override
                    public void payFailed() {
                        callback.onFailed(3, "");
                    }
                });
            // The dialog is shown under a fixed tag, and checkQualification returns at once; the
            // result arrives later through OnCoinPayCallback.
            dialog.show(fragmentManager, "coin pay dialog");
        }
    }
}
