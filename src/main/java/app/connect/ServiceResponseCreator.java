/*
 * Rebuilds a ServiceResponse from a block laid out as ParcelWriter writes it: a block header, then
 * fields that each carry an id and a byte length. After each field the reader jumps to the field's
 * recorded end, so it stays aligned however much the field's own reader consumed.
 */
package app.connect;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import common.ServiceFeature;

/**
 * Reads back the block that ServiceResponse.writeToParcel writes, finding fields 1 to 4 by their
 * ids; a field of length 0 stands for null, and unknown fields are skipped.
 */
public final class ServiceResponseCreator implements Parcelable.Creator<ServiceResponse> {

    @Override
    public ServiceResponse createFromParcel(Parcel parcel) {
        Bundle extras = null;
        ServiceFeature[] features = null;
        int serverVersion = 0;
        AccountAccessor accountAccessor = null;
        // The block id is read only to move past it.
        parcel.readInt();
        // The length counts from just after itself, so adding the position after the read gives
        // the block's end; a length of 40 read with the position then at 8 ends the block at 48.
        int end = parcel.readInt() + parcel.dataPosition();
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int fieldEnd = parcel.readInt() + parcel.dataPosition();
            // A field of length 0 ends where it starts, so its value keeps its null or 0 default.
            if (fieldEnd > parcel.dataPosition()) {
                if (id == 1) {
                    extras = parcel.readBundle(getClass().getClassLoader());
                } else if (id == 2) {
                    features = parcel.createTypedArray(ServiceFeature.CREATOR);
                } else if (id == 3) {
                    serverVersion = parcel.readInt();
                } else if (id == 4) {
                    accountAccessor = AccountAccessor.CREATOR.createFromParcel(parcel);
                }
            }
            // Jumping to the field's end skips unknown ids and any bytes a known reader left
            // unread.
            parcel.setDataPosition(fieldEnd);
        }
        return new ServiceResponse(extras, features, serverVersion, accountAccessor);
    }

    @Override
    public ServiceResponse[] newArray(int size) {
        return new ServiceResponse[size];
    }
}
