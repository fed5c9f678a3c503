/*
 * Reports which host application the code runs in by comparing the current package name with fixed
 * package strings. All five flags are computed once, when the class is initialized and InnerInit
 * is built, and the public methods only return those cached values. The package name must
 * therefore already be obtainable from AppUtils at first use, and later changes are not seen.
 */
package com.brareto.utils_standard.util;

/**
 * 根据当前应用包名判断所在的 app
 */

public class ModuleAppUtil {

    private static InnerInit mInitInstance = new InnerInit();

    /**
     * 目前处于主 APP 中
     */
    public static boolean isInMainApp() {
        return mInitInstance.IsInMainApp;
    }

    /**
     * 是否是 moxiu app
     */
    public static boolean isMoXiuApp() {
        return mInitInstance.isMoXiuApp;
    }

    /**
     * 是否是美册的 app
     */
    public static boolean isBraretoApp() {
        return mInitInstance.isBraretoApp;
    }

    /**
     * 是否是 ss app
     */
    public static boolean isSSApp() {
        return mInitInstance.isSSApp;
    }
    public static boolean isBookApp() {
        return mInitInstance.isBookApp;
    }


    private static class InnerInit {
        public boolean IsInMainApp;
        public boolean isMoXiuApp;
        public boolean isBraretoApp;
        public boolean isSSApp;
        public boolean isBookApp;

        public InnerInit() {
            // Inside InnerInit these calls resolve to its own static methods, not to the outer
            // getters, which would read mInitInstance before it is assigned.
            IsInMainApp = isInMainApp();
            isMoXiuApp = isMoXiuApp();
            isBraretoApp = isBraretoApp();
            isSSApp = isSSApp();
            isBookApp = isBookApp();
        }

        public static boolean isInMainApp() {
            // True when any one of the four package checks matches; each check asks AppUtils for
            // the package name again.
            return ModuleAppUtil.InnerInit.isMoXiuApp() || ModuleAppUtil.InnerInit.isBraretoApp() || ModuleAppUtil.InnerInit.isSSApp() || ModuleAppUtil.InnerInit.isBookApp();
        }

        public static boolean isMoXiuApp() {
            return "com.syriRa.moshow".equals(AppUtils.getAppPackageName());
        }

        public static boolean isSSApp() {
            return "com.brareto.ssvideo".equals(AppUtils.getAppPackageName());
        }
        public static boolean isBookApp() {
            return "com.catalog.variousbook".equals(AppUtils.getAppPackageName()) || "com.pisidaier.creations".equals(AppUtils.getAppPackageName());
        }
        public static boolean isBraretoApp() {
            return "com.syriRa.VCore".equals(AppUtils.getAppPackageName());
        }
    }

}
