// Stand-in for the listener type of Xiaomi's GetApps install-referrer library (not served).
// AppsFlyer names this type in a class it builds only when the library's client class is
// present; the JVM's verifier still needs the type to load AppsFlyer, where Android's does not.
// Only the type is given, not the client, so AppsFlyer finds no client and skips it, as on a
// device without the library.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {

    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
