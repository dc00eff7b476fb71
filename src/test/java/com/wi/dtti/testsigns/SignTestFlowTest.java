/*
 * Robolectric tests of the sign quiz. The first test runs the flow from the main menu: answer, a
 * second tap that must not change the answer, a wrong answer, a time-out, leaving early, and the
 * score screen. The second checks generated questions against the catalog and the correct count.
 * The third drives the countdown by hand. The questions live in the QuizStats singleton, which the
 * activity and the tests both read. Pager item n shows question n. Tests sleep in real time
 * because the quiz timers do not advance with Robolectric's clock.
 */
package com.wi.dtti.testsigns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.quiz.QuestionRecord;
import app.quiz.QuizStats;
import app.quiz.TrafficSignRepository;

import com.wi.dtti.MainMenuActivity;
import com.wi.dtti.MyApplication;
import com.wi.dtti.R;
import com.wi.dtti.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The sign test: ten timed "which sign is this" questions, then the score. */
@RunWith(RobolectricTestRunner.class)
public class SignTestFlowTest {

    /**
     * Answer numbers run from 1 to 9, so answer n maps to OPTIONS[n - 1]; any other value throws.
     */
    private static final int[] OPTIONS = {R.id.sign_option_1, R.id.sign_option_2, R.id.sign_option_3,
            R.id.sign_option_4, R.id.sign_option_5, R.id.sign_option_6, R.id.sign_option_7,
            R.id.sign_option_8, R.id.sign_option_9};

    private static List<QuestionRecord> questions() {
        return QuizStats.INSTANCE.getQuestions();
    }

    private static int currentPage(Activity test) {
        return ((ViewPager) test.findViewById(R.id.sign_test_pager)).getCurrentItem();
    }

    /** Taps the option of the current question's page. */
    private static void tap(TrafficSignTestActivity test, int answer) {
        QuestionRecord shown = questions().get(currentPage(test));
        for (Fragment page : test.getSupportFragmentManager().getFragments()) {
            // This compares by identity, so it matches only while the page's argument is the same
            // record object that the list holds. If no page matches, nothing is clicked.
            if (page.requireArguments().getSerializable("question") == shown) {
                Screens.click(page.requireView().findViewById(OPTIONS[answer - 1]));
            }
        }
    }

    /** Waits, in real time as the test's timers run, until the test shows that page. */
    private static void waitForPage(Activity test, int page, long millis) throws InterruptedException {
        // Polls every 100 ms and processes pending work each time. The final assert fails with the
        // page reached if the deadline passes first.
        long end = System.currentTimeMillis() + millis;
        while (currentPage(test) != page && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            Screens.idle();
        }
        assertEquals(page, currentPage(test));
    }

    /**
     * The images are in option order, so index correctAnswer - 1 is the right option's image.
     */
    private static String[] images(QuestionRecord q) {
        return new String[] {q.getImage1(), q.getImage2(), q.getImage3(), q.getImage4(), q.getImage5(),
                q.getImage6(), q.getImage7(), q.getImage8(), q.getImage9()};
    }

    @Test
    public void signTestFromTheMainMenu() throws InterruptedException {
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        Screens.click(menu, R.id.sign_test_button);
        TrafficSignTestActivity test = Screens.next(menu);
        assertEquals(10, questions().size());
        assertEquals("Question 1 of 10", test.getSupportActionBar().getSubtitle().toString());

        tap(test, questions().get(0).getCorrectAnswer());
        // correct % 9 + 1 is always a different option: 4 gives 5 and 9 gives 1.
        tap(test, questions().get(0).getCorrectAnswer() % 9 + 1);
        // The first answer stays after a second tap.
        assertEquals(questions().get(0).getCorrectAnswer(), questions().get(0).getGivenAnswer());
        waitForPage(test, 1, 4000);
        tap(test, questions().get(1).getCorrectAnswer() % 9 + 1);
        waitForPage(test, 2, 4000);
        // Question 3 is left unanswered, so only its countdown can advance the page; the limit
        // allows more time than one question's countdown.
        waitForPage(test, 3, 13000);
        // A given answer of 0 means the question was not answered.
        assertEquals(0, questions().get(2).getGivenAnswer());
        assertEquals("Question 4 of 10", test.getSupportActionBar().getSubtitle().toString());

        test.onBackPressed();
        Screens.confirmDialog();
        // The test waits 11 seconds, longer than a question's countdown. Staying on page 3 shows
        // that leaving stopped the timer.
        Thread.sleep(11000);
        Screens.idle();
        assertEquals(3, currentPage(test));
        Activity result = Screens.next(test);
        // Only question 1 was answered correctly.
        assertEquals("You knew 1 of 10 signs", ((TextView) result.findViewById(R.id.txt_score)).getText().toString());
        Screens.click(result, R.id.card_continue);
        assertTrue(result.isFinishing());
    }

    @Test
    public void questionsAskTheSignOfTheirCorrectImage() {
        TrafficSignRepository catalog = MyApplication.Companion.getSignCatalog();
        QuizStats.INSTANCE.generateQuestions();
        assertEquals(10, questions().size());
        for (QuestionRecord question : questions()) {
            String asked = images(question)[question.getCorrectAnswer() - 1];
            // All nine option images of a question must be distinct.
            assertEquals(9, new HashSet<>(Arrays.asList(images(question))).size());
            for (int i = 0; i < catalog.getSignCount(); i++) {
                // The question text must be the text of the catalog sign whose image is the
                // correct one.
                if (catalog.getSign(i).getImageName().equals(asked)) {
                    assertEquals(catalog.getSign(i).getQuestion(), question.getQuestion());
                }
            }
        }

        questions().get(0).setGivenAnswer(questions().get(0).getCorrectAnswer());
        questions().get(1).setGivenAnswer(questions().get(1).getCorrectAnswer() % 9 + 1);
        // One right answer and one wrong answer; the other questions come straight from
        // generation.
        assertEquals(1, QuizStats.INSTANCE.countCorrect());
    }

    @Test
    public void countdownShowsProgressExpiresOnceAndStopsAtDestroy() throws InterruptedException {
        ActivityController<TrafficSignTestActivity> screen = Robolectric.buildActivity(TrafficSignTestActivity.class).setup();
        TrafficSignTestActivity test = screen.get();
        // The activity's own timer is stopped so that only the hand-driven ticks below change the
        // countdown.
        test.stopTimer();
        ProgressBar progress = test.findViewById(R.id.time_progress);
        TrafficSignTestActivity.setSecondsLeft(test, 2);
        CountdownTick tick = new CountdownTick(test);
        tick.tick();
        Screens.idle();
        // Progress is expected at ten per remaining second: 1 second gives 10.
        assertEquals(10, progress.getProgress());
        assertEquals(0, currentPage(test));
        tick.tick();
        // Progress reaches 0 at once, but the page change waits until pending work runs.
        assertEquals(0, progress.getProgress());
        Screens.idle();
        assertEquals(1, currentPage(test));
        // After expiry the countdown restarts at 10 seconds, shown as 100, and the page moves only
        // once.
        assertEquals(100, progress.getProgress());
        screen.pause().stop().destroy();
        Thread.sleep(1500);
        // The value is still 10 after destroy plus 1.5 s, so no tick ran after the activity was
        // destroyed.
        assertEquals(10, TrafficSignTestActivity.getSecondsLeft(test));
    }
}
