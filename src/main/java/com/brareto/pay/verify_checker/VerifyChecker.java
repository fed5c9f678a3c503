/*
 * Single-method contract: run a qualification check and report through the given callback.
 */
package com.brareto.pay.verify_checker;

public interface VerifyChecker {
    void checkQualification(VerifyCallback callback);
}
