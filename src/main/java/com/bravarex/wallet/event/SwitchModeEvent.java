package com.bravarex.wallet.event;

/**
 * 模式切换: true for the common mode, false for the quick one.
 */
public class SwitchModeEvent {

    private final boolean common;

    public SwitchModeEvent(boolean common) {
        this.common = common;
    }

    public boolean isCommon() {
        return common;
    }
}
