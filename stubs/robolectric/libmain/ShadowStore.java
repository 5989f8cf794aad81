// Part of the stand-in for the game's native side (libmain.so): see Libmain.
package libmain;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import selrevan.store.Store;

@Implements(Store.class)
public class ShadowStore {
    @Implementation
    protected void cppInit(String name) {
        Libmain.got("cppInit", name);
    }

    @Implementation
    protected void addItem(String id, String title, String price, long v) {
        Libmain.got("addItem", id, title, price, v);
    }

    @Implementation
    protected void passPurchase(String orderId, String productId, String originalJson, String signature) {
        Libmain.got("passPurchase", orderId, productId, originalJson, signature);
    }

    @Implementation
    protected void setReady(int val) {
        Libmain.got("setReady", val);
    }
}
