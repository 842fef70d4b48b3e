/*
 * Possible outcomes of a purchase: success, cancellation, refund, expired subscription.
 */
package com.dradaza.routemaps.gps.directionfinder.free.billing;

public enum PurchaseState {
    PurchasedSuccessfully,
    Canceled,
    Refunded,
    SubscriptionExpired
}
