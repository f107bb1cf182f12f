// Stand-in for the native part of MMKV (com.tencent:mmkv): its Android .so libraries can't load on the
// JVM that hosts the app under Robolectric, so this shadow gives the natives the app reaches a body that
// keeps the values in memory.
package com.tencent.mmkv;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

@Implements(value = MMKV.class, isInAndroidSdk = false)
public class ShadowMMKV {

    private static final Map<String, String> strings = new HashMap<>();

    @Implementation
    protected static void jniInitialize(String rootDir, String cacheDir, int logLevel) {
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return 1;
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        strings.put(key, value);
        return true;
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return strings.containsKey(key) ? strings.get(key) : defaultValue;
    }

    @Resetter
    public static void reset() {
        strings.clear();
    }
}
