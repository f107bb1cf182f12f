// Stand-in for Tencent Soter (com.tencent.soter, not served): what an authentication is for and whom it tells.
package com.tencent.soter.wrapper.wrap_task;

import android.content.Context;

import com.tencent.soter.wrapper.wrap_biometric.SoterBiometricCanceller;
import com.tencent.soter.wrapper.wrap_biometric.SoterBiometricStateCallback;

/**
 * The builder is the only way in; build() hands back the same one object each time.
 */
public class AuthenticationParam {

    public int scene;
    public String challenge;
    public SoterBiometricCanceller canceller;
    public SoterBiometricStateCallback callback;

    public static class AuthenticationParamBuilder {
        private final AuthenticationParam param = new AuthenticationParam();

        public AuthenticationParamBuilder setScene(int scene) {
            param.scene = scene;
            return this;
        }

        /**
         * The context is dropped in this stub, while Soter's builder keeps it in the parameters it
         * builds.
         */
        public AuthenticationParamBuilder setContext(Context context) {
            return this;
        }

        /**
         * The biometric type is dropped here too, unlike Soter, whose builder records it for the
         * authentication.
         */
        public AuthenticationParamBuilder setBiometricType(int type) {
            return this;
        }

        public AuthenticationParamBuilder setSoterBiometricCanceller(SoterBiometricCanceller canceller) {
            param.canceller = canceller;
            return this;
        }

        public AuthenticationParamBuilder setPrefilledChallenge(String challenge) {
            param.challenge = challenge;
            return this;
        }

        public AuthenticationParamBuilder setSoterBiometricStateCallback(SoterBiometricStateCallback callback) {
            param.callback = callback;
            return this;
        }

        public AuthenticationParam build() {
            return param;
        }
    }
}
