/*
 * Runs the sioHandler against a local EchoServer and awaits the status and message pairs it
 * dispatches to the game. The tests cover connecting, echoed messages, disconnecting, a refused
 * port and a malformed URL. They also check that destroying the activity drops the server's
 * client.
 */
package selrevan.cliente;

import static org.junit.Assert.assertEquals;

import gameserver.EchoServer;

import java.net.ServerSocket;

import org.junit.Test;

public class SocketIOTest extends Launched {
    @Test
    public void talksToTheServer() throws Exception {
        try (EchoServer server = new EchoServer()) {
            activity.sioHandler.SIO_Connect("http://127.0.0.1:" + server.port);
            // Status 1 with an empty message is expected once connected; each echoed text then
            // arrives with status 2, in the order it was sent.
            await("SIODROID_dispatch [1, ]");
            activity.sioHandler.SIO_SendMessage("truco");
            activity.sioHandler.SIO_SendMessage("seis");
            await("SIODROID_dispatch [2, truco]");
            await("SIODROID_dispatch [2, seis]");
            activity.sioHandler.SIO_Disconnect();
            await("SIODROID_dispatch [0, io client disconnect]");
        }
    }

    @Test
    public void reportsConnectErrorsBadUrlsAndDestroy() throws Exception {
        int closedPort;
        // Binding port 0 gets a free port and closing it at once leaves nothing listening there,
        // so the connect below is expected to fail with status -1.
        try (ServerSocket free = new ServerSocket(0)) {
            closedPort = free.getLocalPort();
        }
        activity.sioHandler.SIO_Connect("http://127.0.0.1:" + closedPort);
        await("SIODROID_dispatch [-1, ");

        // The space makes the URL unparsable, and the failure is expected to be dispatched with
        // status 0 and the parser's message.
        activity.sioHandler.SIO_Connect("http://bad url");
        await("SIODROID_dispatch [0, Illegal character in authority");

        try (EchoServer server = new EchoServer()) {
            activity.sioHandler.SIO_Connect("http://127.0.0.1:" + server.port);
            await("SIODROID_dispatch [1, ]");
            // Waiting for the client to register first keeps the later wait for 0 clients from
            // passing before the connection exists.
            waitForClients(server, 1);
            controller.destroy();
            waitForClients(server, 0);
        }
    }

    private static void waitForClients(EchoServer server, int clients) throws InterruptedException {
        // Polls at most 100 times, 100 ms apart, about 10 seconds, before asserting the count.
        for (int i = 0; i < 100 && server.clients() != clients; i++) {
            Thread.sleep(100);
        }
        assertEquals(clients, server.clients());
    }
}
