package app.resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ResourceManagerInternal;

/**
 * Static helpers that load colour state lists and drawables for a context.
 */
public abstract class ResourceLookup {

  /**
   * Delegates to ContextCompat so colour state lists resolve the same way on older platform
   * versions.
   */
  public static ColorStateList getColorStateList(Context context, int id){
    return androidx.core.content.ContextCompat.getColorStateList(context, id);
  }

  public static Drawable getDrawable(Context context, int resId) {
    // Goes through the shared ResourceManagerInternal instance rather than the context.
    return ResourceManagerInternal // from the support library
        .get()
        .getDrawable(context, resId);
  }

}
