/*
 * Shows one sign from the shared catalogue held by MyApplication. Companion.newInstance stores
 * only a position as an argument. onCreateView looks up the sign at that position and loads its
 * image through the catalogue by image name. Because only the index is kept, the page shows
 * whatever sign is at that position when the view is built.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.quiz.TrafficSign;
import app.quiz.TrafficSignRepository;

import com.wi.dtti.MyApplication;
import com.wi.dtti.R;

/**
 * One page of the sign pager: the image, label and meaning of the sign at a position of the
 * catalogue sorted by label.
 */
public final class SignDetailFragment extends Fragment {

    public static final Companion Companion = new Companion();

    private static final String POSITION = "position";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_detail, container, false);
        // The catalogue is created in MyApplication.onCreate, which runs before any activity or
        // fragment.
        TrafficSignRepository catalog = MyApplication.Companion.getSignCatalog();
        TrafficSign sign = catalog.getSign(requireArguments().getInt(POSITION));
        ((ImageView) view.findViewById(R.id.sign_image)).setImageDrawable(catalog.loadSignImage(sign.getImageName()));
        ((TextView) view.findViewById(R.id.sign_label)).setText(sign.getLabel());
        ((TextView) view.findViewById(R.id.sign_meaning)).setText(sign.getQuestion());
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public SignDetailFragment newInstance(int position) {
            Bundle arguments = new Bundle();
            // Only the index is stored; the sign itself is fetched from the catalogue each time
            // the view is created.
            arguments.putInt(POSITION, position);
            SignDetailFragment fragment = new SignDetailFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
