// Stand-in for the Google Mobile Ads request (no network): an empty request made by its Builder.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
