// Stand-in for Google Play Billing's client (not served here): a store on this device whose catalog is
// empty and which answers unpaid. Only a test's own call adds a product (addProduct) or makes the next
// billing flow paid (payNextFlow). Answers come through the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    private static final Map<String, ProductDetails> catalog = new HashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>(); // by purchase token
    private static boolean nextFlowPaid;
    private static int orders;

    public static void addProduct(String productId, String title, String formattedPrice, long priceAmountMicros) {
        catalog.put(productId, new ProductDetails(productId, title, formattedPrice, priceAmountMicros));
    }

    public static void payNextFlow() {
        nextFlowPaid = true;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; the real client uses it to bind to the Play Store billing
     * service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /**
         * A no-op here; the real call turns on support for pending purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        // Always reports OK through the main looper and never calls onBillingServiceDisconnected,
        // unlike the real client, whose connection to Play can fail or drop.
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    /**
     * Does nothing; the real call closes the service connection, after which the client cannot be
     * used again.
     */
    public void endConnection() {
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener detailsListener) {
        final List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (catalog.containsKey(product.productId)) found.add(catalog.get(product.productId));
        }
        main.post(() -> detailsListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        for (Purchase purchase : owned.values()) {
            if (purchase.getProducts().contains(productId)) return new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED);
        }
        List<Purchase> bought = null;
        if (nextFlowPaid) {
            nextFlowPaid = false;
            orders++;
            try {
                Purchase purchase = new Purchase("{\"orderId\":\"GPA." + orders + "\",\"productIds\":[\"" + productId
                        + "\"],\"purchaseToken\":\"token." + orders + "\"}", "");
                owned.put(purchase.getPurchaseToken(), purchase);
                bought = Collections.singletonList(purchase);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        final BillingResult result = new BillingResult(bought != null ? BillingResponseCode.OK : BillingResponseCode.USER_CANCELED);
        final List<Purchase> purchases = bought;
        main.post(() -> listener.onPurchasesUpdated(result, purchases));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(String productType, final PurchasesResponseListener purchasesListener) {
        final List<Purchase> purchases = new ArrayList<>(owned.values());
        main.post(() -> purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener consumeListener) {
        final BillingResult result = new BillingResult(owned.remove(params.purchaseToken) != null
                ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
        main.post(() -> consumeListener.onConsumeResponse(result, params.purchaseToken));
    }
}
