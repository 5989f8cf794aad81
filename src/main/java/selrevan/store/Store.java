/*
 * Connects to Google Play Billing and relays one-time products and purchases between it and native
 * code. The client is built in the constructor. When setup succeeds, ready becomes true and any
 * product request deferred in lastSkuData is replayed. Product details go into skuMap and to
 * native addItem, and then owned purchases are queried. Each purchase, new or found by a query,
 * goes to native passPurchase. consumePurchase consumes a purchase from its JSON and signature and
 * retries failed consumes per token. A failed setup, a disconnect or a throwing startConnection
 * all rebuild the client.
 */
package selrevan.store;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class Store implements BillingClientStateListener, ProductDetailsResponseListener, PurchasesUpdatedListener, ConsumeResponseListener, PurchasesResponseListener, Runnable
{
    Activity spawner;
    BillingClient billing;
    /**
     * Maps a product id to its details. It is filled from product-detail responses and read by
     * doPurchase.
     */
    HashMap<String, ProductDetails> skuMap;
    /**
     * Counts retries per purchase token for failed consumes. An entry is removed on success or
     * after its last retry.
     */
    HashMap<String, Integer> consumption = new HashMap<>();

    /**
     * True only between a successful setup and the next disconnect. While it is false,
     * fetchProducts only stores its request.
     */
    boolean ready;
    /**
     * Holds the latest product list requested before billing was ready; only the most recent
     * request is kept.
     */
    String lastSkuData;

    public Store(Activity _spawner) {
        spawner = _spawner;
        lastSkuData = null;
        ready = false;

        skuMap = new HashMap<String, ProductDetails>();

        setupBillingClient();

        cppInit("GOOGLE");
    }

    public void onResume() {
    }

    public void setupBillingClient() {
        billing = BillingClient.newBuilder(spawner)
                .enablePendingPurchases()
                .setListener(this)
                .build();


        // If startConnection throws, the retry is posted to the UI thread, where run() ends the
        // connection and builds a new client.
        try {
            billing.startConnection(this);
        } catch (RuntimeException e) {
            spawner.runOnUiThread(this);
        }
    }

    public void fetchProducts(String skuData) {

        if (!ready) {
            lastSkuData = skuData;
            return;
        }

        // skuData holds one product id per line, so "gold" and "gems" on separate lines give two
        // INAPP products in one query.
        List<String> skuList = Arrays.asList(skuData.split("\n"));


        QueryProductDetailsParams.Product.Builder product = QueryProductDetailsParams.Product.newBuilder();

        QueryProductDetailsParams.Builder params = QueryProductDetailsParams.newBuilder();
        List<QueryProductDetailsParams.Product> products = new ArrayList <QueryProductDetailsParams.Product>();

        for(String sku : skuList) {
            products.add(product.setProductId(sku).setProductType(BillingClient.ProductType.INAPP).build());
        }
        params.setProductList(products);

        billing.queryProductDetailsAsync(params.build(), this);
    }

    public void doPurchase(String id) {

        ProductDetails skuDetails = skuMap.get(id);

        // An unknown id, or an id whose details have not arrived yet, starts no purchase flow.
        if (skuDetails == null) return;

        BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();

        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add( productDetailsParamsBuilder.setProductDetails(skuDetails).build());

        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build();

        int resp = billing.launchBillingFlow(spawner, flowParams).getResponseCode();

        // When the item is already owned, purchases are queried again, so the owned purchase
        // reaches passPurchase through onQueryPurchasesResponse.
        if (resp == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            billing.queryPurchasesAsync(BillingClient.ProductType.INAPP, this);
        }
    }

    public void handlePurchase(Purchase purchase) {

        String orderId = purchase.getOrderId();
        String originalJson = purchase.getOriginalJson();
        String signature = purchase.getSignature();

        // Only the first product id of the purchase is passed on.
        passPurchase(orderId, purchase.getProducts().get(0), originalJson, signature);
    }

    public void consumePurchase(String originalJson, String signature) {
        try {
            // Rebuilding a Purchase from its JSON and signature recovers the purchase token. If
            // the JSON cannot be parsed, nothing is consumed and no callback runs.
            Purchase p = new Purchase(originalJson, signature);


            ConsumeParams cParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(p.getPurchaseToken())
                    .build();

            billing.consumeAsync(cParams, this);
        } catch (JSONException ex) {

        }
    }

    //billing client thing

    public void run() {
        onBillingServiceDisconnected();
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
            ready = true;

            if (lastSkuData != null) fetchProducts(lastSkuData);
        }
        else {
            // Any non-OK setup result retries setup, with no limit on the number of attempts.
            spawner.runOnUiThread(this);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        ready = false;

        // The old client is ended before setupBillingClient replaces billing with a new one.
        billing.endConnection();

        setupBillingClient();
    }

    //sku details

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && list != null) {
            for(ProductDetails skuDetails : list) {

                skuMap.put(skuDetails.getProductId(), skuDetails);
                // The title is cut at the first " (", so "Gold Pack (My Game)" becomes "Gold
                // Pack". Price micros divided by 10000 give hundredths, so 1990000 becomes 199.
                addItem(skuDetails.getProductId(),
                        skuDetails.getTitle().split(" [(]")[0],
                        skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice(),
                        skuDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros()/10000);
            }

            // Once details are stored, owned purchases are queried, so each one reaches native
            // code after its product is known.
            billing.queryPurchasesAsync(BillingClient.ProductType.INAPP, this);
        }
    }

    //purchase

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if(billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK && purchases != null) {
            for(Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        }
    }

    @Override
    public void onConsumeResponse(BillingResult billingResult, String tok) {

        // n counts the retries so far for this token. A failure retries while n is below 10, so a
        // token that keeps failing gets 11 consume attempts in total.
        int n = 0;
        if (consumption.containsKey(tok)) n = consumption.get(tok);

        if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            if (n < 10) {
                consumption.put(tok, n +1);
                ConsumeParams cParams = ConsumeParams.newBuilder()
                        .setPurchaseToken(tok)
                        .build();

                billing.consumeAsync(cParams, this);
            }
            else {
                if (consumption.containsKey(tok)) consumption.remove(tok);
            }
        }
        else {
            if (consumption.containsKey(tok)) consumption.remove(tok);
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        // Query results go through the same path as new purchases, so owned purchases are passed
        // to native code again on every query.
        onPurchasesUpdated(billingResult, list);
    }

    public native void cppInit(String name);
    public native void addItem(String id, String title, String price, long v);
    public native void passPurchase(String orderId, String productId, String originalJson, String signature);
    public native void setReady(int val);
}
