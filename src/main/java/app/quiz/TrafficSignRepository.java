/*
 * Loads the sign list from a UTF-8 text asset once, at construction. It then serves signs by
 * index, sign images, and category start positions. Each line becomes one TrafficSign built from
 * its first three ';'-separated fields. The list is then sorted by label, so indexes follow sorted
 * order rather than file order. Images come from the signs asset folder, with a placeholder used
 * when the named image cannot be opened. Checked exceptions from asset access leave the methods
 * undeclared through rethrowUnchecked.
 */
package app.quiz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.R;
import kotlin.jvm.internal.Intrinsics;

public final class TrafficSignRepository {

    private final Context context;

    private final ArrayList trafficSigns;

    public TrafficSignRepository(Context context) {
        try {
            Intrinsics.checkNotNullParameter(context, "context");
            this.context = context;
            this.trafficSigns = new ArrayList();
            // The whole file is read into one string, and the reader is closed on both the success
            // and the failure path.
            InputStream inputStream = context.getAssets().open("databases/signs.txt");
            Intrinsics.checkNotNullExpressionValue(inputStream, "context.assets.open(\"databases/signs.txt\")");
            Reader inputReader = new InputStreamReader(inputStream, kotlin.text.Charsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputReader, 8192);
            String text;
            try {
                text = kotlin.io.TextStreamsKt.readText(bufferedReader);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // Closes the reader before the original exception leaves. A failure while
                    // closing is attached to e as suppressed.
                    kotlin.io.CloseableKt.closeFinally(bufferedReader, e);
                }
            }
            kotlin.io.CloseableKt.closeFinally(bufferedReader, null);

            // Each line holds the fields of one sign separated by ';'
            for (String line : (List<String>) kotlin.text.StringsKt.split(text, new String[]{"\n"}, false, 0)) {
                List values = kotlin.text.StringsKt.split(line, new String[]{";"}, false, 0);
                // Fields are passed in the order second, first, third. Every line, including the
                // last, must hold at least three fields, or get throws IndexOutOfBoundsException.
                this.trafficSigns.add(new TrafficSign((String) values.get(1), (String) values.get(0), (String) values.get(2)));
            }

            List signList = this.trafficSigns;
            // Sorting is skipped for zero or one sign. compareValues places null labels before any
            // non-null label.
            if (signList.size() > 1) {
                kotlin.collections.CollectionsKt.sortWith(signList, new Comparator<TrafficSign>() {
                    @Override
                    public int compare(TrafficSign first, TrafficSign second) {
                        String firstKey = sortKey(first);
                        String secondKey = sortKey(second);
                        return kotlin.comparisons.ComparisonsKt.compareValues(firstKey, secondKey);
                    }
                });
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves the constructor unchanged and uncaught here.
            throw rethrowUnchecked(thrown);
        }
    }

    private final String sortKey(TrafficSign sign) {
        return sign.getLabel();
    }

    public final Drawable loadSignImage(String imageName) {
        try {
            Intrinsics.checkNotNullParameter(imageName, "imageName");
            // Opened first as the fallback. If the named image opens, this stream is closed and
            // replaced.
            InputStream iStr = this.context.getAssets().open("signs/warning.webp");
            Intrinsics.checkNotNullExpressionValue(iStr, "context.assets.open(\"signs/warning.webp\")");
            try {
                InputStream signStream = this.context.getAssets().open("signs/" + imageName + ".webp");
                Intrinsics.checkNotNullExpressionValue(signStream, "context.assets.open(\"signs/$imageName.webp\")");
                iStr.close();
                iStr = signStream;
            } catch (Exception e) {
                Log.e("Tomas", "error " + e.getLocalizedMessage());
            }
            // Drawable.createFromStream returns null if the stream cannot be decoded.
            Drawable image = Drawable.createFromStream(iStr, null);
            iStr.close();
            return image;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public final int getCategoryFirstIndex(int categoryNumber) {
        int[] signCategoryFirstIndex = this.context.getResources().getIntArray(R.array.sign_category_first_index);
        Intrinsics.checkNotNullExpressionValue(signCategoryFirstIndex, "context.resources.getInt\u2026ign_category_first_index)");
        // categoryNumber indexes the resource array directly, and a value outside it throws
        // ArrayIndexOutOfBoundsException. The array is read from resources again on every call.
        return signCategoryFirstIndex[categoryNumber];
    }

    public final int getSignCount() {
        return this.trafficSigns.size();
    }

    public final TrafficSign getSign(int index) {
        // Index positions refer to the label-sorted list built in the constructor.
        Object sign = this.trafficSigns.get(index);
        Intrinsics.checkNotNullExpressionValue(sign, "trafficSignList[position]");
        return (TrafficSign) sign;
    }

    // Rethrows checked exceptions from asset access without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original exception propagates unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
