/*
 * Runs a swipeable tutorial as the view side of IntroPresenter, which receives this activity as
 * its IntroView. onCreate binds the pager and the three buttons, then passes the parcelable list
 * stored under "tutorial_items" in the launching intent to the presenter. That call comes last, so
 * every view field is already set when the presenter gets the items. Page selection, page
 * transforms and button clicks are all forwarded to the presenter. The IntroView methods let the
 * presenter change pages, switch between the next/skip pair and the done button, recolor the
 * background and finish with RESULT_OK.
 */
package com.wi.introduction;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import adapter.TutorialPagerAdapter;

import app.R;

import com.wi.view.CirclePageIndicator;

import intro.IntroPresenter;
import intro.IntroView;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity implements IntroView
{
   private IntroPresenter presenter;

   private View rootView;

   private ViewPager   viewPager;
   private TextView    nextButton;
   private ImageButton skipButton;
   private Button      doneButton;

   /**
    * Shared by the next and done buttons; both report the same onNextClicked call, and which
    * button was clicked is not passed on.
    */
   private OnClickListener nextClickListener = new OnClickListener()
   {
      @Override
      public void onClick(View v)
      {
         presenter.onNextClicked();
      }
   };

   private void setTranslucentStatusBar()
   {
      // Nothing is done when the activity is already finishing. The flags need API 21, so older
      // devices keep their default status bar.
      if (isFinishing())
         return;
      if (Build.VERSION.SDK_INT >= 21)
      {
         final Window window = getWindow();

         window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
         window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      }
   }

   @Override
   public void goToNextPage()
   {
      // Only steps forward while the current index is below the presenter's page count.
      if (viewPager.getCurrentItem() < presenter.getPageCount())
         viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
   }

   @Override
   public void showNavigation()
   {
      nextButton.setVisibility(View.VISIBLE);
      skipButton.setVisibility(View.VISIBLE);
      doneButton.setVisibility(View.GONE);
   }

   @Override
   public void setupPages(List items)
   {
      viewPager.setAdapter(new TutorialPagerAdapter(getSupportFragmentManager(), items));
      final CirclePageIndicator tutorialIndicator = (CirclePageIndicator) findViewById(R.id.intro_indicator);
      tutorialIndicator.setViewPager(viewPager);

      // The indicator is attached to the pager. onPageSelected reports the pager's current item rather than
      // its position argument.
      tutorialIndicator.setOnPageChangeListener(
            new ViewPager.OnPageChangeListener()
            {
               @Override
               public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
               {
               }

               @Override
               public void onPageSelected(int position)
               {
                  presenter.onPageChanged(viewPager.getCurrentItem());
               }

               @Override
               public void onPageScrollStateChanged(int position)
               {
               }
            });

      // The true argument makes the pager draw pages in reverse order; each page's offset during a
      // scroll is handed to the presenter to animate.
      viewPager.setPageTransformer(true, new ViewPager.PageTransformer()
      {
         @Override
               public void transformPage(View page, float position)
         {
            presenter.transformPage(page, position);
         }
      });
   }

   @Override
   public void showDoneButton()
   {
      // Next is made INVISIBLE, so it keeps its layout space, while skip is GONE and takes none.
      nextButton.setVisibility(View.INVISIBLE);
      skipButton.setVisibility(View.GONE);
      doneButton.setVisibility(View.VISIBLE);
   }

   @Override public void finishWithSuccess()
   {
      setResult(Activity.RESULT_OK);
      finish();
   }

   @Override
   public void onBackPressed()
   {
      super.onBackPressed();

      setResult(Activity.RESULT_CANCELED);
      finish();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_intro);

      presenter = new IntroPresenter(this, this);
      setTranslucentStatusBar();

      // hide actionbar
      if (getActionBar() != null)
         getActionBar().hide();

      rootView = findViewById(R.id.intro_root);
      viewPager = (ViewPager) findViewById(R.id.intro_view_pager);
      nextButton = (TextView) findViewById(R.id.intro_next);
      skipButton = (ImageButton) findViewById(R.id.intro_skip);
      doneButton = (Button) findViewById(R.id.intro_done);

      nextButton.setOnClickListener(nextClickListener);
      doneButton.setOnClickListener(nextClickListener);
      skipButton.setOnClickListener(new View.OnClickListener()
      {
         @Override
         public void onClick(View v)
         {
            presenter.onSkipClicked();
         }
      });

      // The list is null when the intent lacks the extra, and it is passed on without a check.
      final ArrayList tutorialItems = getIntent().getParcelableArrayListExtra("tutorial_items");
      presenter.loadItems(tutorialItems);
   }

   @Override
   public void setBackgroundColor(int color)
   {
      // rootView is assigned in onCreate, so this works only after onCreate has looked it up.
      rootView.setBackgroundColor(color);
   }
}
