/*
 * Maps the account balance response: gold coins and diamonds arrive as doubles and getters narrow
 * them, while the paid and free conch balances arrive as strings and are summed.
 */
package com.brareto.pay.model;

import com.google.gson.annotations.SerializedName;
import com.brareto.utils_standard.util.NumberUtils;

public class ResponseCurrency {

    @SerializedName("amount")
    private double goldCoin; // 金币

    /**
     * The cast truncates toward zero, so a balance of 12.9 reads as 12.
     */
    public int getGoldCoin() {
        return (int) goldCoin;
    }

    @SerializedName("amount2")
    private double diamond; // 钻石

    public float getDiamond() {
        return (float) diamond;
    }

    @SerializedName("amount4_pay")
    public String conchFromCharge; // 海螺

    @SerializedName("amount4_free")
    public String conchFromFree; // 海螺

    /**
     * Parses each conch string with 0 passed as the fallback value, then adds the two.
     */
    public int getTotalConch() {
        return NumberUtils.safeParse(conchFromFree, 0) + NumberUtils.safeParse(conchFromCharge, 0);
    }
}
