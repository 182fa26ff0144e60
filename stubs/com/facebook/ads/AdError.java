// Stand-in for the Facebook Audience Network SDK, an ad service that is not rebuilt here: the error
// of a failed load, which the stand-in never reports.
package com.facebook.ads;

public abstract class AdError {
    public abstract String getErrorMessage();
}
