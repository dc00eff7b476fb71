/*
 * Holds one intro page's content and moves it across a Parcel. writeToParcel writes title, text,
 * colour and image id in that order. CREATOR reads them back in the same order and passes them to
 * the constructor, whose parameters follow that order too.
 */
package intro;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One intro page: a title, a text, a background colour and an image.
 */
public class TutorialItem implements Parcelable {

    public static final Creator<TutorialItem> CREATOR = new Creator<TutorialItem>() {
        @Override
        public TutorialItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads happen in the written order:
            // title, text, colour, image.
            return new TutorialItem(in.readString(), in.readString(), in.readInt(), in.readInt());
        }

        @Override
        public TutorialItem[] newArray(int size) {
            return new TutorialItem[size];
        }
    };

    private final String title;
    private final String text;
    /**
     * A colour int as TypedArray.getColor returns it; imageRes is a drawable resource id, and 0
     * when the entry was not defined.
     */
    private final int backgroundColor;
    private final int imageRes;

    public TutorialItem(String title, String text, int backgroundColor, int imageRes) {
        this.title = title;
        this.text = text;
        this.backgroundColor = backgroundColor;
        this.imageRes = imageRes;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getImageRes() {
        return imageRes;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(text);
        out.writeInt(backgroundColor);
        out.writeInt(imageRes);
    }
}
