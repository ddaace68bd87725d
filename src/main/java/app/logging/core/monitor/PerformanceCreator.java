/*
 * Lets Android's Parcel machinery recreate Performance objects: createFromParcel uses the
 * Performance Parcel constructor, and newArray returns an all-null array of the requested size.
 */
package app.logging.core.monitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.alipay.mobile.common.logging.api.monitor.Performance;

public final class PerformanceCreator implements Parcelable.Creator<Performance> {
    @Override
    public Performance createFromParcel(Parcel source) {
        return new Performance(source);
    }

    @Override
    public Performance[] newArray(int size) {
        return new Performance[size];
    }
}
