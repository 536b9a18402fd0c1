// Stand-in for Google Mobile Ads' AdRequest (not served here); there is no ad network to send it to.
package com.google.android.gms.ads;

public class AdRequest {
    /** The code an ad listener gets when no ad can be served. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
