// Stand-in for a WalletConnect bridge, an outside server: a relay on loopback that the peers of a session reach
// over WebSocket. A peer subscribes to a topic with {"topic":..., "type":"sub"}; what it publishes with
// {"topic":..., "type":"pub", "payload":...} goes to the topic's subscribers, or waits for the first of them.
// A run starts it and puts its address as the bridge of the wc: URI.
package bridge;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Relay extends WebSocketServer {

    private final Map<String, List<WebSocket>> subscribers = new HashMap<>();
    private final Map<String, List<String>> waiting = new HashMap<>();

    private Relay() {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
    }

    /** Starts a relay; @return its address, http://127.0.0.1:PORT */
    public static String open() throws InterruptedException {
        Relay relay = new Relay();
        relay.setReuseAddr(true);
        relay.start();
        while (relay.getPort() <= 0) Thread.sleep(10);
        return "http://127.0.0.1:" + relay.getPort();
    }

    @Override
    public synchronized void onMessage(WebSocket socket, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        String topic = message.get("topic").getAsString();
        if (message.get("type").getAsString().equals("sub")) {
            subscribers.computeIfAbsent(topic, t -> new ArrayList<>()).add(socket);
            for (String held : waiting.getOrDefault(topic, new ArrayList<>())) socket.send(held);
            waiting.remove(topic);
        } else {
            List<WebSocket> to = subscribers.getOrDefault(topic, new ArrayList<>());
            to.removeIf(s -> !s.isOpen());
            if (to.isEmpty()) waiting.computeIfAbsent(topic, t -> new ArrayList<>()).add(text);
            for (WebSocket subscriber : to) subscriber.send(text);
        }
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }

    @Override
    public void onStart() {
    }
}
