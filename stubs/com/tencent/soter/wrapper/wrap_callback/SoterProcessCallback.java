// Stand-in for Tencent Soter (com.tencent.soter, not served).
package com.tencent.soter.wrapper.wrap_callback;

public interface SoterProcessCallback<T> {
    void onResult(T result);
}
