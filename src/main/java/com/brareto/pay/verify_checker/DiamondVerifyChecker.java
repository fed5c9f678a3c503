/*
 * Pays a diamond balance through a DiamondController and translates its result for a
 * VerifyCallback. The controller is built once in the constructor from the price, function type,
 * VIP level, item, material and fragment manager. checkQualification then calls pay with the
 * stored lifecycle. Success becomes onPassed and failure becomes onFailed(3, ""); a null callback
 * is skipped.
 */
package com.brareto.pay.verify_checker;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.brareto.pay.diamond.DiamondController;
import com.brareto.pay.diamond.OnDiamondPayCallback;

/**
 * 通过余额购买
 *
 */
public class DiamondVerifyChecker implements VerifyChecker{
    private final Lifecycle lifecycle;
    private final DiamondController controller;

    DiamondVerifyChecker(float diamondCount,
                         int funType,
                         int vipLevel,
                         String itemId,
                         String materialId,
                         FragmentManager fragmentManager, Lifecycle lifecycle){
        // One controller per checker, so repeated checkQualification calls reuse the same instance
        // and its state.
        controller = new DiamondController(diamondCount,funType,vipLevel,itemId,materialId,fragmentManager);
        this.lifecycle = lifecycle;
    }

    @Override
    public void checkQualification(VerifyCallback callback) {
        controller.pay(lifecycle, new OnDiamondPayCallback() {
            @Override
            public void paySuccess() {
                if (callback != null){
                    callback.onPassed();
                }
            }

            @Override
            public void payFailed() {
                if (callback != null){
                    callback.onFailed(3,"");
                }
            }
        });
    }
}
