/*
 * Runs a self-paced study session over a list of question ids from the launching intent, showing
 * one question at a time with its four answer options in random order. onCreate wires the views
 * and the navigation buttons, then showQuestion reads the question's fields through
 * AppUtils.getDbValueOrDefault and fills the screen. Picking an option runs checkAnswer at once,
 * which colours the buttons, raises the correct or wrong count and records the outcome in
 * QuestionDatabase. currentIndex is the cursor shared by display, menu and answer checking, so it
 * must point inside the list whenever any of them runs. Leaving, through the last Next or the
 * confirmed exit dialog, hands both counts and the list size to StudyResultActivity.
 */
package com.wi.dtti;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import app.ads.AppUtils;

import app.quiz.QuestionDatabase;

public class ShowStudyActivity extends AppCompatActivity
{
    private String title;
    /**
     * Ids of the questions in session order, from the intent extra under QUESTIONS_EXTRA_KEY. The
     * list must be present and non-empty, because showQuestion reads index 0 as soon as onCreate
     * ends.
     */
    private ArrayList questionIds;
    /**
     * Raised once per checkAnswer call, so the count follows answers given. It is passed to the
     * result screen as CORRECT_ANSWERS.
     */
    private int correctCount;
    private int wrongCount;
    /**
     * Zero-based position in questionIds. It starts at 0 by field default, and moveToNextQuestion
     * may push it one past the end just before the result screen opens.
     */
    private int currentIndex;
    /**
     * Number of option buttons and shuffled texts that the loops in showQuestion and checkAnswer
     * walk. It must match the four buttons collected in onCreate and the four texts added in
     * shuffleOptions.
     */
    private static int optionCount = 4;
    ArrayList optionButtons;
    /**
     * Answer texts for the current question in display order, rebuilt by shuffleOptions on every
     * showQuestion call. Entry i is shown on optionButtons entry i.
     */
    ArrayList shuffledOptions = new ArrayList<>();

    /**
     * Intent extra keys that a launching screen must use to pass the id list and the action bar
     * title.
     */
    public static String QUESTIONS_EXTRA_KEY = "questionsArray";
    public static String TITLE_EXTRA_KEY     = "QUESTION_TITLE";

    private ImageView  questionImage;
    private AdManagerAdView adView;
    private RadioGroup answerGroup;
    private TextView   progressText;
    private TextView   questionText;
    private TextView   referenceText;
    private ScrollView scrollView;

    private LinearLayout explanationLayout;
    private TextView     explanationText;

