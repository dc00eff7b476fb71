/*
 * Shows fifteen category cards and a select-all card. Each category's checkbox stores its choice
 * as an indexed string preference: the 1-based category number when on, empty when off. setupCards
 * builds cardViews, checkBoxes and questionCounts in one loop, so index i in every list, in the
 * resource arrays and in the preference all refer to the same category. refreshSelection then
 * recomputes the selected question total from the preferences, not from the checkboxes, and keeps
 * the select-all box in step, while updateCountLabel shows the same numbers and hides the start
 * button at zero. setupCards must run before setupActionBar, whose refreshSelection call needs the
 * views it creates; the start button opens StudyFilter2Activity.
 */
package com.wi.dtti.practise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.ads.AppUtils;

import java.util.ArrayList;

import com.wi.dtti.R;

public class StudyFilterActivity extends AppCompatActivity {

    private TextView countLabel;

    private TextView summaryText;
    /**
     * Stays null until refreshSelection first runs from setupActionBar.
     */
    private Integer selectedCount;
    /**
     * Sum of the counts of visible categories only; zero-count categories add nothing.
     */
    private int totalCount;

	private Button startButton;

	/**
	 * Per-category question counts in card order. Hidden zero-count categories are included so the
	 * indexes stay aligned.
	 */
	private ArrayList questionCounts = new ArrayList();

    private ArrayList cardViews = new ArrayList();

	private ArrayList checkBoxes = new ArrayList();

	private CheckBox selectAllBox;

	boolean notifyEnabled = true;

