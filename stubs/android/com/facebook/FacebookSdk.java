/*
 * Plain stand-in for com.facebook.FacebookSdk: the real SDK needs a Facebook app id and client
 * token that this project has not got, and calls Facebook's servers. Initialising does nothing.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