    /**
     * Asks before leaving. OK goes straight to the result screen with the counts so far, and
     * Cancel leaves the session as it is.
     */
    private void showExitConfirmDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(ShowStudyActivity.this);
        builder.setTitle(R.string.exit_title)
                .setIcon(R.mipmap.ic_quiz)
                .setMessage(R.string.exit_study_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        showResultScreen();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Do nothing
                    }
                }).create().show();
    }

    /**
     * Back never closes the screen directly; it always goes through the exit confirmation.
     */
    @Override
    public void onBackPressed()
    {
        showExitConfirmDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showstudy);

        adView = findViewById(R.id.adView);
        AppUtils.loadBannerAd(this, adView);

        // If the extra is missing, questionIds is null and the first showQuestion call fails, so
        // callers must always send this key.
        questionIds = getIntent().getStringArrayListExtra(QUESTIONS_EXTRA_KEY);
        title = getIntent().getStringExtra(TITLE_EXTRA_KEY);

        explanationLayout = findViewById(R.id.explanationLayout);
        explanationText = findViewById(R.id.Explaination);

        Button closeExplanation = findViewById(R.id.btCloseExplanation);
        closeExplanation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                explanationLayout.setVisibility(View.GONE);
            }
        });

        scrollView = findViewById(R.id.Question_Scroll_View);

        questionImage = findViewById(R.id.Question_Image);

        referenceText = (TextView) findViewById(R.id.Question_Reference);

        questionText = (TextView) findViewById(R.id.Question_Text_View);

        answerGroup = (RadioGroup) findViewById(R.id.Answer_Group);

        optionButtons = new ArrayList<>();

        optionButtons.add((RadioButton) findViewById(R.id.Answer_Option1));
        optionButtons.add((RadioButton) findViewById(R.id.Answer_Option2));
        optionButtons.add((RadioButton) findViewById(R.id.Answer_Option3));
        optionButtons.add((RadioButton) findViewById(R.id.Answer_Option4));

        final Button previousButton = (Button) findViewById(R.id.Previous_Button);
        // Hidden on the first question; Next shows it once the cursor moves forward.
        previousButton.setVisibility(View.INVISIBLE);
        previousButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The false branch covers arriving at index 0. That question is still shown, and
                // the button hides because there is nothing before it. For example, from index 1
                // the cursor drops to 0, the method returns false, and question 1 of the list is
                // displayed.
                if (moveToPreviousQuestion() == true)
                {
                    showQuestion();
                }
                else
                {
                    showQuestion();
                    previousButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        Button nextButton = (Button) findViewById(R.id.Next_Button);
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Past the last id, moveToNextQuestion returns false and the session ends. For
                // example, with 10 ids, Next on index 9 sets the cursor to 10 and opens the result
                // screen.
                if (moveToNextQuestion() == true)
                {
                    previousButton.setVisibility(View.VISIBLE);
                    showQuestion();

                }
                else
                {
                    showResultScreen();
                }
            }
        });

        progressText = (TextView) findViewById(R.id.Progress);

        showQuestion();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.study_menu, menu);
        return true;
    }

    /**
     * Runs again after every invalidateOptionsMenu call, including the one in showQuestion, so the
     * favourite icon always reflects the question now on screen. A database handle is opened and
     * closed for each check.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem favoriteItem = menu.findItem(R.id.action_favorite);
        QuestionDatabase progressDb = new QuestionDatabase(this);
        boolean isFavorite = progressDb.isMarked((String) questionIds.get(currentIndex));
        if (isFavorite == true)
        {
            favoriteItem.setIcon(getResources().getDrawable(R.drawable.ic_favorite));
        }
        else
        {
            favoriteItem.setIcon(getResources().getDrawable(R.drawable.ic_not_favorite));
        }
        progressDb.close();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.action_favorite)
        {
            QuestionDatabase progressDb = new QuestionDatabase(this);
            boolean isFavorite = progressDb.isMarked((String) questionIds.get(currentIndex));

            // Toggles the stored mark for the current question, then invalidates the menu so
            // onPrepareOptionsMenu redraws the icon from the new value.
            progressDb.setMarking((String) questionIds.get(currentIndex), isFavorite == false);
            progressDb.close();
            invalidateOptionsMenu();
            return true;
        }

        if (item.getItemId() == R.id.action_explanation)
        {
            showExplanation();
            return true;
        }

        if (item.getItemId() == R.id.action_exit)
        {
            showExitConfirmDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy()
    {
        if (adView != null)
        {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        if (adView != null)
        {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (adView != null)
        {
            // AppUtils.shouldShowAd is checked on every resume, so the banner can appear or
            // disappear between visits without recreating the screen.
            if (AppUtils.shouldShowAd(this))
            {
                adView.setVisibility(View.VISIBLE);
                adView.resume();
            }
            else
            {
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets the whole screen for questionIds[currentIndex]: reference, action bar, progress,
     * text, reshuffled options, a fresh answer listener and the optional image. No earlier choice
     * is restored, so a revisited question can be answered, and counted, again.
     */
    private void showQuestion()
    {
        String questionId = (String) questionIds.get(currentIndex);
        String progressFormat = getResources().getString(R.string.progress_format);

        String answer = AppUtils.getDbValueOrDefault(this, questionId, "Reference");
        referenceText.setText(answer);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayHomeAsUpEnabled(false);

            String magnificationReferences = AppUtils.getStringPref(ShowStudyActivity.this, R.string.pref_magnification_key, R.string.pref_magnification_default);
            // Any preference value containing the letter A selects the magnified subtitle; every
            // other value selects the normal one.
            if (magnificationReferences.contains("A"))
                actionBar.setSubtitle(R.string.action_bar_magnified);
            else
                actionBar.setSubtitle(R.string.action_bar_normal);

            actionBar.setTitle(title);
        }
        invalidateOptionsMenu();
        // The progress counter is one-based. Index 0 of a 20-item list is passed as 1 and 20 to
        // the format string.
        progressText.setText(String.format(progressFormat, currentIndex + 1, questionIds.size()));
        // New questions always start scrolled to the top, whatever the position on the previous
        // one.
        scrollView.scrollTo(0, 0);

        String question = AppUtils.getDbValueOrDefault(this, questionId, "Question");
        questionText.setText(question);

        shuffleOptions();

        for (int i = 0; i < optionCount; i++)
        {
            RadioButton button = (RadioButton) optionButtons.get(i);
            button.setEnabled(true);
            button.setText((String) shuffledOptions.get(i));
            button.setButtonDrawable(R.drawable.radio_default);
        }

        // The listener is detached while the group is cleared and attached again afterwards, so
        // the reset itself never reaches checkAnswer.
        answerGroup.setOnCheckedChangeListener(null);
        answerGroup.clearCheck();
        answerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Maps the checked radio id to the matching entry of optionButtons. An id of -1,
                // from a cleared group, matches none of the four ids and does nothing.
                if (checkedId == R.id.Answer_Option1)
                {
                    checkAnswer((RadioButton) optionButtons.get(0));
                }
                if (checkedId == R.id.Answer_Option2)
                {
                    checkAnswer((RadioButton) optionButtons.get(1));
                }
                if (checkedId == R.id.Answer_Option3)
                {
                    checkAnswer((RadioButton) optionButtons.get(2));
                }
                if (checkedId == R.id.Answer_Option4)
                {
                    checkAnswer((RadioButton) optionButtons.get(3));
                }
            }
        });

        String imageName = AppUtils.getDbValueOrDefault(this, questionId, "Image");
        // An image is shown only when its name has at least two characters. A null, empty or
        // single-character value hides the image view.
        if ((imageName != null) && (imageName.length() > 1))
        {
            Drawable drawable = AppUtils.loadDrawableAsset(this, imageName);
            questionImage.setImageDrawable(drawable);
            questionImage.setVisibility(View.VISIBLE);
        }
        else
        {
            questionImage.setVisibility(View.GONE);
        }
    }

    /**
     * Always advances the cursor, even past the end. The caller then leaves the screen instead of
     * calling showQuestion with the out-of-range index.
     */
    private boolean moveToNextQuestion()
    {
        currentIndex++;
        if (currentIndex < questionIds.size())
        {
            return true;
        }
        return false;
    }

    /**
     * Stops at 0 and reports whether earlier questions remain. From index 3 it moves to 2 and
     * returns true; from 1 or 0 it ends at 0 and returns false.
     */
    private boolean moveToPreviousQuestion()
    {
        if (currentIndex > 0)
        {
            currentIndex--;
        }
        if (currentIndex > 0)
        {
            return true;
        }
        return false;
    }

    /**
     * Grades by text, not by position. The stored flag string picks which of A1..A4 is correct,
     * and that text is compared case-insensitively with the label of the selected button, so the
     * shuffled order does not matter.
     */
    private void checkAnswer(RadioButton selectedButton)
    {
        String questionId = (String) questionIds.get(currentIndex);
        String selectedAnswer = (String) selectedButton.getText();

        // The correct answer is stored as a flag string over A1..A4, e.g. "0100" means A2.
        String answerString = AppUtils.getDbValueOrDefault(this, questionId, "CorrectAnswer");
        // A1 is the fallback. Any flag string other than the three listed below, including one
        // that names A1, leaves this value in place.
        String correctAnswer = AppUtils.getDbValueOrDefault(this, questionId, "A1");
        if (answerString.equalsIgnoreCase("0100"))
        {
            correctAnswer = AppUtils.getDbValueOrDefault(this, questionId, "A2");
        }
        else if (answerString.equalsIgnoreCase("0010"))
        {
            correctAnswer = AppUtils.getDbValueOrDefault(this, questionId, "A3");
        }
        else if (answerString.equalsIgnoreCase("0001"))
        {
            correctAnswer = AppUtils.getDbValueOrDefault(this, questionId, "A4");
        }
        QuestionDatabase progressDb = new QuestionDatabase(this);

        int soundId;
        // Every call adds one to exactly one of the counts and stores the outcome for this
        // question id in QuestionDatabase.
        if (selectedAnswer.equalsIgnoreCase(correctAnswer))
        {
            selectedButton.setButtonDrawable(R.drawable.radio_correct);
            correctCount++;
            progressDb.markCorrect((String) questionIds.get(currentIndex));
            soundId = R.raw.correct;
        }
        else
        {
            selectedButton.setButtonDrawable(R.drawable.radio_wrong);
            wrongCount++;
            progressDb.markWrong((String) questionIds.get(currentIndex));
            soundId = R.raw.wrong;
        }

        AppUtils.playSoundIfNormalMode(this, soundId);

        // All options are locked after the first pick. When the pick was wrong, any other button
        // whose text equals the correct answer is also given the correct drawable, so the right
        // answer is revealed.
        for (int i = 0; i < optionCount; i++)
        {
            RadioButton button = (RadioButton) optionButtons.get(i);
            button.setEnabled(false);
            if (button.equals(selectedButton) == false)
            {
                answerString = (String) button.getText();
                if (answerString.equalsIgnoreCase(correctAnswer))
                {
                    button.setButtonDrawable(R.drawable.radio_correct);
                }
            }
        }
        progressDb.close();
    }

    /**
     * Opens the explanation panel over the question; its close button, set up in onCreate, hides
     * it again.
     */
    private void showExplanation()
    {
        explanationLayout.setVisibility(View.VISIBLE);

        String questionId = (String) questionIds.get(currentIndex);
        String explanation = AppUtils.getDbValueOrDefault(this, questionId, "Explaining");
        explanationText.setText(explanation);
    }

    /**
     * Sends the two counts and the total number of ids to StudyResultActivity, then finishes this
     * screen so Back does not return to the session.
     */
    private void showResultScreen()
    {
        Intent intent = new Intent(this, StudyResultActivity.class);
        intent.putExtra("CORRECT_ANSWERS", correctCount);
        intent.putExtra("WRONG_ANSWERS", wrongCount);
        intent.putExtra("AMOUNT_OF_QUESTIONS", questionIds.size());
        startActivity(intent);

        finish();
    }

    /**
     * Loads A1..A4 for the current question in stored order, then shuffles them with a generator
     * seeded from System.nanoTime(). Each visit to a question can therefore show a different
     * order.
     */
    private void shuffleOptions()
    {
        String questionId = (String) questionIds.get(currentIndex);

        shuffledOptions.clear();

        shuffledOptions.add(AppUtils.getDbValueOrDefault(this, questionId, "A1"));
        shuffledOptions.add(AppUtils.getDbValueOrDefault(this, questionId, "A2"));
        shuffledOptions.add(AppUtils.getDbValueOrDefault(this, questionId, "A3"));
        shuffledOptions.add(AppUtils.getDbValueOrDefault(this, questionId, "A4"));

        Random random = new Random(System.nanoTime());
        Collections.shuffle(shuffledOptions, random);
    }
}
