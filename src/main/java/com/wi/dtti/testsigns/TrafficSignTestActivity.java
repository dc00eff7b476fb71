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
import androidx.fragment.app.r_2;
import androidx.viewpager.widget.ViewPager;

import app.ads.AppUtils;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.wi.dtti.testsigns.result.SignTestResultActivity;
import com.wi.utils.NonSwipeableViewPager;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import questions.Question;
import questions.QuestionSet2;

import quiz.SignTestFragment;

import res.Icons;
import res.Ids;
import res.Layouts;
import res.Menus;
import res.Strings;

/**
 * Runs a timed sign test: one question per page with a countdown progress bar.
 */
public final class TrafficSignTestActivity extends AppCompatActivity {

    private AdManagerAdView adView;
    /**
     * The handler holds only a weak reference, so a queued message does not keep a finished
     * activity alive.
     */
    private final WeakReference outerRef = new WeakReference(this);
    private final Handler timerHandler = new TrafficSignTestActivity.TimerHandler(outerRef);
    private Timer timer;
    /**
     * Seconds per question; startCountdown resets it to 10 and the progress bar shows it times 10,
     * so 10 maps to 100.
     */
    private int secondsLeft = 10;

    @Override
    public void onBackPressed() {
        this.showExitDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(Menus.menu_sign_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int itemId = item.getItemId();
        // Both the up arrow and the close item lead to the same exit dialog.
        if (itemId == android.R.id.home || itemId == Ids.action_close_test) {
            this.showExitDialog();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private final void showExitDialog() {
        (new AlertDialog.Builder(this))
                .l(Strings.exit_dialog_title).e(Icons.exit_dialog_icon).g(Strings.exit_dialog_message).j(Strings.exit_dialog_confirm, (di, i) -> {
                    TrafficSignTestActivity.onExitConfirmed(this, di, i);
                }).h(Strings.exit_dialog_cancel, (di, i) -> {
                    TrafficSignTestActivity.onExitCancelled(di, i);
                })
                .a().show();
    }

    private static void onExitConfirmed(TrafficSignTestActivity activity, DialogInterface it, int which) {
        // Leaving early still shows results for the answers given so far.
        activity.openResults();
    }

    private static void onExitCancelled(DialogInterface it, int which) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(Layouts.activity_traffic_sign_test);
        // Clears the shared question set before any page is built from it.
        this.resetSession();

        adView = findViewById(Ids.ad_view_sign_test);
        AppUtils.loadBannerAd(this, adView);

        NonSwipeableViewPager testPager = (NonSwipeableViewPager)this.findCachedView(Ids.sign_test_pager);
        FragmentManager fm = this.getSupportFragmentManager();
        testPager.setAdapter((r_2)(new TrafficSignTestActivity.TestPagerAdapter(fm)));
        ((NonSwipeableViewPager)this.findCachedView(Ids.sign_test_pager)).b(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void b(int state) {
            }

            public void c(int i) {
                TrafficSignTestActivity.this.updateProgressLabel();
            }
        });
        ((NonSwipeableViewPager)this.findCachedView(Ids.sign_test_pager)).setPagingEnabled(false);
        ((ProgressBar)this.findCachedView(Ids.time_progress)).setVisibility(View.VISIBLE);
        this.startCountdown();
        this.updateProgressLabel();

    }

    /**
     * Creates a new timer each call; the previous one must already be cancelled or it keeps firing
     * alongside.
     */
    private final void startCountdown() {
        this.secondsLeft = 10;
        ((ProgressBar)this.findCachedView(Ids.time_progress)).setProgress(100);
        this.timer = new Timer("schedule", true);
        TimerTask timerTask = (TimerTask)(new TimerTask() {
            public void run() {
                // The tick is handed to a_2.b rather than running the view updates directly on the
                // timer thread.
                j5.a_2.b(false, false, null, null, 0, new CountdownTick(TrafficSignTestActivity.this), 31, null);
            }
        });
        Timer currentTimer = this.timer;
        if (currentTimer != null) {
            // First tick after one second, then every second: from 10 the time runs out on the
            // tenth tick.
            currentTimer.scheduleAtFixedRate(timerTask, 1000L, 1000L);
        }
    }

    public static final class TimerHandler extends Handler {

        private final WeakReference outerRef;

        /**
         * The message is ignored once the activity has been collected.
         */
        public void handleMessage(Message msg) {
            TrafficSignTestActivity outer = (TrafficSignTestActivity)this.outerRef.get();
            if (outer != null) {
                outer.advanceQuestion();
            }
        }

        public TimerHandler(WeakReference outerClass) {
            this.outerRef = outerClass;
        }

    }

    private final void resetSession() {
        QuestionSet2.INSTANCE.reset();
    }

    private final void openResults() {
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

    public Map viewCache = (Map) (new LinkedHashMap());

    /**
     * Advancing past the last question ends the test and opens results instead of restarting the
     * countdown.
     */
    public final void advanceQuestion() {
        NonSwipeableViewPager testPager = (NonSwipeableViewPager)this.findCachedView(Ids.sign_test_pager);
        // Example: with 10 questions, pages 0 to 8 move on and page 9 finishes.
        if (testPager.getCurrentItem() < QuestionSet2.INSTANCE.getMySet().size() - 1) {
            testPager.setCurrentItem(testPager.getCurrentItem() + 1);
            this.updateProgressLabel();
            this.startCountdown();
        } else {
            this.openResults();
        }
    }

    /** Advances to the next question after two seconds. */
    public final void startTimer() {
            this.timer = new Timer("schedule", true);
        t5.n_2 counter = new t5.n_2();
        counter.e = 2;
        TimerTask timerTask = new QuestionTimerTask(counter, this);
        Timer currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.scheduleAtFixedRate(timerTask, 1000L, 1000L);
        }
    }

    /**
     * cancel stops further runs; purge then drops cancelled tasks from the timer's queue.
     */
    public final void stopTimer() {
        Timer currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.cancel();
        }

        currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.purge();
        }
    }

    public final void updateProgressLabel() {
        // Page index is zero-based; the label shows it one-based, e.g. page 0 of 10 reads as 1 of
        // 10.
        int currentQuestionNumber = ((NonSwipeableViewPager)this.findCachedView(Ids.sign_test_pager)).getCurrentItem() + 1;
        int totalQuestionNumber = QuestionSet2.INSTANCE.getMySet().size();
        String format = this.getResources().getString(Strings.question_progress);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            String title = String.format(format, Arrays.copyOf(new Object[]{currentQuestionNumber, totalQuestionNumber}, 2));
            actionBar.u(title);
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
    public final class TestPagerAdapter extends r_2 {
        public Fragment m(int i) {
            SignTestFragment.Companion x = SignTestFragment.Companion;
            // The fragment for a page is built from the question at the same index in the shared
            // set.
            Object question = QuestionSet2.INSTANCE.getMySet().get(i);
            return (Fragment) x.newInstance((Question) question);
        }

        public int c() {
            return QuestionSet2.INSTANCE.getMySet().size();
        }

        public TestPagerAdapter(FragmentManager fm) {
            super(fm, 1);
        }
    }

}
