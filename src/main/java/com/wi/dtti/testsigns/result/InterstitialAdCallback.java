package com.wi.dtti.testsigns.result;

import android.util.Log;

import l2.a_2;
import l2.k_2;

/**
 * a() and b() both clear the activity's field before finishing it. d() only logs, and the activity
 * stays open.
 */
public final class InterstitialAdCallback extends k_2
{

   final
   SignTestResultActivity activity;

   InterstitialAdCallback(SignTestResultActivity activity)
   {
      super();
      this.activity = activity;
   }

   /**
    * Called when fullscreen content failed to show.
    * @param adError The error that occurred.
    */
   @Override
   public void b(a_2 adError)
   {
      // Called when fullscreen content failed to show.
      SignTestResultActivity.setInterstitialAd(activity, null);
      Log.e("Joost", "The ad failed to show.");
      activity.finish();
   }

   /**
    * Called when fullscreen content is dismissed.
    */
   @Override
   public void a()
   {
      // Called when ad is dismissed.
      SignTestResultActivity.setInterstitialAd(activity, null);
      Log.d("Joost", "The ad was dismissed.");
      activity.finish();
   }

   /**
    * Called when fullscreen content is shown.
    */
   @Override
   public void d()
   {
      Log.d("Joost", "The ad was shown.");
   }
}
