/*
 * Runs a timed test of generated sign questions, one non-swipeable page per question, with a
 * ten-second countdown shown in a progress bar. Each tick of a daemon Timer runs CountdownTick on
 * a new thread. When time runs out, the tick stops the timer and posts to TimerHandler, which
 * calls advanceQuestion on the thread that created the handler. Back, the up button and the close
 * item all ask for confirmation before ending the test.
 */
package com.wi.dtti.testsigns;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.AppUtils;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.wi.dtti.testsigns.result.SignTestResultActivity;
import com.wi.utils.NonSwipeableViewPager;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.internal.Ref;

import app.quiz.QuestionRecord;
import app.quiz.QuizStats;

import quiz.SignTestFragment;

import com.wi.dtti.R;

/**
 * Runs a timed sign test: one question per page with a countdown progress bar.
 */
public final class TrafficSignTestActivity extends AppCompatActivity {

    private AdManagerAdView adView;
    /**
     * The activity is held weakly so pending handler messages don't keep a finished activity
     * alive; once the reference is cleared, the handler drops messages.
     */
    private final WeakReference outerRef = new WeakReference(this);
    /**
     * The handler is created during field initialisation, so it delivers messages on the thread
     * that constructs the activity.
     */
    private final Handler timerHandler = new TrafficSignTestActivity.TimerHandler(outerRef);
    private Timer timer;
    /**
     * Seconds remaining for the current question; CountdownTick reads and writes this through the
     * static accessors.
     */
    private int secondsLeft = 10;

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the test ends only through the confirmation dialog.
        this.showExitDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_sign_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home || itemId == R.id.action_close_test) {
            this.showExitDialog();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private final void showExitDialog() {
        (new AlertDialog.Builder(this))
                .setTitle(R.string.exit_dialog_title).setIcon(R.drawable.exit_dialog_icon).setMessage(R.string.exit_dialog_message).setPositiveButton(R.string.exit_dialog_confirm, (di, i) -> {
                    TrafficSignTestActivity.onExitConfirmed(this, di, i);
                }).setNegativeButton(R.string.exit_dialog_cancel, (di, i) -> {
                    TrafficSignTestActivity.onExitCancelled(di, i);
                })
                .create().show();
    }

    private static void onExitConfirmed(TrafficSignTestActivity activity, DialogInterface it, int which) {
        activity.openResults();
    }

    /**
     * Cancelling needs no action: the dialog closes and the countdown keeps running.
     */
    private static void onExitCancelled(DialogInterface it, int which) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_traffic_sign_test);
        // Questions must be generated before the pager adapter is attached, because the adapter
        // reads their count and records from QuizStats.
        this.resetSession();

        adView = findViewById(R.id.ad_view_sign_test);
        AppUtils.loadBannerAd(this, adView);

        NonSwipeableViewPager testPager = (NonSwipeableViewPager)this.findCachedView(R.id.sign_test_pager);
        FragmentManager fm = this.getSupportFragmentManager();
        testPager.setAdapter(new TrafficSignTestActivity.TestPagerAdapter(fm));
        ((NonSwipeableViewPager)this.findCachedView(R.id.sign_test_pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }

            public void onPageSelected(int i) {
                TrafficSignTestActivity.this.updateProgressLabel();
            }
        });
        ((NonSwipeableViewPager)this.findCachedView(R.id.sign_test_pager)).setPagingEnabled(false);
        ((ProgressBar)this.findCachedView(R.id.time_progress)).setVisibility(View.VISIBLE);
        this.startCountdown();
        this.updateProgressLabel();

    }

    private final void startCountdown() {
        // Resets to a full ten seconds and a full bar. Each call creates a new Timer because a
        // cancelled Timer cannot schedule further tasks.
        this.secondsLeft = 10;
        ((ProgressBar)this.findCachedView(R.id.time_progress)).setProgress(100);
        this.timer = new Timer("schedule", true);
        TimerTask timerTask = new TimerTask() {
            public void run() {
                // The tick is run on a new thread rather than running the view updates directly on the
                // timer thread.
                kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, new CountdownTick(TrafficSignTestActivity.this));
            }
        };
        // The first tick comes after one second and the rest follow once per second, so ten ticks
        // empty the bar.
        this.timer.scheduleAtFixedRate(timerTask, 1000L, 1000L);
    }

    public static final class TimerHandler extends Handler {

        private final WeakReference outerRef;

        public void handleMessage(Message msg) {
            // The message code is not checked: any message advances the question if the activity
            // is still reachable.
            TrafficSignTestActivity outer = (TrafficSignTestActivity)this.outerRef.get();
            if (outer != null) {
                outer.advanceQuestion();
            }
        }

        public TimerHandler(WeakReference outerClass) {
            this.outerRef = outerClass;
        }

    }

    @Override
    protected void onDestroy() {
        // Stops further ticks once the activity is being destroyed.
        this.stopTimer();
        super.onDestroy();
    }

    private final void resetSession() {
        QuizStats.INSTANCE.generateQuestions();
    }

    /**
     * Stops the countdown first so no expiry can advance the question afterwards. It then finishes
     * this activity so that going back from the results does not return to the test.
     */
    private final void openResults() {
        this.stopTimer();
        Intent intent = new Intent(this, SignTestResultActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    public View findCachedView(int i) {
        Map map = viewCache;
        View view = (View) map.get(i);
        if (view == null) {
            view = this.findViewById(i);
            if (view != null) {
                map.put(i, view);
            }
        }
        return view;
    }

    public Map viewCache = new LinkedHashMap();

    public final void advanceQuestion() {
        NonSwipeableViewPager testPager = (NonSwipeableViewPager)this.findCachedView(R.id.sign_test_pager);
        // Advances only while a later question exists. With 20 questions, expiry on page 18 moves
        // to page 19, and expiry on page 19 opens the results.
        if (testPager.getCurrentItem() < QuizStats.INSTANCE.getQuestions().size() - 1) {
            testPager.setCurrentItem(testPager.getCurrentItem() + 1);
            this.updateProgressLabel();
            // The previous timer was already cancelled by the tick that posted the expiry, so a
            // new countdown starts here.
            this.startCountdown();
        } else {
            this.openResults();
        }
    }

    /** Advances to the next question after two seconds. */
    public final void startTimer() {
        // Uses a shared two-step counter instead of the seconds field. Ticks come at one and two
        // seconds, and the second tick reaches zero and advances.
        this.timer = new Timer("schedule", true);
        Ref.IntRef counter = new Ref.IntRef();
        counter.element = 2;
        TimerTask timerTask = new QuestionTimerTask(counter, this);
        this.timer.scheduleAtFixedRate(timerTask, 1000L, 1000L);
    }

    public final void stopTimer() {
        if (this.timer != null) {
            // cancel stops future runs and purge removes them from the queue. The field keeps the
            // cancelled Timer until the next countdown replaces it.
            this.timer.cancel();
            this.timer.purge();
        }
    }

    public final void updateProgressLabel() {
        // Pages are zero-based, so page 0 of 20 shows as question 1 of 20 in the subtitle.
        int currentQuestionNumber = ((NonSwipeableViewPager)this.findCachedView(R.id.sign_test_pager)).getCurrentItem() + 1;
        int totalQuestionNumber = QuizStats.INSTANCE.getQuestions().size();
        String format = this.getResources().getString(R.string.question_progress);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            String title = String.format(format, currentQuestionNumber, totalQuestionNumber);
            actionBar.setSubtitle(title);
        }

    }


    public static final void setSecondsLeft(TrafficSignTestActivity activity, int seconds) {
        activity.secondsLeft = seconds;
    }

    public static final int getSecondsLeft(TrafficSignTestActivity activity) {
        return activity.secondsLeft;
    }

    public static final Handler getTimerHandler(TrafficSignTestActivity activity) {
        return activity.timerHandler;
    }
    public final class TestPagerAdapter extends FragmentStatePagerAdapter {
        public Fragment getItem(int i) {
            // Each page's fragment is built from the question record at the same index in
            // QuizStats.
            Object question = QuizStats.INSTANCE.getQuestions().get(i);
            return SignTestFragment.Companion.newInstance((QuestionRecord) question);
        }

        public int getCount() {
            return QuizStats.INSTANCE.getQuestions().size();
        }

        public TestPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
    }

}
