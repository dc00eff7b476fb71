/*
 * Carries a strong binder reference across a Parcel. writeToParcel writes only the binder, and
 * CREATOR reads it back in one matching step, so the object's whole parceled form is that one
 * binder.
 */
package app.connect;

import android.os.IBinder;
import android.os.Parcel;

import parcel.ParcelableBase;

/**
 * The binder through which the service reaches the user's account.
 */
public final class AccountAccessor extends ParcelableBase {

    public static final Creator<AccountAccessor> CREATOR = new Creator<AccountAccessor>() {
        @Override
        public AccountAccessor createFromParcel(Parcel parcel) {
            return new AccountAccessor(parcel.readStrongBinder());
        }

        @Override
        public AccountAccessor[] newArray(int size) {
            return new AccountAccessor[size];
        }
    };

    /**
     * Package-private, so other app.connect classes read it directly.
     */
    final IBinder binder;

    public AccountAccessor(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStrongBinder(binder);
    }
}
