// Stand-in for Tencent Soter (com.tencent.soter, not served): 0 with the signature, 1012 when the phone has no
// fingerprint, another code when the finger was not accepted.
package com.tencent.soter.wrapper.wrap_callback;

import com.tencent.soter.core.model.SoterSignatureResult;

public class SoterProcessAuthenticationResult {

    public final int errCode;
    public final SoterSignatureResult extData;

    public SoterProcessAuthenticationResult(int errCode, SoterSignatureResult extData) {
        this.errCode = errCode;
        this.extData = extData;
    }
}
