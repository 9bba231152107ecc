// Stand-in for Google Mobile Ads, not served here.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** There is no ad server: it keeps its request and shows nothing. */
public class AdView extends View {

    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
        lastRequest = adRequest;
    }

    public AdRequest getLastRequest() {
        return lastRequest;
    }
}
