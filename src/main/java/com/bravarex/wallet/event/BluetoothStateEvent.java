package com.bravarex.wallet.event;

import android.bluetooth.BluetoothDevice;

/**
 * 蓝牙状态: 0 the link to the device is gone, 1 a device connected, 2 Bluetooth is off.
 */
public class BluetoothStateEvent {

    private final int state;
    private final BluetoothDevice device;

    public BluetoothStateEvent(int state, BluetoothDevice device) {
        this.state = state;
        this.device = device;
    }

    public int getState() {
        return state;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
