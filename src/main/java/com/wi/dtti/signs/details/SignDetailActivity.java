/*
 * Shows every sign in the catalog as one pager page per sign, opening at the first sign of the
 * category picked on the list screen. Pages change by swiping or through the previous and next
 * arrows, and both paths end in updateArrows. A page selection also rebuilds the options menu.
 * Pages are fragments built by the nested adapter from their position, and the page count comes
 * from the shared sign catalog.
 */
package com.wi.dtti.signs.details;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.AppUtils;

import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.wi.dtti.MyApplication;

import fragments.SignDetailFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import com.wi.dtti.R;

/**
 * Pages through the traffic signs, starting at the selected category.
 */
public final class SignDetailActivity extends AppCompatActivity {

    private AdManagerAdView adView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_detail);

        adView = findViewById(R.id.ad_view_sign_detail);
        AppUtils.loadBannerAd(this, adView);

        FragmentManager fm = getSupportFragmentManager();

        adapter = new SignDetailActivity.SignPagerAdapter(fm);

        ViewPager detailsPager = (ViewPager) this.findCachedView(R.id.sign_detail_pager);
        detailsPager.setAdapter(adapter);
        detailsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }

            // This fires for both swipes and arrow taps, keeping the menu and arrow visibility in
            // step with the shown sign.
            public void onPageSelected(int i) {
                SignDetailActivity.this.refreshOptionsMenu();
                SignDetailActivity.this.updateArrows();
            }
        });

        // The category defaults to 0 when the intent has no extras, and Bundle.getInt also yields
        // 0 when the key is absent.
        int category = 0;
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            category = extras.getInt("SELECTED_TRAFFIC_SIGN_CATEGORY");
        }

        // The pager indexes signs across the whole catalog, so the category is first converted to
        // the index of its first sign.
        detailsPager.setCurrentItem(MyApplication.Companion.getSignCatalog().getCategoryFirstIndex(category));
        // These are called explicitly because a setCurrentItem that leaves the page unchanged
        // reports no selection, which would leave the arrows unset when starting at index 0.
        this.refreshOptionsMenu();
        this.updateArrows();

        ((ImageView) findCachedView(R.id.arrow_previous)).setOnClickListener(v -> {
            onPrevClicked(this, v);
        });

        ((ImageView) findCachedView(R.id.arrow_next)).setOnClickListener(v -> {
            onNextClicked(this, v);
        });
    }    
    private static void onPrevClicked(SignDetailActivity activity, View v) {
        ViewPager detailsPager = (ViewPager) activity.findCachedView(R.id.sign_detail_pager);
        // Moves back one page. The arrow is hidden on page 0, and ViewPager clamps a negative
        // index to the first page anyway.
        detailsPager.setCurrentItem(detailsPager.getCurrentItem() - 1);
        activity.updateArrows();
    }

    private static void onNextClicked(SignDetailActivity activity, View it) {
        ViewPager detailsPager = (ViewPager) activity.findCachedView(R.id.sign_detail_pager);
        // Steps forward the same way; the next arrow is hidden on the last page.
        detailsPager.setCurrentItem(detailsPager.getCurrentItem() + 1);
        activity.updateArrows();
    }


    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppUtils.shouldShowAd(this)) {
            if (adView != null) {
                adView.setVisibility(View.VISIBLE);
            }

            if (adView != null) {
                adView.resume();
            }
        } else {
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This is the same per-activity id-to-view cache as on the category list: only views that are
     * found are stored.
     */
    public View findCachedView(int i) {
        Map map = viewCache;
        View view = (View) map.get(i);
        if (view == null) {
            view = this.findViewById(i);
            if (view != null) {
                map.put(i, view);
            } 
        }
        return view;
    }    
    public Map viewCache = new LinkedHashMap();

    private SignDetailActivity.SignPagerAdapter adapter;

    /** Hides the previous arrow on the first page and the next arrow on the last page. */
    public final void updateArrows() {
        ((ImageView) findCachedView(R.id.arrow_previous))
                .setVisibility(((ViewPager) this.findCachedView(R.id.sign_detail_pager)).getCurrentItem() < 1 ? View.INVISIBLE : View.VISIBLE);

        ((ImageView) this.findCachedView(R.id.arrow_next))
                .setVisibility(((ViewPager) findCachedView(R.id.sign_detail_pager)).getCurrentItem() < MyApplication.Companion.getSignCatalog().getSignCount() - 1 ?
                        View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Invalidating makes the framework rebuild the options menu so it can reflect the newly
     * selected sign.
     */
    public final void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    public final class SignPagerAdapter extends FragmentStatePagerAdapter {
        public Fragment getItem(int position) {
            // Each page gets a new fragment built from its catalog-wide sign index, not from the
            // category.
            return SignDetailFragment.Companion.newInstance(position);
        }

        public int getCount() {
            return MyApplication.Companion.getSignCatalog().getSignCount();
        }

        public SignPagerAdapter(FragmentManager fm) {
            // With this behaviour only the visible sign fragment reaches the resumed state.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
    }
}
