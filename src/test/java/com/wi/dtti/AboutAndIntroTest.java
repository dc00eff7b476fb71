/*
 * Opens the about screen and the intro pager from the main menu and checks what they show and how
 * they finish. The intro's background follows a colour array indexed by page, and its result code
 * tells whether the user finished or backed out.
 */
package com.wi.dtti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.wi.introduction.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The about screen and the intro pager, each opened from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndIntroTest {

    /**
     * Builds and resumes a fresh main menu, clicks the button and opens the screen it started, so
     * each call gives a new menu.
     */
    private static Activity fromMenu(int button) {
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        Screens.click(menu, button);
        return Screens.next(menu);
    }

    private static int background(Activity intro) {
        return ((ColorDrawable) intro.findViewById(R.id.intro_root).getBackground()).getColor();
    }

    @Test
    public void aboutShowsVersionAndMailsFeedback() {
        Activity about = fromMenu(R.id.about_button);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
        Screens.click(about, R.id.feedback_button);
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The address and subject are percent-encoded in the URI, so @ becomes %40 and each space
        // %20.
        assertEquals("mailto:feedback%40theory-trainer.example?subject=Feedback%20on%20Driving%20Theory%20Trainer",
                mail.getDataString());
    }

    @Test
    public void introPagesToDone() {
        Activity intro = fromMenu(R.id.intro_button);
        int[] colors = intro.getResources().getIntArray(R.array.intro_colors);
        assertEquals(colors[0], background(intro));
        // Each next click moves one page on and the background follows colours[0], [1] and [2]; on
        // the third page done replaces skip.
        Screens.click(intro, R.id.intro_next);
        assertEquals(colors[1], background(intro));
        Screens.click(intro, R.id.intro_next);
        assertEquals(colors[2], background(intro));
        assertEquals(View.VISIBLE, intro.findViewById(R.id.intro_done).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.intro_skip).getVisibility());
        Screens.click(intro, R.id.intro_done);
        assertTrue(intro.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
    }

    @Test
    public void introSkipBackAndNoItems() {
        Activity intro = fromMenu(R.id.intro_button);
        // Skipping from the first page finishes with RESULT_OK, just as done does.
        Screens.click(intro, R.id.intro_skip);
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
        assertTrue(intro.isFinishing());

        Activity back = fromMenu(R.id.intro_button);
        // Back instead finishes with RESULT_CANCELED.
        back.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        assertTrue(back.isFinishing());

        // Launched directly, without the intent the menu builds, the intro finishes during setup.
        assertTrue(Robolectric.buildActivity(IntroActivity.class).setup().get().isFinishing());
    }
}
