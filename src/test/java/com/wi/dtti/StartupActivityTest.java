/*
 * Launches the app through the package's launcher intent, follows the first start through the
 * consent form to the main menu, then launches again. The stored consent decides the path: without
 * it a form is shown, with it the startup screen goes straight on to the menu.
 */
package com.wi.dtti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's start, as README's start command runs it: it prints each screen it reaches. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    private Activity launch() {
        // The launcher intent names the startup activity, which Screens.open builds and runs to
        // resumed.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.wi.dtti");
        return Screens.open(launcher);
    }

    @Test
    public void firstLaunchAsksForConsentThenOpensTheMainMenu() {
        Activity startup = launch();
        System.out.println(Screens.describe(startup));
        assertEquals(StartupActivity.class, startup.getClass());
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(form.isShowing());
        System.out.println("Consent form: [" + shadowOf(form).getMessage() + "] choosing ["
                + form.getButton(DialogInterface.BUTTON_POSITIVE).getText() + "]");
        // The positive button stores PERSONALIZED as the consent status and finishes the startup
        // screen.
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("PERSONALIZED", PreferenceManager.getDefaultSharedPreferences(startup)
                .getString("consent_status", null));
        assertTrue(startup.isFinishing());
        Activity menu = Screens.next(startup);
        System.out.println(Screens.describe(menu));
        assertEquals(MainMenuActivity.class, menu.getClass());

        // Clearing the recorded dialogs makes the null check below see just what the second launch
        // shows.
        ShadowDialog.reset();
        Activity second = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainMenuActivity.class, Screens.next(second).getClass());
    }
}
