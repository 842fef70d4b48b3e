package com.google.android.ump;

import android.app.Activity;

import java.lang.reflect.Field;

/** Test double: the consent update fails, so no consent is gathered and ads may not be requested. */
public class RefusedConsent extends ConsentInformation {
    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        onFailure.onConsentInfoUpdateFailure(new FormError(2, "Consent not gathered"));
    }

    /** Puts a refused consent (or, with null, a fresh one) behind UserMessagingPlatform. */
    public static void install(ConsentInformation information) throws ReflectiveOperationException {
        Field shared = UserMessagingPlatform.class.getDeclaredField("consentInformation");
        shared.setAccessible(true);
        shared.set(null, information);
    }
}
