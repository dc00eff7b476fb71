/*
 * Parcelable reply holding a service's extras bundle, feature array, server version and account
 * accessor. writeToParcel writes them as numbered fields 1 to 4, and CREATOR builds instances back
 * from a parcel.
 */
package app.connect;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import common.ServiceFeature;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

public final class ServiceResponse extends ParcelableBase {

    public static final Parcelable.Creator<ServiceResponse> CREATOR = new ServiceResponseCreator();

    ServiceFeature[] features;
    int serverVersion;
    Bundle extras;
    AccountAccessor accountAccessor;

    ServiceResponse(Bundle bundle, ServiceFeature[] featureArr, int serverVersion,
            AccountAccessor accountAccessor) {
        this.extras = bundle;
        this.features = featureArr;
        this.serverVersion = serverVersion;
        this.accountAccessor = accountAccessor;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header value from begin must be handed to finish, which completes the object.
        // Changing a field number or its order changes the written layout that readers depend on.
        int header = ParcelWriter.begin(parcel);
        ParcelWriter.writeBundle(parcel, 1, this.extras, false);
        ParcelWriter.writeTypedArray(parcel, 2, features, flags, false);
        ParcelWriter.writeInt(parcel, 3, serverVersion);
        ParcelWriter.writeParcelable(parcel, 4, accountAccessor, flags, false);
        ParcelWriter.finish(parcel, header);
    }
}
