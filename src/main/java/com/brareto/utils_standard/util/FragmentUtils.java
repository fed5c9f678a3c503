package com.brareto.utils_standard.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Fragment transactions, committed allowing state loss.
 */
public class FragmentUtils {

    /**
     * 新增 fragment into {@code containerId}, tagged with its class name.
     */
    public static void add(FragmentManager fm, Fragment add, int containerId) {
        fm.beginTransaction()
                .add(containerId, add, add.getClass().getName())
                .commitAllowingStateLoss();
    }

    public static void show(Fragment show) {
        show.getParentFragmentManager().beginTransaction().show(show).commitAllowingStateLoss();
    }

    public static void hide(Fragment hide) {
        hide.getParentFragmentManager().beginTransaction().hide(hide).commitAllowingStateLoss();
    }
}
