/*
 * Rebuilds Behavor objects from a Parcel through Behavor's Parcel constructor; newArray returns an
 * array of the requested size with every slot null.
 */
package monitor.behavior;

import android.os.Parcel;
import android.os.Parcelable;

import com.alipay.mobile.common.logging.api.behavor.Behavor;

public final class BehaviorCreator implements Parcelable.Creator<Behavor> {
    @Override
    public Behavor createFromParcel(Parcel source) {
        return new Behavor(source);
    }

    @Override
    public Behavor[] newArray(int size) {
        return new Behavor[size];
    }
}
