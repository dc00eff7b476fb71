/*
 * Drives the 40-question practice test from the main menu to the score, and separately checks the
 * countdown, the favourite toggle and the timeout. Once the test screen is open, the shared
 * SelectedSigns list holds its questions, which question() reads for each answer.
 */
package com.wi.dtti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.quiz.QuestionDatabase;
import app.quiz.SelectedSigns;
import app.quiz.SignEntry;

/** The practice test: 40 questions with a countdown, then the score. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTestFlowTest {

    private static SignEntry question(int index) {
        return SelectedSigns.getInstance().get(index);
    }

    @Test
    public void practiceTestFromTheMainMenu() {
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        Screens.click(menu, R.id.test_button);
        Activity test = Screens.next(menu);
        assertEquals(40, SelectedSigns.getInstance().size());
        assertEquals("1 / 40", ((TextView) test.findViewById(R.id.Progress)).getText().toString());

        Screens.option(test, question(0).correctAnswer).performClick();
        Screens.click(test, R.id.Next_Button);
        Screens.option(test, question(1).correctAnswer).performClick();
        Screens.click(test, R.id.Next_Button);
        // Picks answer1 as the wrong choice unless it is the correct one, in which case answer2.
        String wrong = question(2).answer1.equals(question(2).correctAnswer) ? question(2).answer2 : question(2).answer1;
        Screens.option(test, wrong).performClick();
        // Going back shows the earlier choice still checked, and the later change to the correct
        // answer replaces the wrong one, so the score counts 3 right.
        Screens.click(test, R.id.Previous_Button);
        assertTrue(Screens.option(test, question(1).correctAnswer).isChecked());
        Screens.click(test, R.id.Next_Button);
        Screens.option(test, question(2).correctAnswer).performClick();

        test.onBackPressed();
        // Back asks for confirmation before ending; the positive answer opens the result screen.
        Screens.confirmDialog();
        Activity result = Screens.next(test);
        assertEquals("3 of 40 right", ((TextView) result.findViewById(R.id.exam_score)).getText().toString());
        Screens.click(result, R.id.close_button);
        assertTrue(result.isFinishing());
    }

    @Test
    public void countdownResumesAndEndsTheExamAndFavouriteToggles() {
        ActivityController<ShowTestActivity> exam = Robolectric.buildActivity(ShowTestActivity.class).setup();
        // Pausing and resuming checks that the countdown carries on after a resume.
        ShowTestActivity test = exam.pause().resume().get();
        // Moving the start a little over a minute back and running one second of main-thread work
        // makes the timer read 43:59 of a 45-minute limit.
        test.startTime = System.currentTimeMillis() - 60_500;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("43:59", ((TextView) test.findViewById(R.id.Timer)).getText().toString());

        QuestionDatabase db = new QuestionDatabase(test);
        // The favourite item toggles the current question's mark, so two clicks leave it unmarked.
        shadowOf(test).clickMenuItem(R.id.action_favorite);
        assertTrue(db.isMarked(question(0).id));
        shadowOf(test).clickMenuItem(R.id.action_favorite);
        assertFalse(db.isMarked(question(0).id));
        db.close();

        Screens.option(test, question(0).correctAnswer).performClick();
        // Pushing the start 45 minutes back makes the next tick end the exam on its own and open
        // the result, counting the one answer given.
        test.startTime = System.currentTimeMillis() - 45 * 60_000;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(test.isFinishing());
        Activity result = Screens.next(test);
        assertEquals("1 of 40 right", ((TextView) result.findViewById(R.id.exam_score)).getText().toString());
    }
}
