/*
 * Decides how a diamond-priced feature gets paid for. pay fetches the current diamond balance,
 * then checkDiamond does one of three things: reports success at once, shows the pay dialog, or
 * shows the recharge dialog. The constructor fixes the price, item and VIP details that the
 * dialogs receive.
 */
package com.brareto.pay.diamond;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.brareto.network.Http;
import com.brareto.network.template.result.MainObjSubscriber;
import com.brareto.pay.model.ResponseCurrency;
import com.brareto.pay.net.PayInterface;

public class DiamondController {
    private final float price;
    private final int funType;
    private final int vipLevel;
    private final String id;
    private final String vipDescription;
    private final FragmentManager fragmentManager;

    public DiamondController(float price, int funType, int vipLevel, String id, String vipDescription,
                             FragmentManager fragmentManager) {
        this.price = price;
        this.funType = funType;
        this.vipLevel = vipLevel;
        this.id = id;
        this.vipDescription = vipDescription;
        this.fragmentManager = fragmentManager;
    }

    public void pay(Lifecycle lifecycle, OnDiamondPayCallback callback) {
        Http.create(PayInterface.class, lifecycle).getCurrency().subscribe(new MainObjSubscriber<ResponseCurrency>() {
            @Override
            protected void onResult(ResponseCurrency result) {
                checkDiamond(result.getDiamond(), callback);
            }
        });
    }

    private void checkDiamond(float remain, OnDiamondPayCallback callback) {
        // A zero or negative price is treated as free, so success is reported without any dialog.
        if (price <= 0) {
            callback.paySuccess();
            return;
        }
        // An equal balance is enough: with price 50, remain 50 opens the pay dialog, while remain
        // 30 opens the recharge dialog, which gets neither the id nor the callback.
        if (remain >= price) {
            DiamondPayDialog.getInstance(remain, price, funType, id, vipLevel, vipDescription, callback).show(fragmentManager);
        } else {
            DiamondRechargeDialog.getInstance(remain, price, funType, vipLevel, vipDescription).show(fragmentManager);
        }
    }
}
