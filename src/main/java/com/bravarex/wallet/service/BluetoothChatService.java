/*
 * start, connect and stop each begin by closing whatever sockets are open, so at most one server
 * socket and one connected socket are held. The blocking accept, connect and read calls run on
 * threads of their own, and results come back only through the handler. Every public method is
 * synchronized on the service. The reader thread takes the same lock to check that its socket is
 * still the current one before it reports a loss. A caller starts with start() to wait or
 * connect() to dial, and can write() once the handler has seen state 3.
 */
package com.bravarex.wallet.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.bravarex.wallet.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 蓝牙连接: the link to the cold wallet's device, over RFCOMM. It listens for the device, or connects to it, and
 * reports to the handler: 1 a new state (arg1), 2 text read (data "BTdata"), 3 bytes written (obj), 4 the
 * device's name (data "device_name"), 5 a message (data "toast").
 */
@SuppressLint("MissingPermission")
public class BluetoothChatService {

    /**
     * Sent as arg1 of handler message 1 each time setState runs.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /**
     * Both ends must use this UUID in the service record for the RFCOMM link to be found.
     */
    private static final UUID SERVICE = UUID.fromString("fa87c0d0-afac-11de-8a39-0800200c9a66");
    private static final String NAME = "BluetoothChatSecure";

    private final Context context;
    private final Handler handler;
    private int state = STATE_NONE;
    private BluetoothServerSocket server;
    /**
     * The one connected socket. connected() replaces it, and the reader thread compares against it
     * to tell a broken link from one closed on purpose.
     */
    private BluetoothSocket socket;

    public BluetoothChatService(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(int state) {
        this.state = state;
        // arg2 is unused (-1), and with a null handler the report is dropped.
        if (handler != null) handler.obtainMessage(1, state, -1).sendToTarget();
    }

    /**
     * Used for messages 2, 4 and 5, each of which carries one string under key in its Bundle.
     */
    private void report(int what, String key, String value) {
        if (handler == null) return;
        Bundle data = new Bundle();
        data.putString(key, value);
        android.os.Message message = handler.obtainMessage(what);
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * Listens for the device to connect.
     */
    public synchronized void start() {
        // Closing first also makes a pending accept() from an earlier start throw, which ends that
        // thread quietly.
        closeAll();
        try {
            server = BluetoothAdapter.getDefaultAdapter().listenUsingRfcommWithServiceRecord(NAME, SERVICE);
        } catch (IOException e) {
            setState(STATE_NONE);
            return;
        }
        // Copied to a local so the thread keeps accepting on this socket even after a later call
        // clears or replaces the field.
        final BluetoothServerSocket listening = server;
        setState(STATE_LISTEN);
        new Thread(() -> {
            try {
                // Blocks until a device connects. Only one connection is taken, since connected()
                // then closes the server socket.
                BluetoothSocket accepted = listening.accept();
                connected(accepted, accepted.getRemoteDevice());
            } catch (IOException e) {
                // stopped listening
            }
        }).start();
    }

    /**
     * Connects to the device in the background.
     */
    public synchronized void connect(final BluetoothDevice device, final boolean secure) {
        closeAll();
        setState(STATE_CONNECTING);
        new Thread(() -> {
            try {
                // With secure false, the socket connects without needing an authenticated link
                // key.
                BluetoothSocket connecting = secure ? device.createRfcommSocketToServiceRecord(SERVICE)
                        : device.createInsecureRfcommSocketToServiceRecord(SERVICE);
                // Blocks until the link is up. On failure it reports message 5 and goes back to
                // STATE_NONE.
                connecting.connect();
                connected(connecting, device);
            } catch (IOException e) {
                report(5, "toast", context.getString(R.string.bt_connect_failed));
                setState(STATE_NONE);
            }
        }).start();
    }

    private synchronized void connected(final BluetoothSocket connection, BluetoothDevice device) {
        // Also closes the server socket, so listening stops once a link exists, and any earlier
        // link is dropped.
        closeAll();
        socket = connection;
        // Sent before the state change, so the handler already has the name when it sees state 3.
        report(4, "device_name", device.getName());
        setState(STATE_CONNECTED);
        new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                InputStream in = connection.getInputStream();
                // Each read of up to 1024 bytes becomes its own text message, so one message from
                // the device may arrive in pieces. A return of -1 at end of stream ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    report(2, "BTdata", new String(buffer, 0, n));
                }
            } catch (IOException e) {
                // the link broke
            }
            synchronized (BluetoothChatService.this) {
                // After stop() or a newer connection the field no longer holds this socket, so no
                // loss is reported for a link closed on purpose.
                if (socket == connection) {
                    report(5, "toast", context.getString(R.string.bt_connection_lost));
                    setState(STATE_NONE);
                }
            }
        }).start();
    }

    /**
     * Sends the bytes to the connected device; unconnected, nothing is sent.
     */
    public synchronized void write(byte[] data) {
        // STATE_CONNECTED is set only after socket is assigned under the same lock, so socket is
        // non-null past this check.
        if (state != STATE_CONNECTED) {
            return;
        }
        try {
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
            // Message 3 carries the written array itself as obj, not a copy.
            if (handler != null) handler.obtainMessage(3, -1, -1, data).sendToTarget();
        } catch (IOException e) {
            setState(STATE_NONE);
        }
    }

    /**
     * Closing the sockets makes blocked accept and read calls throw, which ends their threads.
     */
    public synchronized void stop() {
        closeAll();
        setState(STATE_NONE);
    }

    /**
     * Not synchronized itself, but each caller holds the service lock. Both fields are set to null
     * even when a close throws.
     */
    private void closeAll() {
        try {
            if (server != null) server.close();
            if (socket != null) socket.close();
        } catch (IOException e) {
            // already closed
        }
        server = null;
        socket = null;
    }
}
