/*
 * Tracks which one-time Play products the user owns, in a set shared by every method. initialize
 * must run first: it connects the client, queries existing INAPP purchases, keeps those whose
 * signature verifies, and reports through the handler. purchase fetches the product's details and
 * launches the Play flow on the UI thread. The outcome arrives in onPurchasesUpdated, which
 * acknowledges new verified purchases, records their products and reports each one. isPurchased
 * reads the set, and release ends the connection.
 */
package com.dradaza.routemaps.gps.directionfinder.free.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One-time in-app products over the Play Billing client. A purchase counts only when its signature
 * verifies against the app's licence key (the Play Console's base64 RSA public key).
 */
public class BillingProcessor implements PurchasesUpdatedListener {
    /**
     * Reported for every failure raised inside purchase, together with an IllegalStateException
     * that carries the reason. Errors from Play itself carry Play's response code and a null
     * throwable instead.
     */
    public static final int BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE = 101;
    private static final String TAG = "BillingProcessor";

    public interface IBillingHandler {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    private final Context context;
    private final String licenseKey;
    private final IBillingHandler handler;
    /**
     * Holds product ids from verified purchases and is filled by the startup query and by
     * onPurchasesUpdated. Nothing here removes an id, so isPurchased stays true for the life of
     * this object once an id is added.
     */
    private final Set<String> ownedProducts = new HashSet<>();
    private BillingClient billingClient;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        // The application context is kept, so the billing client holds no activity alive.
        this.context = context.getApplicationContext();
        this.licenseKey = licenseKey;
        this.handler = handler;
    }

    public void initialize() {
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // On a setup failure the handler gets the response code and onBillingInitialized
                // is never called, so isPurchased stays false for every product.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.w(TAG, "Billing unavailable: " + result.getDebugMessage());
                    handler.onBillingError(result.getResponseCode(), null);
                    return;
                }
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build(), (queryResult, purchases) -> {
                    for (Purchase purchase : purchases) {
                        if (isVerified(purchase)) ownedProducts.addAll(purchase.getProducts());
                    }
                    // onPurchaseHistoryRestored fires only when at least one verified product was
                    // found, and it fires before onBillingInitialized. By the time either fires,
                    // the set is already filled, so isPurchased answers correctly inside both
                    // callbacks.
                    if (!ownedProducts.isEmpty()) handler.onPurchaseHistoryRestored();
                    handler.onBillingInitialized();
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.w(TAG, "Billing service disconnected");
            }
        });
    }

    public boolean isPurchased(String productId) {
        return ownedProducts.contains(productId);
    }

    public void purchase(Activity activity, String productId) {
        // Calling purchase before initialize's connection is ready fails at once through
        // failPurchase; nothing is queued.
        if (billingClient == null || !billingClient.isReady()) {
            failPurchase("Billing is not ready");
            return;
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId).setProductType(BillingClient.ProductType.INAPP).build()))
                .build();
        billingClient.queryProductDetailsAsync(params, (result, details) -> {
            // An empty details list ends the flow with code 101 and the product id in the message.
            if (details.isEmpty()) {
                failPurchase("Product not found: " + productId);
                return;
            }
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams
                            .newBuilder().setProductDetails(details.get(0)).build()))
                    .build();
            // launchBillingFlow is called on the activity's UI thread, whichever thread delivers
            // the details.
            activity.runOnUiThread(() -> {
                BillingResult launch = billingClient.launchBillingFlow(activity, flowParams);
                // OK here means only that the flow opened. The purchase result comes later through
                // onPurchasesUpdated.
                if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    failPurchase(launch.getDebugMessage());
                }
            });
        });
    }

    private void failPurchase(String message) {
        handler.onBillingError(BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE, new IllegalStateException(message));
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A user cancel ends silently, and no error reaches the handler.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) return;
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            handler.onBillingError(result.getResponseCode(), null);
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases and purchases whose signature fails are skipped, so they neither
            // grant a product nor get acknowledged.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED || !isVerified(purchase)) continue;
            // Play refunds purchases that are never acknowledged, so each verified, unacknowledged
            // purchase is acknowledged here. The result of that call is ignored.
            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()).build(), ack -> { });
            }
            // One purchase can list several products. Each is recorded and reported separately,
            // with a PurchaseInfo built from the same purchase.
            for (String productId : purchase.getProducts()) {
                ownedProducts.add(productId);
                handler.onProductPurchased(productId, new PurchaseInfo(productId, purchase));
            }
        }
    }

    /** SHA1withRSA over the purchase's JSON with the licence key; a key that doesn't decode verifies nothing. */
    private boolean isVerified(Purchase purchase) {
        try {
            // The key is decoded and parsed on every call, so a malformed key shows up as a failed
            // verification through the catch, not as an error at construction.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(licenseKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // The signed data is the bytes of the original JSON string exactly as Play returned
            // it.
            verifier.update(purchase.getOriginalJson().getBytes());
            return verifier.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            Log.w(TAG, "Purchase not verified: " + e);
            return false;
        }
    }

    public void release() {
        // Before initialize the client is null and nothing happens.
        if (billingClient != null) billingClient.endConnection();
    }
}
