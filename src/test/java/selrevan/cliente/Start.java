package selrevan.cliente;

import org.junit.Test;

// The start: launches MainActivity under Robolectric, this app's host here, and prints what the game's
// stand-in got. `mvn test` does not pick it up; run it with `mvn -q test -Dtest=Start`.
public class Start extends Launched {
    @Test
    public void start() throws InterruptedException {
        // Prints only once the game main has run on its own thread.
        await("nativeRunMain");
        for (String call : got()) {
            System.out.println("libmain got " + call);
        }
    }
}
