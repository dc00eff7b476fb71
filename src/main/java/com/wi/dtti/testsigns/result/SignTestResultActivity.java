/*
 * Shows the score of the finished quiz and puts an interstitial ad in front of leaving the screen.
 * onCreate fills the score views from the shared QuizStats, starts the ads SDK and requests an ad,
 * which arrives asynchronously into the interstitialAd field. The back key, the up arrow and the
 * continue card all go through showInterstitialAd. With no ad loaded yet, or after a load failure,
 * the activity finishes at once. Otherwise the ad is shown, and InterstitialAdCallback finishes
 * the activity when the ad is dismissed or fails to show.
 */
package com.wi.dtti.testsigns.result;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.wi.utils.CircleProgressView;

import java.util.LinkedHashMap;
import java.util.Map;

import app.quiz.QuizStats;

public final class SignTestResultActivity extends AppCompatActivity {
   public Map viewCache = new LinkedHashMap();

   private InterstitialAd interstitialAd;

   /**
    * Static so that the ad callbacks can write the private field; null means there is no ad to
    * show, which makes leaving finish immediately.
    */
   public static final void setInterstitialAd(SignTestResultActivity activity, InterstitialAd ad) {
      activity.interstitialAd = ad;
   }

   // Load the interstitial ad
   private void loadInterstitialAd() {
      AdRequest adRequest = new AdRequest.Builder().build();
      // Loading is asynchronous, so the field stays null until onAdLoaded runs, and a user who
      // leaves before then skips the ad.
      InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
            new InterstitialAdLoadCallback() {
               @Override
               public void onAdFailedToLoad(LoadAdError loadAdError) {
                  Log.e("Joost", loadAdError.getMessage());
                  setInterstitialAd(SignTestResultActivity.this, null);
               }

               @Override
               public void onAdLoaded(InterstitialAd ad) {
                  setInterstitialAd(SignTestResultActivity.this, ad);
                  // InterstitialAdCallback clears the field and finishes this activity when the ad
                  // is dismissed or fails to show.
                  ad.setFullScreenContentCallback(new InterstitialAdCallback(SignTestResultActivity.this));
               }
            });
   }

   // Check which menu item was clicked
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      boolean retValue;

      // The up arrow in the action bar takes the same ad-then-finish path as the back key instead
      // of the default up navigation.
      if (item.getItemId() == android.R.id.home) {
         showInterstitialAd();
         retValue = true;
      } else {
         retValue = super.onOptionsItemSelected(item);
      }
      return retValue;
   }

   // Show the ad (if any) before leaving
   @Override
   public void onBackPressed() {
      // super is not called; showInterstitialAd or the ad callback is what ends the activity.
      showInterstitialAd();
   }

   // Check if ad is loaded, if so, show it, otherwise close this view
   private void showInterstitialAd() {
      if (interstitialAd != null) {
         interstitialAd.show(this);
      } else {
         Log.e("Joost", "Problem loading interstitial");
         finish();
      }
   }

   // Initialize the results screen
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_sign_test_result);

      ((CardView) findCachedView(R.id.card_continue))
            .setOnClickListener(view -> onAdButtonClick(this, view));
      showResults();
      // Initialize the Mobile Ads SDK
      MobileAds.initialize(this, SignTestResultActivity::onMobileAdsInitialized);
      loadInterstitialAd();

      // Make CardView active
      ((CardView) findCachedView(R.id.card_continue)).setEnabled(true);
   }

   private static void onAdButtonClick(SignTestResultActivity activity, View view) {
      activity.showInterstitialAd();
   }

   private static void onMobileAdsInitialized(InitializationStatus initializationStatus) {
   }

   // Show the results, texts and score animation
   private void showResults() {
      QuizStats stats = QuizStats.INSTANCE;
      int correctAnswers = stats.countCorrect();
      int count = stats.getQuestions().size();

      // Float arithmetic keeps fractions: 7 correct of 12 gives 58.33, which the circle animates
      // to over 2000 ms.
      float percentage = correctAnswers * 100.0F / count;
      ((CircleProgressView) findCachedView(R.id.circle_progress))
            .animateProgress(percentage, 2000);
      String template = getResources().getString(R.string.txt_good);
      TextView view = (TextView) findCachedView(R.id.txt_score);
      // The template is filled with the correct count first and the total second, for example 7
      // and 12.
      String text = String.format(template, correctAnswers, count);
      view.setText(text);
   }

   // Find view in cached views map
   public View findCachedView(int id) {
      Map cache = this.viewCache;
      View view = (View) cache.get(id);
      // Only views that were found are stored, so a missing id is looked up again on the next
      // call; the int ids are boxed to Integer keys.
      if (view == null) {
         view = this.findViewById(id);
         if (view != null) {
            cache.put(id, view);
         }
      }

      return view;
   }

}
