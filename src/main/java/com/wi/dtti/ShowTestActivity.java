/*
 * Runs a timed practice exam over a random set of questions loaded once into the shared
 * SelectedSigns singleton. Unlike the study screen, answers are not graded here: each SignEntry
 * carries its decoded correct answer, and the chosen text is written back to the entry on
 * navigation or exit. A Handler loop redraws the remaining time about twice a second and ends the
 * exam when time runs out. Every path out goes through finishExam, which stops the timer and opens
 * ExamResultActivity, and that screen reads the same singleton. currentIndex indexes the
 * singleton, so loadQuestions must fill it before showQuestion first runs.
 */
package com.wi.dtti;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import app.ads.AdConfig;
import app.ads.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import app.quiz.QuestionDatabase;
import app.quiz.SelectedSigns;
import app.quiz.SignEntry;

public class ShowTestActivity extends AppCompatActivity
{
    ArrayList optionButtons;
    ArrayList shuffledOptions = new ArrayList<>();

    private ImageView  questionImage;
    private AdManagerAdView adView;
    private RadioGroup answerGroup;
    private TextView   progressText;
    private TextView   questionText;
    private Button     previousButton;
    private ScrollView scrollView;
    private TextView   timerText;
    private int        currentIndex;
    /**
     * Wall-clock start of the exam, set once in onCreate. Remaining time is always measured from
     * this value and never from the last tick.
     */
    long startTime = 0;

    Handler handler = new Handler();
    /**
     * Timer tick, rescheduled every 500 ms by itself and stopped by onPause or finishExam.
     */
    Runnable timerRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Remaining exam time, counted down from the configured duration.
            long millis = AdConfig.examDurationMillis - (System.currentTimeMillis() - startTime);
            // When the time is up the exam ends with the answer on screen, as the exit dialog does.
            if (millis <= 0)
            {
                saveSelectedAnswer();
                finishExam();
                return;
            }
            // Converts remaining milliseconds to minutes and seconds. For example, 125400 ms gives
            // 125 s, shown as 2:05.
            int seconds = (int) (millis / 1000);
            int display_minutes = seconds / 60;
            int display_seconds = seconds % 60;

            timerText.setText(String.format("%d:%02d", display_minutes, display_seconds));

