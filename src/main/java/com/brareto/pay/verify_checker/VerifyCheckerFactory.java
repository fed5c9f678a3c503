/*
 * Static factory for the verification strategies: Alipay or WeChat payment, backend-configured
 * rules, coin or diamond balances, VIP level, local daily free chances, dubbing counts and free
 * counts. Each method only forwards its arguments to a checker constructor and fills defaults for
 * any it omits. Callers therefore depend only on the VerifyChecker interface.
 */
package com.brareto.pay.verify_checker;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

public class VerifyCheckerFactory {
    /**
     * Int type identifiers; none is referenced inside this class, so their meaning is set by the
     * callers and checkers that receive them.
     */
    public static final int TYPE_AE = 1;
    public static final int TYPE_FUNC = 2;
    public static final int TYPE_VOICE_ACTOR = 3;
    public static final int TYPE_MATERIAL = 4;
    public static final int TYPE_SCHOOL_COURSE = 5;
    public static final int TYPE_IMAGE_BEAUTY = 6;
    public static final int TYPE_VIDEO_EXTRACT = 49;

    public static VerifyChecker createByAlipay(Activity activity, String payInfo) {
        return new AlipayVerifyChecker(activity, payInfo);
    }

    public static VerifyChecker createByWechat(
            Context context,
            String payAppId,
            String partnerId,
            String prepayId,
            String nonceStr,
            String timeStamp,
            String sign
    ){
        return new WechatVerifyChecker(context, payAppId, partnerId, prepayId, nonceStr, timeStamp, sign);
    }

    public static VerifyChecker createByBackendConfig(
            int sourceType,
            String sourceId,
            FragmentManager fm,
            Lifecycle lifecycle
    ){
        // Defaults: allowSubType 0 and an empty makeType.
        return new BackendConfigVerifyChecker(sourceType, 0, sourceId, "", fm, lifecycle);
    }

    public static VerifyChecker createByBackendConfig(
            int sourceType,
            String sourceId,
            FragmentManager fm,
            Lifecycle lifecycle,
            int allowSubType,
            String makeType
    ){
        return new BackendConfigVerifyChecker(sourceType, allowSubType, sourceId, makeType, fm, lifecycle);
    }

    public static VerifyChecker createByBackendConfig(
            int sourceType,
            String sourceId,
            String saleMode,
            String saleModeDesc,
            FragmentManager fm,
            Lifecycle lifecycle
    ){
        BackendConfigVerifyChecker checker
                = new BackendConfigVerifyChecker(sourceType, 0, sourceId, "", fm, lifecycle);
        // The sale mode values are applied through setters after construction because the
        // constructor takes no parameters for them.
        checker.setSaleMode(saleMode);
        checker.setSaleModeDesc(saleModeDesc);
        return checker;
    }

    public static VerifyChecker createByCoin(
            boolean showChargeDialog,
            int allowSubType,
            int coinType,
            String makeType,
            FragmentManager fm
    ){
        // The constructor receives makeType in its fourth slot and an empty string in its fifth.
        return new CoinVerifyChecker(showChargeDialog, allowSubType, coinType, makeType, "", fm);
    }


    public static VerifyChecker createByCoin(
            boolean showChargeDialog,
            int allowSubType,
            int coinType,
            String sourceId,
            FragmentManager fm,
            String makeType
    ){
        return new CoinVerifyChecker(showChargeDialog, allowSubType, coinType, sourceId, makeType, fm);
    }

    /**
     * Differs from the previous overload only in the type of the last parameter, so a literal null
     * there does not compile because the call is ambiguous; pass a typed value.
     */
    public static VerifyChecker createByCoin(
            boolean showChargeDialog,
            int allowSubType,
            int coinType,
            String sourceId,
            FragmentManager fm,
            Boolean gouFandogu
    ){
        // makeType is fixed to an empty string, and the Boolean is forwarded as the constructor's
        // extra last argument.
        return new CoinVerifyChecker(showChargeDialog, allowSubType, coinType, sourceId, "", fm,gouFandogu);
    }

    public static VerifyChecker createByDiamond(
            int needCount,
            String makeType,
            FragmentManager fm,
            Lifecycle lifecycle,
            int moduleId,
            String funcName
    ){
        // The second constructor argument is fixed to 2 in both diamond overloads.
        return new DiamondVerifyChecker(needCount, 2, moduleId, makeType, funcName, fm, lifecycle);
    }

    public static VerifyChecker createByDiamond(
            int needCount,
            String makeType,
            FragmentManager fm,
            Lifecycle lifecycle
    ){
        // moduleId defaults to 0 and funcName to an empty string.
        return new DiamondVerifyChecker(needCount, 2, 0, makeType, "", fm, lifecycle);
    }


    public static VerifyChecker createByVipLevel(
            int needHigherOrEqualLevel,
            String userId,
            Lifecycle lifecycle
    ){
        // The level is a minimum: the checker passes when the user's level is greater than or
        // equal to it.
        return new VipLevelVerifyChecker(needHigherOrEqualLevel, userId, lifecycle);
    }

    public static VerifyChecker createByLocalFreeChance(
            int maxUseCount,
            String key
    ){
        // Counts are stored under key, so checkers built with the same key share one daily tally.
        return new LocalFreeChanceVerifyChecker(maxUseCount, key);
    }

    /**
     * slaveId is ignored; this overload only delegates to the three-argument version.
     */
    @Deprecated
    public static VerifyChecker createByDubCount(
            FragmentManager fm,
            Lifecycle lifecycle,
            String sourceId,
            int slaveId
    ){
        return createByDubCount(fm, lifecycle, sourceId);
    }

    public static VerifyChecker createByDubCount(
            FragmentManager fm,
            Lifecycle lifecycle,
            String sourceId
    ){
        return new DubCountVerifyChecker(fm, lifecycle, sourceId);
    }


    public static VerifyChecker createByFreeCount(
            Lifecycle lifecycle,
            String key
    ){
        // Arguments are passed as key then lifecycle, the reverse of this method's order.
        return new FreeCountVerifyChecker(key, lifecycle);
    }

}
