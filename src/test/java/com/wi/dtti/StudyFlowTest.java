/*
 * Walks study from the main menu through category choice, an answer-history filter and the
 * questions to the result, and checks the filter screens' rules on their own. Categories choose
 * question ids, history boxes narrow them, and the chosen ids reach the study screen as an intent
 * extra; answers and favourites land in the question database, which the tests read back.
 */
package com.wi.dtti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.AppUtils;
import app.quiz.QuestionDatabase;
import com.wi.dtti.practise.StudyFilter2Activity;
import com.wi.dtti.practise.StudyFilterActivity;

/** Study: categories, answer history, questions and the result, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StudyFlowTest {

    /**
     * JUnit makes a new instance per test, so each test opens its own connection, which tearDown
     * closes.
     */
    private final QuestionDatabase db = new QuestionDatabase(RuntimeEnvironment.getApplication());

    @After
    public void tearDown() {
        db.close();
        // The media player's provider and create listener are static, so they are reset before the
        // next test.
        ShadowMediaPlayer.resetStaticState();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int drawableOf(Activity activity, int id) {
        // Returns the resource id the checkbox's button drawable was created from, which tells the
        // partly and fully selected states apart.
        return shadowOf(((CheckBox) activity.findViewById(id)).getButtonDrawable()).getCreatedFromResId();
    }

    /** Clicks the option showing the given answer column of the current question. */
    private static void answer(Activity study, String id, String column) {
        Screens.option(study, AppUtils.getDbValueOrDefault(study, id, column)).performClick();
    }

    /** The colour that the option's mark is drawn in, at its centre. */
    private static int markColour(Activity study, String id, String column) {
        Drawable mark = Screens.option(study, AppUtils.getDbValueOrDefault(study, id, column)).getButtonDrawable();
        // Draws the drawable at its intrinsic size into a bitmap and reads the centre pixel; real
        // pixels need the native graphics mode the study test sets.
        Bitmap bitmap = Bitmap.createBitmap(mark.getIntrinsicWidth(), mark.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        mark.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        mark.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void studyFromTheMainMenu() {
        // Every media source gets a duration of 100 ms, and each created player's shadow is
        // collected to check later that all were released.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        Screens.click(menu, R.id.study_button);
        Activity filter = Screens.next(menu);
        Screens.click(filter.findViewById(R.id.category_card_1));
        Screens.click(filter.findViewById(R.id.category_card_4));
        // Cards 1 and 4 bring questions 1 to 3 and 10 to 12, so 6 of the 45 are selected.
        assertEquals("6 of 45 questions selected", text(filter, R.id.count_text));
        Screens.click(filter, R.id.start_button);
        Activity history = Screens.next(filter);
        Screens.click(history, R.id.not_attempted_checkbox);
        Screens.click(history, R.id.start_button);
        ShowStudyActivity study = Screens.next(history);

        ArrayList<String> ids = study.getIntent().getStringArrayListExtra(ShowStudyActivity.QUESTIONS_EXTRA_KEY);
        assertEquals(Arrays.asList("1", "2", "3", "10", "11", "12"), ids);
        assertEquals("1 / 6", text(study, R.id.Progress));
        // Column A2 of question 1 ends up recorded as correct and A2 of question 2 as wrong, as
        // the history checks below show.
        answer(study, "1", "A2");
        shadowOf(study).clickMenuItem(R.id.action_favorite);
        Screens.click(study, R.id.Next_Button);
        answer(study, "2", "A2");
        // The wrong pick and the question's A1 option are expected in two different mark colours.
        assertEquals(Color.parseColor("#C62828"), markColour(study, "2", "A2"));
        assertEquals(Color.parseColor("#2E7D32"), markColour(study, "2", "A1"));
        shadowOf(study).clickMenuItem(R.id.action_explanation);
        assertEquals(View.VISIBLE, study.findViewById(R.id.explanationLayout).getVisibility());
        assertEquals(AppUtils.getDbValueOrDefault(study, "2", "Explaining"), text(study, R.id.Explaination));
        assertEquals(Arrays.asList("1"), db.getCorrectIds());
        assertEquals(Arrays.asList("2"), db.getWrongIds());
        assertEquals(Arrays.asList("1"), db.getMarkedIds());
        // After the 100 ms each source lasts, both players created so far must be in END, the
        // state after release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }

        // Leaving asks for confirmation; the result counts one right and one wrong out of the six.
        study.onBackPressed();
        Screens.confirmDialog();
        Activity result = Screens.next(study);
        assertEquals("1 of 6 right", text(result, R.id.correct_text));
        assertEquals("1 of 6 wrong", text(result, R.id.wrong_text));
        Screens.click(result, R.id.close_button);
        assertTrue(result.isFinishing());
    }

    @Test
    public void historyGroupsHoldChosenCategoriesOnce() {
        // Stores test id 1 at index 0, so the history screen works on questions 1 to 3.
        AppUtils.setIndexedStringPref(RuntimeEnvironment.getApplication(), R.string.pref_key_test_id, "1", 0);
        // Question 3 is both wrong and correct, question 4 lies outside the chosen questions, and
        // question 2 is only marked.
        db.markWrong("3");
        db.markCorrect("3");
        db.markCorrect("4");
        db.setMarking("2", true);
        Activity history = Robolectric.buildActivity(StudyFilter2Activity.class).setup().get();
        for (int box : new int[] {R.id.incorrect_checkbox, R.id.correct_checkbox, R.id.skipped_checkbox}) {
            Screens.click(history, box);
        }
        // The three boxes select 3 once and 2, giving 2 of 3 in the order 3 then 2, with question
        // 4 left out.
        assertEquals("2 of 3 questions selected", text(history, R.id.count_text));
        Screens.click(history, R.id.start_button);
        assertEquals(Arrays.asList("3", "2"), shadowOf(history).getNextStartedActivity()
                .getStringArrayListExtra(ShowStudyActivity.QUESTIONS_EXTRA_KEY));

        // Clearing leaves 1 of 3 and resetting leaves 0, at which point the start button is
        // hidden.
        shadowOf(history).clickMenuItem(R.id.action_clear);
        Screens.confirmDialog();
        assertEquals("1 of 3 questions selected", text(history, R.id.count_text));
        shadowOf(history).clickMenuItem(R.id.action_reset);
        Screens.confirmDialog();
        assertEquals("0 of 3 questions selected", text(history, R.id.count_text));
        assertEquals(View.INVISIBLE, history.findViewById(R.id.start_button).getVisibility());
    }

    @Test
    public void selectAllAgainstPartlySelected() {
        Activity filter = Robolectric.buildActivity(StudyFilterActivity.class).setup().get();
        assertEquals(View.INVISIBLE, filter.findViewById(R.id.start_button).getVisibility());
        Screens.click(filter.findViewById(R.id.category_card_2));
        // One card of several makes the select-all box show the partly selected drawable and
        // reveals the start button.
        assertEquals(R.drawable.checkbox_partly_selected, drawableOf(filter, R.id.select_all_checkbox));
        assertEquals(View.VISIBLE, filter.findViewById(R.id.start_button).getVisibility());
        // From the partly selected state the first select-all click clears every category and the
        // second selects all 45.
        Screens.click(filter, R.id.select_all_card);
        assertEquals("0 of 45 questions selected", text(filter, R.id.count_text));
        Screens.click(filter, R.id.select_all_card);
        assertEquals("45 of 45 questions selected", text(filter, R.id.select_all_summary));
        assertEquals(R.drawable.checkbox_all_selected, drawableOf(filter, R.id.select_all_checkbox));
    }
}
