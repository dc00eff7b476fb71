/*
 * Checks question-id selection, indexed preferences, database lookups, answer history and the ad
 * switch against the app's question data. Each test relies on the fresh preferences and database
 * Robolectric gives it, so counts such as 45 unanswered questions hold at the start.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import app.R;
import app.quiz.QuestionDatabase;

/** The rules every screen rests on: question ids, preferences, answer history and ads. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void randomQuestionIdsAreFortyDistinctIdsOrAllThePermitHas() {
        ArrayList ids = AppUtils.getRandomQuestionIds(context);
        assertEquals(40, ids.size());
        assertEquals(40, new HashSet<>(ids).size());
        for (Object id : ids) {
            // Every chosen id must have a Permit value containing the marker #B#, so the pick is
            // limited to those rows.
            assertTrue(AppUtils.getDbValueOrDefault(context, (String) id, "Permit").contains("#B#"));
        }
        // commit() writes synchronously, so the next call already sees the db status A, under
        // which just 28 distinct ids come back.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.pref_key_db_status), "A").commit();
        assertEquals(28, new HashSet<>(AppUtils.getRandomQuestionIds(context)).size());
    }

    @Test
    public void allQuestionIdsFollowTheIndexedTestIdPrefs() {
        assertTrue(AppUtils.getAllQuestionIds(context).isEmpty());
        // Test id 2 at index 1 and test id 15 at index 14 give questions 4 to 6 and 43 to 45,
        // three question ids per test id.
        AppUtils.setIndexedStringPref(context, R.string.pref_key_test_id, "2", 1);
        AppUtils.setIndexedStringPref(context, R.string.pref_key_test_id, "15", 14);
        assertEquals(new HashSet<>(Arrays.asList("4", "5", "6", "43", "44", "45")),
                new HashSet<>(AppUtils.getAllQuestionIds(context)));
    }

    @Test
    public void dbValueOfAnUnknownIdIsTheDefault() {
        // An unknown id falls back to a placeholder built from the id and the column, while a
        // known id returns its stored value.
        assertEquals("test999:Question", AppUtils.getDbValueOrDefault(context, "999", "Question"));
        assertEquals("0001", AppUtils.getDbValueOrDefault(context, "4", "CorrectAnswer"));
    }

    @Test
    public void answersAndMarksFeedTheHistoryLists() {
        QuestionDatabase db = new QuestionDatabase(context);
        assertEquals(45, db.getUnansweredIds().size());
        // One id can sit in both the correct and the wrong list; the unanswered list drops any id
        // with an answer but keeps one that is only marked.
        db.markCorrect("1");
        db.markWrong("1");
        db.markWrong("2");
        db.setMarking("3", true);
        assertEquals(Arrays.asList("1"), db.getCorrectIds());
        assertEquals(Arrays.asList("1", "2"), db.getWrongIds());
        assertEquals(Arrays.asList("3"), db.getMarkedIds());
        assertTrue(db.isMarked("3"));
        assertFalse(db.getUnansweredIds().contains("1"));
        assertTrue(db.getUnansweredIds().contains("3"));
        // Resetting counters and marking together restores the 45 unanswered ids and an empty
        // marked list.
        db.resetCounters();
        db.resetMarking();
        assertEquals(45, db.getUnansweredIds().size());
        assertTrue(db.getMarkedIds().isEmpty());
        db.close();
    }

    @Test
    public void adsShowAtFirstStartButNotWhenRemoved() {
        assertTrue(AppUtils.shouldShowAd(context));
        AppUtils.setBooleanPref(context, R.string.pref_key_remove_ads, true);
        assertFalse(AppUtils.shouldShowAd(context));
    }
}
