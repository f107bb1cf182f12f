package com.bravarex.base.utils;

import com.bravarex.wallet.utils.common.TimeUtils;

public class ToolUtils {

    /**
     * @param millis milliseconds since 1970
     * @return the local date and time
     */
    public static String getMilliToDateLong(long millis) {
        return TimeUtils.formatTime(millis);
    }
}
