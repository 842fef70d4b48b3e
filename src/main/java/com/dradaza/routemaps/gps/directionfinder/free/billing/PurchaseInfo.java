/*
 * A snapshot of one product from a purchase: the token, the original JSON and the signature copied
 * from the Purchase. The state is fixed at PurchasedSuccessfully because BillingProcessor builds
 * these only after checking the purchase state and the signature.
 */
package com.dradaza.routemaps.gps.directionfinder.free.billing;

import com.android.billingclient.api.Purchase;

/**
 * A verified purchase as BillingProcessor reports it.
 */
public class PurchaseInfo {
    public final String productId;
    public final String purchaseToken;
    public final String responseData;
    public final String signature;
    public final PurchaseState purchaseState;

    PurchaseInfo(String productId, Purchase purchase) {
        this.productId = productId;
        this.purchaseToken = purchase.getPurchaseToken();
        this.responseData = purchase.getOriginalJson();
        this.signature = purchase.getSignature();
        this.purchaseState = PurchaseState.PurchasedSuccessfully;
    }
}
