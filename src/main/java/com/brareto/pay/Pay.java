/*
 * Runs a chain of qualification checkers until one passes. verifyCheck reorders the array, then
 * check calls each checker in turn through a wrapping callback. The first onPassed ends the chain,
 * each onFailed moves on to the next index, and only the last checker's failure is reported.
 */
package com.brareto.pay;

import com.brareto.pay.verify_checker.LocalFreeChanceVerifyChecker;
import com.brareto.pay.verify_checker.VerifyCallback;
import com.brareto.pay.verify_checker.VerifyChecker;
import com.brareto.pay.verify_checker.VipLevelVerifyChecker;

import java.util.Arrays;

public final class Pay {

    public static void verifyCheck(VerifyChecker checker, VerifyCallback callback) {
        verifyCheck(new VerifyChecker[]{checker}, callback);
    }

    /**
     * Sorts the caller's array in place, so its order has changed after the call. An empty array
     * makes checkerList[0] throw ArrayIndexOutOfBoundsException.
     */
    public static void verifyCheck(VerifyChecker[] checkerList, VerifyCallback callback) {
        // VIP checkers first, then local free-chance checkers, others keep their place
        Arrays.sort(checkerList, (o1, o2) -> {
            if (o1 instanceof VipLevelVerifyChecker) return -1;
            if (o2 instanceof VipLevelVerifyChecker) return 1;
            if (o1 instanceof LocalFreeChanceVerifyChecker) return -1;
            if (o2 instanceof LocalFreeChanceVerifyChecker) return 1;
            return 0;
        });
        check(0, checkerList, callback);
    }

    private static void check(int index, VerifyChecker[] checkerList, VerifyCallback callback) {
        checkerList[index].checkQualification(new VerifyCallback() {
            @Override
            public void onPassed() {
                callback.onPassed();
            }

            @Override
            public void onFailed(int code, String msg) {
                // For example, with three checkers that all fail, indexes 0 and 1 pass control
                // onward, and only the code and msg from index 2 reach the caller.
                if (index == checkerList.length - 1) {
                    callback.onFailed(code, msg);
                } else {
                    check(index + 1, checkerList, callback);
                }
            }
        });
    }
}
