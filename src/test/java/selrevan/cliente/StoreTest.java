/*
 * Drives activity.store against the test BillingClient. The tests cover listing products and
 * converting their prices, passing paid purchases to the game and consuming them, and holding a
 * fetch until billing reconnects. They also check that a failed consume is retried and that a
 * malformed purchase JSON is ignored.
 */
package selrevan.cliente;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.hasItems;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

// each test sells its own products: the billing stand-in's store outlives a test
public class StoreTest extends Launched {
    @Test
    public void sellsProductsAndConsumesPurchases() {
        BillingClient.addProduct("coins100", "100 Coins (Truco Paulista)", "R$ 4,99", 4990000);
        BillingClient.addProduct("coins500", "500 Coins (Truco Paulista)", "R$ 19,90", 19900000);
        activity.store.fetchProducts("coins100\ncoins500");
        idle();
        // Prices reach the game as micros divided by 10,000, so 4,990,000 gives 499 and 19,900,000
        // gives 1990; the parenthesised suffix is cut from each title.
        assertThat(got(), hasItems("addItem [coins100, 100 Coins, R$ 4,99, 499]", "addItem [coins500, 500 Coins, R$ 19,90, 1990]"));

        BillingClient.payNextFlow();
        activity.store.doPurchase("coins500");
        idle();
        // Group 1 captures the purchase's original JSON, and the trailing ", ]" requires an empty
        // signature.
        Matcher passed = Pattern.compile("passPurchase \\[GPA\\.\\d+, coins500, (.*), \\]").matcher(String.join("\n", got()));
        assertTrue(passed.find());

        // Consuming with that JSON removes the purchase from the owned ones, so the next unpaid
        // flow passes nothing.
        activity.store.consumePurchase(passed.group(1), "");
        idle();
        activity.store.doPurchase("coins500"); // not owned any more: an unpaid flow, nothing passed
        idle();
        assertEquals(1, passed("coins500"));
    }

    @Test
    public void waitsForBillingAndPassesOnlyPaidOrOwnedPurchases() {
        BillingClient.addProduct("deck", "Deck (Truco Paulista)", "R$ 1,99", 1990000);
        // After a disconnect, the fetch is expected to wait for the reconnect, which answers
        // through the main looper, so no item appears before idle.
        activity.store.onBillingServiceDisconnected();
        activity.store.fetchProducts("deck");
        assertThat(got(), not(hasItem(startsWith("addItem [deck"))));
        idle();
        assertThat(got(), hasItem("addItem [deck, Deck, R$ 1,99, 199]"));

        // An unpaid flow and an id missing from the catalog are both expected to pass nothing.
        activity.store.doPurchase("deck");
        activity.store.doPurchase("unknown");
        idle();
        assertEquals(0, passed("deck") + passed("unknown"));

        BillingClient.payNextFlow();
        activity.store.doPurchase("deck");
        idle();
        // The second flow finds deck already owned, and the store is expected to pass the owned
        // purchase again, giving 2 passed calls.
        activity.store.doPurchase("deck");
        idle();
        assertEquals(2, passed("deck"));
    }

    private static long passed(String productId) {
        return got().stream().filter(call -> call.startsWith("passPurchase [GPA.") && call.contains(", " + productId + ", ")).count();
    }

    @Test
    public void retriesAFailedConsumeTenTimesAndIgnoresBadJson() {
        // Drains the tasks queued at launch, so every task counted below comes from the consume.
        idle();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        activity.store.consumePurchase("{\"purchaseToken\":\"unknown\"}", "");
        // Each consume answer is one posted task and an unknown token is never owned, so 11
        // answers mean the first try plus ten retries.
        int answers = 0;
        while (!looper.isIdle()) {
            looper.runOneTask();
            answers++;
        }
        assertEquals(11, answers);

        // Text that is not JSON is expected to post nothing, leaving the looper idle.
        activity.store.consumePurchase("not json", "");
        assertTrue(looper.isIdle());
    }
}
