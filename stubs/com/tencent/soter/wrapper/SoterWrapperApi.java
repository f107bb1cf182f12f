// Stand-in for Tencent Soter (com.tencent.soter, not served), the phone's fingerprint hardware. The system
// property "soter.finger" says what the finger on the sensor does: "ok" (the default) is accepted, "fail" is
// not, "none" means the phone has no fingerprint enrolled. Results come on the main thread, as the sensor's do.
package com.tencent.soter.wrapper;

import android.os.Handler;
import android.os.Looper;

import com.tencent.soter.core.model.SoterSignatureResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessAuthenticationResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessCallback;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessKeyPreparationResult;
import com.tencent.soter.wrapper.wrap_task.AuthenticationParam;

import java.util.UUID;

public class SoterWrapperApi {

    /** the id of the enrolled fingerprint */
    private static final String FINGER_ID = UUID.randomUUID().toString();

    private static String finger() {
        return System.getProperty("soter.finger", "ok");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void prepareAuthKey(SoterProcessCallback<SoterProcessKeyPreparationResult> callback, boolean appKeyAsync,
                                      boolean authKeyRegen, int scene, Object authKeyNet, Object appKeyNet) {
        int code = finger().equals("none") ? 6 : 0;
        post(() -> callback.onResult(new SoterProcessKeyPreparationResult(code)));
    }

    public static void requestAuthorizeAndSign(SoterProcessCallback<SoterProcessAuthenticationResult> callback, AuthenticationParam param) {
        String finger = finger();
        if (finger.equals("none")) {
            post(() -> callback.onResult(new SoterProcessAuthenticationResult(1012, null)));
            return;
        }
        post(() -> {
            param.callback.onStartAuthentication();
            if (param.canceller.getSignalObj().isCanceled()) {
                param.callback.onAuthenticationCancelled();
            } else if (finger.equals("ok")) {
                param.callback.onAuthenticationSucceed();
                callback.onResult(new SoterProcessAuthenticationResult(0, new SoterSignatureResult(FINGER_ID)));
            } else {
                param.callback.onAuthenticationFailed();
                callback.onResult(new SoterProcessAuthenticationResult(1027, null));
            }
        });
    }
}