    // Sets up the category cards and the select-all card
    private void setupCards() {
        cardViews.clear();

        cardViews.add((CardView) findViewById(R.id.category_card_1));
        cardViews.add((CardView) findViewById(R.id.category_card_2));
        cardViews.add((CardView) findViewById(R.id.category_card_3));
        cardViews.add((CardView) findViewById(R.id.category_card_4));
        cardViews.add((CardView) findViewById(R.id.category_card_5));
        cardViews.add((CardView) findViewById(R.id.category_card_6));
        cardViews.add((CardView) findViewById(R.id.category_card_7));
        cardViews.add((CardView) findViewById(R.id.category_card_8));
        cardViews.add((CardView) findViewById(R.id.category_card_9));
        cardViews.add((CardView) findViewById(R.id.category_card_10));
        cardViews.add((CardView) findViewById(R.id.category_card_11));
        cardViews.add((CardView) findViewById(R.id.category_card_12));
        cardViews.add((CardView) findViewById(R.id.category_card_13));
        cardViews.add((CardView) findViewById(R.id.category_card_14));
        cardViews.add((CardView) findViewById(R.id.category_card_15));

        String questionCountFormat = getResources().getString(R.string.category_question_count_format);
        String[] categoryData = getResources().getStringArray(R.array.category_names);

        // The select-all card
        View selectAllCard = findViewById(R.id.select_all_card);

        summaryText = (TextView) selectAllCard.findViewById(R.id.select_all_summary);

        TextView categoryTitleText = (TextView) selectAllCard.findViewById(R.id.select_all_title);
        categoryTitleText.setText(R.string.categories);
        selectAllBox =  (CheckBox) selectAllCard.findViewById(R.id.select_all_checkbox);
        // Setting each category box fires that box's own listener, which writes its preference and
        // refreshes. Only boxes whose state actually changes fire. refreshSelection later detaches
        // this listener and installs its own copy without the setButtonDrawable call.
        selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				notifyEnabled = false;
                for (int i = 0; i < checkBoxes.size(); i++) {
					CheckBox cb = (CheckBox) checkBoxes.get(i);
					cb.setChecked(isChecked);
				}
				notifyEnabled = true;
				selectAllBox.setButtonDrawable(R.drawable.checkbox_all_selected);
                refreshSelection();
                updateCountLabel();
            }
        });

        // Also let the entire select-all card be clickable
        selectAllCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the card toggles the box, which runs the select-all listener above.
                selectAllBox.setChecked(!selectAllBox.isChecked());
            }
        });


        final String dttiType = AppUtils.getStringPref(this, R.string.pref_dtti_type, R.string.default_dtti_type);

        // A stored type containing "A" switches to the type A counts. Both arrays, and
        // category_names, are indexed up to 14 below, so each needs at least fifteen entries.
        int[] categoryCounts = getResources().getIntArray(R.array.category_counts);
        if(dttiType.contains("A")) {
            categoryCounts = getResources().getIntArray(R.array.category_counts_type_a);
        }
        this.totalCount = 0;

        for (int i = 0; i < cardViews.size(); i++) {
            CardView cardView = (CardView) cardViews.get(i);
			// The tag carries the index, so the click handler finds its checkbox at the same
			// position in checkBoxes, which this loop fills in the same order.
			cardView.setTag(i);
			cardView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int index = (Integer) view.getTag();
					CheckBox cb = (CheckBox) checkBoxes.get(index);
					cb.setChecked(!cb.isChecked());
				}
			});

            // Initialize UI
			String enabled = AppUtils.getIndexedStringPref(this, R.string.pref_key_test_id, R.string.pref_default_test_id, i);
			CheckBox cb = (CheckBox) cardView.findViewById(R.id.category_checkbox);
			checkBoxes.add(cb);
			
			
			// The restored state is set before the listener is attached, so restoring neither
			// writes preferences nor refreshes anything.
			cb.setChecked(enabled.length() > 0);
			cb.setTag(i);
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					int index = (Integer) buttonView.getTag();
					// Index 0 stores "1" when checked, and "" when unchecked. Only whether the
					// value is empty is tested in this file.
					AppUtils.setIndexedStringPref(
						StudyFilterActivity.this, 
						R.string.pref_key_test_id, 
						(isChecked ? ""+(index+1) : ""),
						index
					);
					refreshSelection();
					updateCountLabel();
				}
			});

            // Category name
            String[] categories = getResources().getStringArray(R.array.category_names);
            TextView categoryNameText = (TextView) cardView.findViewById(R.id.category_name);
            categoryNameText.setText(categories[i]);

            TextView questionCountText = (TextView) cardView.findViewById(R.id.category_count);
            int questionCount = categoryCounts[i];

            // Categories with no questions are hidden and left out of the total.
            if (questionCount > 0) {
                this.totalCount += questionCount;
                cardView.setVisibility(View.VISIBLE);
            } else {
                cardView.setVisibility(View.GONE);
            }

            questionCountText.setText(String.format(questionCountFormat, questionCount));
            questionCounts.add(questionCount);
        }
    }

    /**
     * Example: counts [10, 0, 5] with preferences "1", "", "3" gives 15 of 15, the all-selected
     * drawable and a checked box. With only "1" set it gives 10 of 15, the partly-selected
     * drawable, and the box is still checked because 10 > 0. With nothing selected the box is
     * unchecked.
     */
    private void refreshSelection() {
        this.selectedCount = 0;
        for (int i = 0; i < questionCounts.size(); i++) {
            String enabled = AppUtils.getIndexedStringPref(this, R.string.pref_key_test_id, R.string.pref_default_test_id, i);
            if (enabled.length() > 0) {
                selectedCount += (Integer) questionCounts.get(i);
            }
        }
        String countText = String.format(getResources().getString(R.string.selected_count_format), this.selectedCount, this.totalCount);
        this.summaryText.setText(countText);

		// Adjust select all depending on whether all was selected
		this.selectAllBox.setButtonDrawable((
			selectedCount == totalCount ? R.drawable.checkbox_all_selected : R.drawable.checkbox_partly_selected));
	
		// The listener is removed before setChecked so this programmatic sync does not run the
		// select-all loop, which would overwrite every category's choice. It is attached again
		// afterwards.
		selectAllBox.setOnCheckedChangeListener(null);
		this.selectAllBox.setChecked(selectedCount > 0);
		this.selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				notifyEnabled = false;
                // Each changed category box fires its own listener, which writes the preference
                // and calls refreshSelection again before this loop ends.
                for (int i = 0; i < checkBoxes.size(); i++) {
					CheckBox cb = (CheckBox) checkBoxes.get(i);
					cb.setChecked(isChecked);
				}
				notifyEnabled = true;
                refreshSelection();
                updateCountLabel();
            }
        });
    }



	private void setupActionBar() {
		ActionBar actionbar = getSupportActionBar();
		if (actionbar != null) {
			actionbar.setDisplayHomeAsUpEnabled(true);
			actionbar.setTitle(getResources().getString(R.string.study_title));
			String dttitype = AppUtils.getStringPref(this, R.string.pref_dtti_type, R.string.default_dtti_type);
			actionbar.setSubtitle((
				dttitype.contains("A")
				) ? R.string.dtti_type_a : R.string.dtti_type_b);
			// This is the first refreshSelection call, and it runs only when an action bar exists.
			refreshSelection();
			updateCountLabel();

		}
	}

	private void updateCountLabel() {
		// Uses the same format and numbers as the select-all summary, so the two labels always
		// match.
		String countText = String.format(getResources().getString(R.string.selected_count_format), selectedCount, totalCount);
		countLabel.setText(countText);
		if (selectedCount > 0) {
			startButton.setVisibility(View.VISIBLE);
		} else {
			startButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_filter);
		countLabel = (TextView) findViewById(R.id.count_text);
		startButton = (Button) findViewById(R.id.start_button);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(StudyFilterActivity.this, StudyFilter2Activity.class);
				startActivity(intent);
			}
		});
        // Must precede setupActionBar, because refreshSelection uses summaryText and selectAllBox,
        // which are created here.
        setupCards();
		notifyEnabled = true;
		setupActionBar();
    }
}
