/*
 * Turns the system's Bluetooth broadcasts into BluetoothStateEvent posts on the default EventBus,
 * using that event's state codes. The device travels with the event when the intent carries one.
 */
package com.bravarex.wallet.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bravarex.wallet.event.BluetoothStateEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the Bluetooth changes as a BluetoothStateEvent: a device connected (1) or gone (0), Bluetooth on (0)
 * or off (2).
 */
public class BluetoothStateBroadcastReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Null for adapter-wide broadcasts, which carry no device, so the events posted from them
        // carry null.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // String.valueOf turns a null action into "null", which falls to default. A switch on a
        // null String would throw NullPointerException.
        String action = String.valueOf(intent.getAction());
        switch (action) {
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                EventBus.getDefault().post(new BluetoothStateEvent(1, device));
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
            case "android.bluetooth.BluetoothAdapter.STATE_ON":
                EventBus.getDefault().post(new BluetoothStateEvent(0, device));
                break;
            case "android.bluetooth.BluetoothAdapter.STATE_OFF":
                EventBus.getDefault().post(new BluetoothStateEvent(2, device));
                break;
            // The new state comes as an extra, read as ERROR when it is absent. Only the final
            // STATE_OFF and STATE_ON post, so the turning-on and turning-off steps and ERROR post
            // nothing.
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_OFF) EventBus.getDefault().post(new BluetoothStateEvent(2, null));
                if (state == BluetoothAdapter.STATE_ON) EventBus.getDefault().post(new BluetoothStateEvent(0, null));
                break;
            default:
                break;
        }
    }
}
