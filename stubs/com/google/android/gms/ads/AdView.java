/* Stand-in for the Google Mobile Ads SDK (not served here, and an ad service is not rebuilt): fetches no ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner's place in a layout; loading it shows nothing more than the view's own background. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
