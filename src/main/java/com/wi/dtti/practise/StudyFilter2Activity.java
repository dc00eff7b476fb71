/*
 * Lets the user pick which questions to review by their recorded outcome (incorrect, correct,
 * marked, not yet answered), with an optional shuffle, then starts ShowStudyActivity with the
 * chosen ids. Each checkbox writes its boolean preference and reruns getFilteredQuestions, which
 * reads the history from QuestionDatabase, keeps only ids listed by AppUtils.getAllQuestionIds,
 * updates the count text and the start button, and returns the list. The start button builds the
 * list again when tapped instead of keeping an earlier one. The options menu opens two
 * confirmation dialogs that change the stored history and then refresh the count. Preferences are
 * the only state these callbacks share.
 */
package com.wi.dtti.practise;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppUtils;

import com.wi.dtti.ShowStudyActivity;

import java.util.ArrayList;
import java.util.Collections;

import app.quiz.QuestionDatabase;

import com.wi.dtti.R;

public class StudyFilter2Activity extends AppCompatActivity {

	/**
	 * Both views must be assigned before the first getFilteredQuestions call, because
	 * updateCountText writes to them.
	 */
	Button startButton;
	private TextView countText;

	/**
	 * On confirm, opens its own QuestionDatabase, calls resetCounters, closes it and recomputes so
	 * the shown count reflects the changed history. Cancel does nothing.
	 */
	private void showResetConfirmation() {
		AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.confirm_title)
			.setIcon(R.mipmap.app_icon)
			.setMessage(R.string.reset_history_message)
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					QuestionDatabase h = new QuestionDatabase(StudyFilter2Activity.this);
					h.resetCounters();
					h.close();
					// The returned list is discarded; the call is made only for its side effect of
					// refreshing the count text and the start button.
					getFilteredQuestions();
				}

			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}
			})
			.create();

		dialog.show();
	}

	/**
	 * Reached from the action_clear menu item. On confirm it calls resetMarking instead of
	 * resetCounters, then refreshes the count the same way.
	 */
	private void showClearConfirmation() {
		AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.confirm_title)
			.setIcon(R.mipmap.app_icon)
			.setMessage(R.string.clear_history_message)
			.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					QuestionDatabase h = new QuestionDatabase(StudyFilter2Activity.this);
					h.resetMarking();
					h.close();
					getFilteredQuestions();
				}

			})
			.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
				}
			})
			.create();

		dialog.show();
	}

	/**
	 * Groups are appended in a fixed order (incorrect, correct, marked, unanswered). An id found
	 * in several groups keeps its first position, and ids not in the registered list are dropped.
	 * Example: incorrect [q3, q9] and unanswered [q9, q12], with q12 not registered, gives [q3,
	 * q9] and a count of 2.
	 */
	private ArrayList getFilteredQuestions() {

		QuestionDatabase history = new QuestionDatabase(this);

		ArrayList question_ids = new ArrayList();
		ArrayList registered_question_ids = AppUtils.getAllQuestionIds(this);
		// The registered total is the denominator of the count text, whatever filters are on.
		int allCount = registered_question_ids.size();
        int amount;

		// Every filter defaults to false, so with no saved preferences the list is empty and the
		// start button is hidden.
		if (AppUtils.getBooleanPref(this, R.string.pref_show_incorrect, false)) {
			ArrayList<String> incorrect_ids = history.getWrongIds();
			for (String id : incorrect_ids) {
				if (registered_question_ids.contains(id) && !question_ids.contains(id)) {
					question_ids.add(id);
				}
			}
		}

		// Add correct
		if (AppUtils.getBooleanPref(this, R.string.pref_show_correct,false)) {

			ArrayList<String> correct_ids = history.getCorrectIds();
			for (String id : correct_ids) {
				if (registered_question_ids.contains(id) && !question_ids.contains(id)) {
					question_ids.add(id);
				}
			}
		}

		// Add skipped
		if (AppUtils.getBooleanPref(this,R.string.pref_show_skipped,false)) {

			ArrayList<String> skipped_ids = history.getMarkedIds();
			for (String id : skipped_ids) {
				if (registered_question_ids.contains(id) && !question_ids.contains(id)) {
					question_ids.add(id);
				}
			}
		}

		// Add not attempted
		if (AppUtils.getBooleanPref(this,R.string.pref_show_not_attempted,false)) {

			ArrayList<String> not_attempted_ids = history.getUnansweredIds();
			for(String id : not_attempted_ids) {
				if (registered_question_ids.contains(id) && !question_ids.contains(id)) {
					question_ids.add(id);
				}
			}
		}


		// The count is taken before shuffling; shuffling changes only the order.
		amount = question_ids.size();
		updateCountText(amount, allCount);

		if(AppUtils.getBooleanPref(this,R.string.pref_randomize,false)) {
			// The start button sends this shuffled list, so each tap produces a fresh order.
			Collections.shuffle(question_ids);
		}

		// Each call opens and closes its own database, so nothing stays open between callbacks.
		history.close();
		return question_ids;
	}

	private void setupFilterCheckboxes() {

		CheckBox notAttempted = (CheckBox) findViewById(R.id.not_attempted_checkbox);
		// The listener is attached before setChecked, so restoring a saved true value fires it:
		// the same preference is written back and the count recomputed. That is why onCreate
		// assigns countText and startButton before calling this.
		notAttempted.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppUtils.setBooleanPref(StudyFilter2Activity.this, R.string.pref_show_not_attempted, isChecked);
				getFilteredQuestions();
			}
		});
		notAttempted.setChecked(AppUtils.getBooleanPref(this, R.string.pref_show_not_attempted,false));


		CheckBox correct = (CheckBox) findViewById(R.id.correct_checkbox);
		correct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppUtils.setBooleanPref(StudyFilter2Activity.this, R.string.pref_show_correct, isChecked);
				getFilteredQuestions();
			}
		});

		correct.setChecked(AppUtils.getBooleanPref(this, R.string.pref_show_correct,false));


		CheckBox skipped = (CheckBox) findViewById(R.id.skipped_checkbox);
		skipped.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppUtils.setBooleanPref(StudyFilter2Activity.this, R.string.pref_show_skipped, isChecked);
				getFilteredQuestions();
			}
		});
		skipped.setChecked(AppUtils.getBooleanPref(this, R.string.pref_show_skipped,false));

		CheckBox incorrect = (CheckBox) findViewById(R.id.incorrect_checkbox);
		incorrect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppUtils.setBooleanPref(StudyFilter2Activity.this, R.string.pref_show_incorrect, isChecked);
				getFilteredQuestions();
			}
		});
		incorrect.setChecked(AppUtils.getBooleanPref(this, R.string.pref_show_incorrect,false));

		CheckBox randomize = (CheckBox) findViewById(R.id.randomize_checkbox);
		// This listener does not recompute, because shuffling affects only order, not the count,
		// and is applied when start is tapped.
		randomize.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				AppUtils.setBooleanPref(StudyFilter2Activity.this, R.string.pref_randomize, isChecked);
			}
		});
		randomize.setChecked(AppUtils.getBooleanPref(this, R.string.pref_randomize,false));

	}

	private void setupActionBar() {
		ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setTitle(getResources().getString(R.string.study_title));
			String dttitype = AppUtils.getStringPref(this, R.string.pref_dtti_type, R.string.default_dtti_type);
			// A stored type containing "A" shows the type A subtitle; any other value shows type
			// B.
			actionbar.setSubtitle((
				dttitype.contains("A")
				) ? R.string.dtti_type_a : R.string.dtti_type_b);

		}
	}


    private void updateCountText(int count, int allCount) {


        String countText = String.format(getResources().getString(R.string.selected_count_format), count, allCount);
        this.countText.setText(countText);
		// INVISIBLE keeps the button's space in the layout, so the screen does not jump when the
		// count reaches zero.
		if(count > 0) {
			this.startButton.setVisibility(View.VISIBLE);
		} else {
			this.startButton.setVisibility(View.INVISIBLE);
		}

    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study_filter2);
		setupActionBar();
 		countText = (TextView) findViewById(R.id.count_text);
		startButton = (Button) findViewById(R.id.start_button);
		// The list is rebuilt at tap time, so history resets and filter changes made since the
		// last count are honoured. An empty result starts nothing.
		startButton.setOnClickListener((v) -> {
			Intent intent = new Intent(StudyFilter2Activity.this, ShowStudyActivity.class);
			ArrayList question_ids = getFilteredQuestions();
			if(question_ids.size() > 0) {
				intent.putStringArrayListExtra(ShowStudyActivity.QUESTIONS_EXTRA_KEY, question_ids);
				String title = getResources().getString(R.string.study_title);
				intent.putExtra(ShowStudyActivity.TITLE_EXTRA_KEY, title);
				startActivity(intent);
			}
		});
		setupFilterCheckboxes();
		// Needed when no checkbox restored a true value, since then no listener has fired and the
		// count text would stay unset.
		getFilteredQuestions(); // Initialize count
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.study_filter, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// action_clear leads to resetMarking and action_reset to resetCounters, each only after
		// confirmation.
		if (item.getItemId() == R.id.action_clear) {
			showClearConfirmation();
			return true;
		} else if (item.getItemId() == R.id.action_reset) {
			showResetConfirmation();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