            handler.postDelayed(this, 500);
        }
    };

    /**
     * OK saves the answer currently checked, then ends the exam; Cancel keeps the exam running and
     * leaves the timer untouched.
     */
    private void showExitConfirmDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(ShowTestActivity.this);
        builder.setTitle(R.string.exit_title)
                .setIcon(R.mipmap.ic_quiz)
                .setMessage(R.string.exit_test_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        saveSelectedAnswer();
                        finishExam();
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

    @Override
    public void onBackPressed()
    {
        showExitConfirmDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pexam);

        adView = findViewById(R.id.adView);
        AppUtils.loadBannerAd(this, adView);

        // Must run before showQuestion, which reads the entry at currentIndex from the singleton
        // this call fills.
        loadQuestions();

        scrollView = findViewById(R.id.Question_Scroll_View);

        questionImage = findViewById(R.id.Question_Image);

        questionText = (TextView) findViewById(R.id.Question_Text_View);

        answerGroup = (RadioGroup) findViewById(R.id.Answer_Group);

        optionButtons = new ArrayList<>();

        optionButtons.add((RadioButton) findViewById(R.id.Answer_Option1));
        optionButtons.add((RadioButton) findViewById(R.id.Answer_Option2));
        optionButtons.add((RadioButton) findViewById(R.id.Answer_Option3));
        optionButtons.add((RadioButton) findViewById(R.id.Answer_Option4));

        previousButton = (Button) findViewById(R.id.Previous_Button);
        previousButton.setVisibility(View.INVISIBLE);
        previousButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The current choice is stored before the cursor moves, because showQuestion
                // clears the group and rebuilds it from the stored text.
                saveSelectedAnswer();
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
                saveSelectedAnswer();
                // Shown before the move, so it is visible from the second question on. On the last
                // question the exam ends instead.
                previousButton.setVisibility(View.VISIBLE);

                if (moveToNextQuestion() == true)
                {
                    showQuestion();
                }
                else
                {
                    finishExam();
                }
            }
        });

        progressText = (TextView)findViewById(R.id.Progress);
        timerText    = (TextView)findViewById(R.id.Timer);

        showQuestion();

        // Timing starts after the first question is drawn. The tick posted here is removed and
        // posted again by onResume, so only one loop runs.
        startTime = System.currentTimeMillis();
        handler.postDelayed(timerRunnable, 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.test_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        MenuItem favoriteItem = menu.findItem(R.id.action_favorite);
        QuestionDatabase progressDb = new QuestionDatabase(this);
        // The favourite mark is keyed by the id of the SignEntry at the cursor, so the icon
        // changes with each question.
        String id = SelectedSigns.getInstance().get(currentIndex).id;
        boolean isFavorite = progressDb.isMarked(id);
        if(isFavorite == true)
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

            String id = SelectedSigns.getInstance().get(currentIndex).id;
            boolean isFavorite = progressDb.isMarked(id);

            progressDb.setMarking(id, isFavorite == false);
            progressDb.close();
            invalidateOptionsMenu();
            return true;
        }

        if (item.getItemId() == R.id.action_exit)
        {
            showExitConfirmDialog();
            return true;
        }

        // The Up arrow, enabled in showQuestion, asks for confirmation instead of leaving
        // directly.
        if (item.getItemId() == android.R.id.home)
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
        // Stops ticks while paused; onResume posts the timer again. startTime is unchanged, so
        // the time shown still counts time spent paused.
        handler.removeCallbacks(timerRunnable);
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
        // Any pending tick is removed before posting, so resuming never starts a second timer loop
        // alongside the first.
        handler.removeCallbacks(timerRunnable);
        handler.postDelayed(timerRunnable, 0);

        if (adView != null)
        {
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
     * Fills the shared SelectedSigns singleton with a fresh random set. ExamResultActivity receives
     * no extras and reads the results from that singleton.
     */
    private void loadQuestions()
    {
        SelectedSigns questionBankForTest = SelectedSigns.getInstance();
        questionBankForTest.clear();

        // Entries are added in the order returned by AppUtils.getRandomQuestionIds, and that order
        // is the exam order.
        ArrayList questionIds = AppUtils.getRandomQuestionIds(this);
        for (String questionId : (ArrayList<String>)questionIds)
        {
            SignEntry question = new SignEntry();
            question.id = questionId;
            question.text = AppUtils.getDbValueOrDefault(this, question.id, "Question");

            question.answer1 = AppUtils.getDbValueOrDefault(this, question.id, "A1");
            question.answer2 = AppUtils.getDbValueOrDefault(this, question.id, "A2");
            question.answer3 = AppUtils.getDbValueOrDefault(this, question.id, "A3");
            question.answer4 = AppUtils.getDbValueOrDefault(this, question.id, "A4");

            // The correct answer is stored as a flag string over A1..A4, e.g. "0100" means A2.
            String answerString = AppUtils.getDbValueOrDefault(this, question.id, "CorrectAnswer");
            // A1 is the fallback; any flag string other than the three listed below leaves it as
            // the correct answer. The decoded text is stored, so later grading compares texts.
            String correctAnswer = question.answer1;

            if (answerString.equalsIgnoreCase("0100"))
            {
                correctAnswer = question.answer2;
            }
            else if (answerString.equalsIgnoreCase("0010"))
            {
                correctAnswer = question.answer3;
            }
            else if (answerString.equalsIgnoreCase("0001"))
            {
                correctAnswer = question.answer4;
            }
            question.correctAnswer = correctAnswer;
            questionBankForTest.add(question);
        }
    }

    /**
     * Draws the entry at currentIndex and, where the entry's stored selectedAnswer text matches an
     * option, checks that button again. The match calls equalsIgnoreCase on selectedAnswer, so
     * that field must be non-null for every entry.
     */
    private void showQuestion()
    {
        SelectedSigns questionBankForTest = SelectedSigns.getInstance();
        SignEntry question = questionBankForTest.get(currentIndex);
        String progressFormat = getResources().getString(R.string.progress_format);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            // The Up arrow here leads to the exit dialog through onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(true);

            String magnificationReferences = AppUtils.getStringPref(ShowTestActivity.this, R.string.pref_magnification_key, R.string.pref_magnification_default);
            if (magnificationReferences.contains("A"))
                actionBar.setSubtitle(R.string.action_bar_magnified);
            else
                actionBar.setSubtitle(R.string.action_bar_normal);

            actionBar.setTitle(R.string.test_title);
        }
        invalidateOptionsMenu();

        progressText.setText(String.format(progressFormat, currentIndex + 1, questionBankForTest.size()));

        scrollView.scrollTo(0, 0);

        questionText.setText(question.text);

        shuffleOptions();

        // No change listener is attached on this screen, so clearing and re-checking only changes
        // what is shown. Nothing is graded or saved until saveSelectedAnswer runs.
        answerGroup.clearCheck();
        for (int i = 0;i < 4;i++)
        {
            RadioButton button = (RadioButton) optionButtons.get(i);
            button.setEnabled(true);

            String answer = (String) shuffledOptions.get(i);
            button.setText(answer);
            // Restores a previous choice by text, because the options are reshuffled on each
            // visit. If two options share the same text, both matching buttons are checked in
            // turn.
            if (question.selectedAnswer.equalsIgnoreCase(answer))
            {
                button.setChecked(true);
            }
            button.setButtonDrawable(R.drawable.radio_default);
        }

        String imageName = AppUtils.getDbValueOrDefault(this, question.id, "Image");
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
     * Advances unconditionally. A false result means the cursor is one past the last entry, and
     * the caller ends the exam instead of drawing.
     */
    private boolean moveToNextQuestion()
    {
        SelectedSigns questionBankForTest = SelectedSigns.getInstance();
        currentIndex++;
        if (currentIndex < questionBankForTest.size())
            return true;
        else
            return false;
    }

    /**
     * Clamps at 0. From index 2 it moves to 1 and returns true; from 1 it moves to 0 and returns
     * false, so the caller hides the Previous button.
     */
    private boolean moveToPreviousQuestion()
    {
        if (currentIndex > 0)
        {
            currentIndex--;
        }
        if (currentIndex > 0)
            return true;
        else
            return false;
    }

    /**
     * Stops the tick first so that it cannot fire again during shutdown. The finished screen is
     * then replaced by the result screen, which takes no extras.
     */
    private void finishExam()
    {
        handler.removeCallbacks(timerRunnable);
        Intent intent = new Intent(this, ExamResultActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike the study screen, writes the shuffled order back into answer1..answer4 of the shared
     * entry, so the entry always holds the order last shown. The correct answer is stored as text,
     * so grading is not affected by the order.
     */
    private void shuffleOptions()
    {
        SelectedSigns questionBankForTest = SelectedSigns.getInstance();
        SignEntry question = questionBankForTest.get(currentIndex);
        shuffledOptions.clear();

        shuffledOptions.add(question.answer1);
        shuffledOptions.add(question.answer2);
        shuffledOptions.add(question.answer3);
        shuffledOptions.add(question.answer4);

        Random random = new Random(System.nanoTime());
        Collections.shuffle(shuffledOptions, random);

        question.answer1 = (String) shuffledOptions.get(0);
        question.answer2 = (String) shuffledOptions.get(1);
        question.answer3 = (String) shuffledOptions.get(2);
        question.answer4 = (String) shuffledOptions.get(3);
    }

    private void saveSelectedAnswer()
    {
        // With nothing checked (-1), the entry keeps whatever text was saved earlier, so leaving a
        // question unanswered does not erase a previous choice.
        if (answerGroup.getCheckedRadioButtonId() != -1)
        {
            SelectedSigns questionBankForTest = SelectedSigns.getInstance();
            SignEntry question = questionBankForTest.get(currentIndex);
            int id = answerGroup.getCheckedRadioButtonId();
            View radioButton = answerGroup.findViewById(id);
            // Resolves the checked id to its child view and reads that button's label, which is
            // the text stored as the selected answer.
            int radioId = answerGroup.indexOfChild(radioButton);
            RadioButton btn = (RadioButton) answerGroup.getChildAt(radioId);
            question.selectedAnswer = (String) btn.getText();
        }
    }
}
