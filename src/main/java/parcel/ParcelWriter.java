package parcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes a block of fields to a Parcel. A block and each field start with an id and a length;
 * the length is filled in when the block or field is finished, so a reader can skip what it does
 * not know. A null value is left out, or written as a field of length 0 when writeNull is set.
 */
public final class ParcelWriter {

    /** The id that starts a block. */
    private static final int BLOCK = 0x4F45;

    private ParcelWriter() {
    }

    /** Starts a block; returns what finish needs. */
    public static int begin(Parcel parcel) {
        // Fields written before finish is called count toward the block's length.
        return open(parcel, BLOCK);
    }

    /** Fills in the length of the block or field that started at start. */
    public static void finish(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // The length int sits just before start, where open wrote its 0 placeholder.
        parcel.setDataPosition(start - 4);
        // Counts only the bytes after that int: a field holding one int gives 4.
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (value != null || writeNull) {
            int start = open(parcel, id);
            // With writeNull set and a null value, the field stays empty with length 0, which the
            // reader takes as null.
            if (value != null) {
                parcel.writeBundle(value);
            }
            finish(parcel, start);
        }
    }

    public static <T extends Parcelable> void writeTypedArray(Parcel parcel, int id, T[] value, int flags, boolean writeNull) {
        if (value != null || writeNull) {
            int start = open(parcel, id);
            if (value != null) {
                parcel.writeTypedArray(value, flags);
            }
            finish(parcel, start);
        }
    }

    /**
     * An int has no null, so this field is always written.
     */
    public static void writeInt(Parcel parcel, int id, int value) {
        int start = open(parcel, id);
        parcel.writeInt(value);
        finish(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value != null || writeNull) {
            int start = open(parcel, id);
            if (value != null) {
                value.writeToParcel(parcel, flags);
            }
            finish(parcel, start);
        }
    }

    private static int open(Parcel parcel, int id) {
        parcel.writeInt(id);
        // A placeholder for the length, overwritten by finish.
        parcel.writeInt(0);
        // start is the first byte after the id and length.
        return parcel.dataPosition();
    }
}
