/*
 * Gives the intro pager one TutorialPageFragment for each TutorialItem in the list, in list order,
 * and uses the list's size as the page count.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import intro.TutorialItem;

import java.util.List;

/**
 * One TutorialPageFragment for each intro item.
 */
public class TutorialPagerAdapter extends FragmentStatePagerAdapter {

    private final List items;

    public TutorialPagerAdapter(FragmentManager fm, List items) {
        // With this behaviour only the page on screen is resumed, and the other pages stay
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        // The list is raw, so each element is cast here, and an element that is not a TutorialItem
        // throws ClassCastException.
        return TutorialPageFragment.newInstance((TutorialItem) items.get(position));
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
