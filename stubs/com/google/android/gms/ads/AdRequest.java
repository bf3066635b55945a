/* Stand-in for the Google Mobile Ads SDK (not served here, and an ad service is not rebuilt): fetches no ad. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
