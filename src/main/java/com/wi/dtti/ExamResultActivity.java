/*
 * Scores the finished practice test. It counts the questions in the SelectedSigns bank whose
 * chosen answer matches the correct one. It then animates the ring to that percentage and shows
 * how many were correct out of the total.
 */
package com.wi.dtti;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.quiz.SelectedSigns;
import app.quiz.SignEntry;

import com.wi.utils.CircleProgressView;

/**
 * Result of the practice test, read from the shared question bank that ShowTestActivity filled.
 */
public class ExamResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        getSupportActionBar().setSubtitle(R.string.study_result_title);

        SelectedSigns questionBank = SelectedSigns.getInstance();
        int correctAnswers = 0;
        for (int i = 0; i < questionBank.size(); i++) {
            SignEntry question = questionBank.get(i);
            // Matched by text, ignoring case, as the test screen matches answers.
            if (question.selectedAnswer.equalsIgnoreCase(question.correctAnswer)) {
                correctAnswers++;
            }
        }
        CircleProgressView circle = findViewById(R.id.exam_progress);
        // With 7 of 10 correct the ring goes to 70f over two seconds; an empty bank divides by
        // zero in float and gives NaN rather than throwing.
        circle.animateProgress(correctAnswers * 100f / questionBank.size(), 2000);
        TextView score = findViewById(R.id.exam_score);
        // The format takes the count and then the total, for example 7 and 10.
        score.setText(getString(R.string.correct_answers_format, correctAnswers, questionBank.size()));
        findViewById(R.id.close_button).setOnClickListener(v -> finish());
    }
}
