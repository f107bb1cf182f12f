package com.bravarex.wallet.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙连接: the link to the cold wallet's device, over RFCOMM.
 */
public class BluetoothChatService {

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    private static final UUID SERVICE = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");

    private int state = STATE_NONE;
    private OutputStream out;

    public synchronized int getState() {
        return state;
    }

    /**
     * Connects to the device in the background; the state tells when it is done.
     */
    @SuppressLint("MissingPermission")
    public synchronized void connect(final BluetoothDevice device, final boolean secure) {
        state = STATE_CONNECTING;
        new Thread(() -> {
            try {
                BluetoothSocket socket = secure ? device.createRfcommSocketToServiceRecord(SERVICE)
                        : device.createInsecureRfcommSocketToServiceRecord(SERVICE);
                socket.connect();
                synchronized (BluetoothChatService.this) {
                    out = socket.getOutputStream();
                    state = STATE_CONNECTED;
                }
            } catch (IOException e) {
                synchronized (BluetoothChatService.this) {
                    state = STATE_NONE;
                }
            }
        }).start();
    }

    /**
     * Sends the bytes to the connected device; unconnected, nothing is sent.
     */
    public synchronized void write(byte[] data) {
        if (state != STATE_CONNECTED) {
            return;
        }
        try {
            out.write(data);
        } catch (IOException e) {
            state = STATE_NONE;
        }
    }
}
