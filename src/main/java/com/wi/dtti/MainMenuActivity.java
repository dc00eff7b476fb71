/*
 * Wires each menu button to start its screen and builds the intro's pages on demand. openOnClick
 * binds a button to a plain Intent for an activity class. The intro button instead gathers four
 * parallel resource arrays into TutorialItems and sends them as a parcelable list extra under
 * "tutorial_items".
 */
package com.wi.dtti;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.wi.dtti.menu.AboutActivity;
import com.wi.dtti.practise.StudyFilterActivity;
import com.wi.dtti.signs.TrafficSignsActivity;
import com.wi.dtti.testsigns.TrafficSignTestActivity;
import com.wi.introduction.IntroActivity;

import intro.TutorialItem;

import java.util.ArrayList;

/**
 * The menu that StartupActivity opens: one button for each screen that nothing else starts.
 */
public class MainMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        openOnClick(R.id.study_button, StudyFilterActivity.class);
        openOnClick(R.id.test_button, ShowTestActivity.class);
        openOnClick(R.id.signs_button, TrafficSignsActivity.class);
        openOnClick(R.id.sign_test_button, TrafficSignTestActivity.class);
        openOnClick(R.id.about_button, AboutActivity.class);
        findViewById(R.id.intro_button).setOnClickListener(v -> openIntro());
    }

    /**
     * Each listener captures its own screen class, so this one helper serves all five buttons.
     */
    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    /** Opens the intro with one page for each item of the intro arrays. */
    private void openIntro() {
        String[] titles = getResources().getStringArray(R.array.intro_titles);
        String[] texts = getResources().getStringArray(R.array.intro_texts);
        // TypedArray is needed to read colours and resource ids; both are recycled once the loop
        // has read them.
        TypedArray colors = getResources().obtainTypedArray(R.array.intro_colors);
        TypedArray images = getResources().obtainTypedArray(R.array.intro_images);
        ArrayList<TutorialItem> items = new ArrayList<>();
        // titles sets the page count; texts, colors and images are indexed in step with it, and a
        // colour or image entry that is not defined falls back to 0.
        for (int i = 0; i < titles.length; i++) {
            items.add(new TutorialItem(titles[i], texts[i], colors.getColor(i, 0), images.getResourceId(i, 0)));
        }
        colors.recycle();
        images.recycle();
        // The items travel as one parcelable list, so TutorialItem's parcel form is what carries
        // them to the intro.
        startActivity(new Intent(this, IntroActivity.class).putParcelableArrayListExtra("tutorial_items", items));
    }
}
