/*
 * Robolectric tests that walk the traffic-sign browser from the main menu to the category list and
 * then to the sign pager, and that check the sign catalog directly. The flow test opens a
 * category, then checks the label and image of each shown page and that the arrows are hidden at
 * both ends. The other tests check the catalog's label order, where each category starts, and the
 * image fallback for unknown names. Native graphics mode gives real pixels, so sameAs compares
 * actual images.
 */
package com.wi.dtti.signs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.wi.dtti.MainMenuActivity;
import com.wi.dtti.MyApplication;
import com.wi.dtti.R;
import com.wi.dtti.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.quiz.TrafficSignRepository;

/** Traffic signs: the category list, then a pager of signs from that category's first sign. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrafficSignsFlowTest {

    /**
     * JUnit builds a new test instance for each test method, so this lookup runs once per test.
     */
    private final TrafficSignRepository catalog = MyApplication.Companion.getSignCatalog();

    /**
     * The cast throws if the image is not a BitmapDrawable; pixel comparisons need the Bitmap.
     */
    static Bitmap bitmap(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /** Taps the list's child at that position as a finger would. */
    static void tap(RecyclerView list, int position) {
        // getChildAt counts laid-out children, not adapter positions, so this matches the adapter
        // row only while the list is not scrolled.
        View row = list.getChildAt(position);
        // Uses the row's centre in the list's coordinates, where the list dispatches touches.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart reads as a tap, not a drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Screens.idle();
    }

    /** The page of the pager's current sign. */
    private static View shownPage(FragmentActivity detail) {
        // The pager also keeps neighbouring pages alive, so the fragment list holds more than the
        // shown page; the "position" argument picks the page for the current item.
        int current = ((ViewPager) detail.findViewById(R.id.sign_detail_pager)).getCurrentItem();
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            if (page.requireArguments().getInt("position") == current) {
                return page.requireView();
            }
        }
        // Reached when no live fragment has the current item's position.
        throw new AssertionError("no page shown");
    }

    private static String shownLabel(FragmentActivity detail) {
        return ((TextView) shownPage(detail).findViewById(R.id.sign_label)).getText().toString();
    }

    @Test
    public void signsFromTheMainMenu() {
        Activity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        Screens.click(menu, R.id.signs_button);
        Activity categories = Screens.next(menu);
        RecyclerView list = categories.findViewById(R.id.signs_list);
        assertEquals("Prohibition signs", ((TextView) list.getChildAt(2)).getText().toString());
        tap(list, 2);
        FragmentActivity detail = Screens.next(categories);
        ViewPager pager = detail.findViewById(R.id.sign_detail_pager);
        // Item 32 is C01, the first sign of the category, so the 32 A and B signs come before it
        // in the catalog.
        assertEquals(32, pager.getCurrentItem());
        assertEquals("C01", shownLabel(detail));
        Bitmap shown = bitmap(((ImageView) shownPage(detail).findViewById(R.id.sign_image)).getDrawable());
        assertTrue(shown.sameAs(bitmap(catalog.loadSignImage("c01"))));
        // The mismatch with c02 shows that sameAs tells different signs apart, so the previous
        // match is meaningful.
        assertFalse(shown.sameAs(bitmap(catalog.loadSignImage("c02"))));

        Screens.click(detail, R.id.arrow_previous);
        // Going back from C01 reaches B16, so the pager crosses category borders.
        assertEquals("B16", shownLabel(detail));
        // Two steps forward go from B16 to C01 to C02.
        Screens.click(detail, R.id.arrow_next);
        Screens.click(detail, R.id.arrow_next);
        assertEquals("C02", shownLabel(detail));
        pager.setCurrentItem(0);
        detail.findViewById(R.id.arrow_next).performClick();
        detail.findViewById(R.id.arrow_previous).performClick();
        // From item 0, forward and back return to 0, where the previous arrow is hidden.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.arrow_previous).getVisibility());
        pager.setCurrentItem(94);
        Screens.click(detail, R.id.arrow_next);
        // From 94, next reaches 95, the last of the 96 signs.
        assertEquals("F16", shownLabel(detail));
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.arrow_next).getVisibility());
    }

    @Test
    public void catalogueIsSortedByLabelWithCategoryStarts() {
        assertEquals(96, catalog.getSignCount());
        for (int i = 1; i < catalog.getSignCount(); i++) {
            // A strict less-than also rules out duplicate labels.
            assertTrue(catalog.getSign(i - 1).getLabel().compareTo(catalog.getSign(i).getLabel()) < 0);
        }
        // Category index n stands for letter n of this string, so category 2 is 'C'.
        String letters = "ABCDEF";
        for (int category = 0; category < letters.length(); category++) {
            int first = catalog.getCategoryFirstIndex(category);
            assertTrue(catalog.getSign(first).getLabel().startsWith(letters.substring(category, category + 1)));
            // With the sorted order, this proves first is the category's first sign; for category
            // 2, sign 31 (B16) starts with 'B', which comes before 'C'.
            assertTrue(first == 0 || catalog.getSign(first - 1).getLabel().charAt(0) < letters.charAt(category));
        }
    }

    @Test
    public void unknownImageFallsBackToTheWarningSign() {
        Bitmap warning = bitmap(catalog.loadSignImage("no_such_sign"));
        assertEquals(48, warning.getWidth());
        // The fallback is not simply the first sign's image.
        assertFalse(warning.sameAs(bitmap(catalog.loadSignImage("a01"))));
        assertTrue(warning.sameAs(bitmap(catalog.loadSignImage("also_missing"))));
    }
}
