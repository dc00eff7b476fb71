/*
 * A ViewPager whose touch paging starts disabled and is turned on with setPagingEnabled, and whose
 * page changes always animate over 600 ms. The constructor swaps the superclass's scroller for a
 * FixedSpeedScroller through reflection.
 */
package com.wi.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

public final class NonSwipeableViewPager extends ViewPager
{
   public Map pageCache;
   private boolean pagingEnabled;

   @Override
   public boolean onInterceptTouchEvent(MotionEvent event)
   {
      boolean retValue = false;
      // While paging is disabled, the pager neither intercepts nor consumes touches, so its
      // children still receive them and page changes made in code still work.
      if (pagingEnabled)
      {
         retValue = super.onInterceptTouchEvent(event);
      }
      return retValue;
   }

   @Override
   public boolean onTouchEvent(MotionEvent event)
   {
      boolean retValue = false;
      if (pagingEnabled)
      {
         retValue = super.onTouchEvent(event);
      }
      return retValue;
   }

   public final void setPagingEnabled(boolean enabled)
   {
      pagingEnabled = enabled;
   }

   // Swap the pager's internal scroller (looked up by field name) for a fixed-speed one
   private void replaceScroller()
   {
      try
      {
         // If the field is absent or cannot be set, the exception is only printed and the default
         // scroll speed stays.
         Field field = ViewPager.class.getDeclaredField("mScroller");
         field.setAccessible(true);
         Context context = getContext();
         field.set(this, new FixedSpeedScroller(context));
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }

   public final class FixedSpeedScroller extends Scroller
   {

      public FixedSpeedScroller(Context context)
      {
         super(context, new DecelerateInterpolator());
      }

      @Override
      public void startScroll(int startX, int startY, int dx, int dy, int duration)
      {
         // The requested duration is discarded, so every scroll runs for 600 ms with deceleration.
         super.startScroll(startX, startY, dx, dy, 600);
      }
   }

   public NonSwipeableViewPager(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      pageCache = new LinkedHashMap();
      replaceScroller();
   }

}
