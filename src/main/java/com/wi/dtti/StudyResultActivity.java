/*
 * Shows the result of a study session: it reads the correct, wrong and total counts from the
 * launching intent, sets two circular progress views to their percentages and fills the matching
 * texts. When AppUtils.shouldShowAd allows it, onCreate starts the Mobile Ads SDK and preloads an
 * interstitial. The close button, back and the home arrow all lead to showInterstitial. The screen
 * then finishes either at once, when no ad is held, or from the ad's dismissed or failed-to-show
 * callback, so the interstitialAd field decides which path ends the activity.
 */
package com.wi.dtti;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.wi.utils.CircleProgressView;

public class StudyResultActivity extends AppCompatActivity {
	/**
	 * Holds the loaded ad, or null when ads are off, loading has not finished or failed, or the ad
	 * was already dismissed or failed to show.
	 */
	private InterstitialAd interstitialAd;

	/**
	 * Showing does not finish the activity here; the full-screen callback installed in
	 * loadInterstitial calls finish once the ad closes. A tap made while the ad is still loading
	 * finds null and finishes immediately.
	 */
	private void showInterstitial() {
		if (interstitialAd != null) {
			interstitialAd.show(this);
		} else {
			Log.e("Tobin", "Problem loading interstitial");
			finish();
		}
	}

	private void bindResults() {
		int correctAnswers = getIntent().getIntExtra("CORRECT_ANSWERS", 0);
		int wrongAnswers = getIntent().getIntExtra("WRONG_ANSWERS", 0);
		// The total defaults to 1 rather than 0, so a missing extra does not divide by zero in the
		// percentages below.
		int amountOfQuestions = getIntent().getIntExtra("AMOUNT_OF_QUESTIONS", 1);
		getSupportActionBar().setSubtitle(R.string.study_result_title);
		TextView correctText = (TextView) findViewById(R.id.correct_text);
		CircleProgressView correctCircle = (CircleProgressView) findViewById(R.id.correct_progress);
		// Multiplying by 100f first makes the division floating point: 7 correct of 20 gives 7 *
		// 100f / 20 = 35.0, where integer division would give 0.
		correctCircle.animateProgress(correctAnswers * 100f / amountOfQuestions, 2000);
		correctText.setText(String.format(getResources().getString(R.string.correct_answers_format), correctAnswers, amountOfQuestions));

		TextView wrongText = (TextView) findViewById(R.id.wrong_text);
		CircleProgressView wrongCircle = (CircleProgressView) findViewById(R.id.wrong_progress);
		// Each circle is computed against the same total on its own, so the two percentages need
		// not add up to 100.
		wrongCircle.animateProgress(wrongAnswers * 100f / amountOfQuestions, 2000);
		wrongText.setText(String.format(getResources().getString(R.string.wrong_answers_format), wrongAnswers, amountOfQuestions));

		Button closeButton = (Button) findViewById(R.id.close_button);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closing goes through the ad path instead of calling finish directly.
				showInterstitial();
			}
		});
	}

	/**
	 * Loading is asynchronous: the ad only becomes usable once onAdLoaded stores it. This is
	 * called only from onCreate when ads are allowed, so otherwise the field stays null and every
	 * exit finishes at once.
	 */
	public void loadInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();

		InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest,
			new InterstitialAdLoadCallback() {
				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					Log.i("Tobin", loadAdError.getMessage());
					interstitialAd = null;
				}

				@Override
				public void onAdLoaded(InterstitialAd interstitial) {
					interstitialAd = interstitial;
					interstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							// The field is cleared before finishing so a later show attempt cannot
							// reuse an ad that has already been shown.
							interstitialAd = null;
							Log.d("Tobin", "The ad was dismissed.");
							finish();
						}

						@Override
						public void onAdFailedToShowFullScreenContent(AdError adError) {
							interstitialAd = null;
							Log.d("Tobin", "The ad failed to show.");
							finish();
						}

						@Override
						public void onAdShowedFullScreenContent() {
							Log.d("Tobin", "The ad was shown.");
						}
					});
				}
			});
	}

	@Override
	public void onBackPressed() {
		// super is not called: showInterstitial or the ad's callbacks finish the activity.
		showInterstitial();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_result);
		// The initialization listener does nothing, and the load is issued right away without
		// waiting for it.
		if(AppUtils.shouldShowAd(this)) {
			MobileAds.initialize(this, new OnInitializationCompleteListener() {
				@Override
				public void onInitializationComplete(InitializationStatus initializationStatus) {
				}
			});

			loadInterstitial();
		}

		ImageView badge = (ImageView) findViewById(R.id.badge_image);
		String dttiType = AppUtils.getStringPref(StudyResultActivity.this, R.string.pref_dtti_type, R.string.default_dtti_type);
        // Any stored type string without "A" gets the type B badge.
        badge.setImageResource(dttiType.contains("A") ? R.drawable.badge_type_a : R.drawable.badge_type_b);
		bindResults();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow is routed through onBackPressed so it shows the interstitial too.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
