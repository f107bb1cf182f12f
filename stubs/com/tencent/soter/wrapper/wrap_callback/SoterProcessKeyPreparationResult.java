// Stand-in for Tencent Soter (com.tencent.soter, not served): 0 when the keys are ready, 6 when the phone has no
// fingerprint enrolled.
package com.tencent.soter.wrapper.wrap_callback;

public class SoterProcessKeyPreparationResult {

    public final int errCode;

    public SoterProcessKeyPreparationResult(int errCode) {
        this.errCode = errCode;
    }

    @Override
    public String toString() {
        return "SoterProcessKeyPreparationResult{errCode=" + errCode + "}";
    }
}
