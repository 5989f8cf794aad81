/*
 * Connects a Socket.IO client to a URL and reports its events to native code through
 * SIODROID_dispatch as a status code plus text: 1 with empty text on connect, 0 on disconnect, on
 * a reconnect attempt or on a failed setup, -1 on a connect error or timeout, and 2 with the
 * payload of each "serverMessage" event. Callers use SIO_Connect, SIO_SendMessage and
 * SIO_Disconnect, and only one socket is held at a time.
 */
package selrevan.sio;

import android.app.Activity;
import android.util.Log;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public class SocketIO
{
    Socket socket;
    Activity spawner;
    Emitter.Listener onConnect;
    Emitter.Listener onDisconnect;
    Emitter.Listener onConnectError;
    Emitter.Listener onMessage;



    public SocketIO(Activity _spawner) {

        spawner = _spawner;

        // The listeners are created once here, so the same instances can later be passed to off()
        // when a socket is torn down.
        onConnect = new Emitter.Listener() { @Override public void call(Object... args) { SIODROID_dispatch(1, ""); }};
        onDisconnect = new Emitter.Listener() { @Override public void call(Object... args) { Log.e("SDL", "onDisconnect "+args[0].toString()); SIODROID_dispatch(0, args[0].toString()); }};
        onConnectError = new Emitter.Listener() { @Override public void call(Object... args) { Log.e("SDL", args[0].toString()); SIODROID_dispatch(-1, args[0].toString()); }};
        onMessage = new Emitter.Listener() { @Override public void call(Object... args) { Log.e("SDL",  args[0].toString()); SIODROID_dispatch(2, args[0].toString()); }};

        SIODROID_init();
    }

    /**
     * Removes every listener this class registered and disconnects; does nothing before the first
     * connect.
     */
    public void onDestroy() {

        if (socket != null) {
            socket.off(Socket.EVENT_CONNECT, onConnect);
            socket.off(Socket.EVENT_DISCONNECT, onDisconnect);
            socket.off(Socket.EVENT_RECONNECT_ATTEMPT, onDisconnect);
            socket.off(Socket.EVENT_CONNECT_ERROR, onConnectError);
            socket.off(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);
            socket.off("serverMessage", onMessage);
            socket.disconnect();
        }
    }

    public void SIO_Connect(String url) {

    try {

        Log.e("SDL", "WILL CONNECT "+url);

        // The earlier socket is dropped first, so its listeners cannot dispatch into native code
        // once it has been replaced.
        onDestroy();

        IO.Options options = new IO.Options();
        // Equal minimum and maximum delays make reconnection retry at a fixed 150 ms, and the
        // connection timeout is 2000 ms.
        options.reconnectionDelay = 150;
        options.reconnectionDelayMax = 150;
        options.secure = true;
        options.timeout = 2000;

        socket = IO.socket(url, options);

        socket.on(Socket.EVENT_CONNECT, onConnect);
        socket.on(Socket.EVENT_DISCONNECT, onDisconnect);
        socket.on(Socket.EVENT_RECONNECT_ATTEMPT, onDisconnect);
        socket.on(Socket.EVENT_CONNECT_ERROR, onConnectError);
        socket.on(Socket.EVENT_CONNECT_TIMEOUT, onConnectError);

        socket.on("serverMessage", onMessage);

        socket.connect();
    } catch(Exception e) {
        Log.e("SDL", "EXC CONNECT " + e.getLocalizedMessage());
        // Setup failures, such as a malformed URL, reach native code as status 0 with the
        // exception message.
        SIODROID_dispatch(0, e.getLocalizedMessage());
    }
        
    }

    public void SIO_SendMessage(String message) {

        if (socket != null) {
            socket.send(message);
        }
    }

    public void SIO_Disconnect() {

        if (socket != null) {
            if (socket.connected()) {
                socket.disconnect();
            }
        }
    }

    public native void SIODROID_init();
    public native void SIODROID_dispatch(int status, String message);
}
