// Stand-in for the game's server, which is not part of this project: a Socket.IO server (netty-socketio) on a
// free loopback port that answers each "message" with a "serverMessage" carrying the same text.
package gameserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.net.ServerSocket;

public final class EchoServer implements AutoCloseable {
    public final int port;
    private final SocketIOServer server;

    public EchoServer() throws IOException {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        server = new SocketIOServer(config);
        server.addEventListener("message", String.class, (client, text, ack) -> client.sendEvent("serverMessage", text));
        server.start();
    }

    public int clients() {
        return server.getAllClients().size();
    }

    @Override
    public void close() {
        server.stop();
    }
}
