/*
 * Shows one intro page. newInstance stores a TutorialItem as a parcelable argument, and
 * onCreateView reads it back to fill the page's image, title and text views. Keeping the item in
 * the arguments, not in a field, lets the framework rebuild the page when it recreates the
 * fragment.
 */
package adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.R;

import intro.TutorialItem;

/**
 * One intro page: its item's image, title and text.
 */
public class TutorialPageFragment extends Fragment {

    private static final String ITEM = "item";

    /**
     * Pages should be built only through this factory, since onCreateView expects the ITEM
     * argument.
     */
    static TutorialPageFragment newInstance(TutorialItem item) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ITEM, item);
        TutorialPageFragment fragment = new TutorialPageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tutorial_page, container, false);
        // getParcelable returns null when there is no ITEM entry, so the item must have come from
        // newInstance.
        TutorialItem item = requireArguments().getParcelable(ITEM);
        ((ImageView) view.findViewById(R.id.intro_page_image)).setImageResource(item.getImageRes());
        ((TextView) view.findViewById(R.id.intro_page_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.intro_page_text)).setText(item.getText());
        return view;
    }
}
