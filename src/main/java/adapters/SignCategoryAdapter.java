/*
 * Lists the names from the sign_categories string array, one text row each, and reports taps by
 * position to a Kotlin function. The array is read once in the constructor, so the row count and
 * the row texts come from the same array. Taps are not handled by listeners on the rows. They are
 * handled by a touch listener that is added to the RecyclerView when the adapter is attached.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.RecyclerTapListener;

import com.wi.dtti.R;

import kotlin.jvm.functions.Function1;

/**
 * One row for each traffic sign category; a tap on a row hands its position to the callback.
 */
public final class SignCategoryAdapter extends RecyclerView.Adapter<SignCategoryAdapter.CategoryHolder> {

    private final Context context;
    private final Function1 onCategoryClick;
    private final String[] categories;

    public SignCategoryAdapter(Context context, Function1 onCategoryClick) {
        this.context = context;
        this.onCategoryClick = onCategoryClick;
        // Read once here; getItemCount and onBindViewHolder both index this array, so a row's
        // position is its array index.
        this.categories = context.getResources().getStringArray(R.array.sign_categories);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is added on attach because it needs the RecyclerView; invoke boxes the int
        // position for the Function1.
        recyclerView.addOnItemTouchListener(new RecyclerTapListener(context,
                (view, position) -> onCategoryClick.invoke(position)));
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root of the row layout must itself be a TextView, because the inflated view is cast
        // to one.
        return new CategoryHolder((TextView) LayoutInflater.from(context).inflate(R.layout.sign_category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryHolder holder, int position) {
        holder.name.setText(categories[position]);
    }

    @Override
    public int getItemCount() {
        return categories.length;
    }

    static final class CategoryHolder extends RecyclerView.ViewHolder {
        final TextView name;

        CategoryHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
