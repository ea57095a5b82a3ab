// Stand-in for Google Mobile Ads: the state that the service's start reports.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
