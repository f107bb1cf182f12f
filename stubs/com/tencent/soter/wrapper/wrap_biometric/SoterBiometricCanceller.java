// Stand-in for Tencent Soter (com.tencent.soter, not served): stops a fingerprint authentication.
package com.tencent.soter.wrapper.wrap_biometric;

import android.os.CancellationSignal;

public class SoterBiometricCanceller {

    private CancellationSignal signalObj = new CancellationSignal();

    public CancellationSignal getSignalObj() {
        return signalObj;
    }

    public void refreshCancellationSignal() {
        signalObj = new CancellationSignal();
    }

    public void asyncCancelBiometricAuthentication() {
        signalObj.cancel();
    }
}
