package com.brareto.route.provider.vip;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The main module, reached from the VIP pages at "/app/to_main".
 */
public interface MainFromVipProvider extends IProvider {

    /**
     * Reloads the user's VIP state after it changed.
     */
    void refreshVipInfo();
}
