// Stand-in for the User Messaging Platform, not served here.
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    /**
     * Records consent without showing the real form.
     */
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        activity.getSharedPreferences("ump", 0).edit().putBoolean("consented", true).apply();
        listener.onConsentFormDismissed(null);
    }
}
