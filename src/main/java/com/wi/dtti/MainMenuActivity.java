package com.wi.dtti;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.wi.dtti.practise.StudyFilterActivity;
import com.wi.dtti.signs.TrafficSignsActivity;
import com.wi.dtti.testsigns.TrafficSignTestActivity;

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
    }

    private void openOnClick(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }
}
