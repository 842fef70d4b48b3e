// Stand-in for the AdMob SDK's InitializationStatus (passed to the listener; read by no caller).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
