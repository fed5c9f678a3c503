package com.brareto.route.provider.vip;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Shows the free-conch dialog that fits the user's VIP state at launch.
 */
public interface LauncherFreeConchProvider extends IProvider {

    void openDialog(boolean isVip, boolean freeConchBeforeVip, String userId, FragmentManager fm);
}
