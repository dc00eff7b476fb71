package com.wi.dtti.testsigns.result;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * A dismissed ad and a failure to show both clear the activity's field before finishing it. A shown
 * ad is only logged, and the activity stays open.
 */
public final class InterstitialAdCallback extends FullScreenContentCallback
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
   public void onAdFailedToShowFullScreenContent(AdError adError)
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
   public void onAdDismissedFullScreenContent()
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
   public void onAdShowedFullScreenContent()
   {
      Log.d("Joost", "The ad was shown.");
   }
}
