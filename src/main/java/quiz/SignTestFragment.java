/*
 * Builds one sign-test question from a serialized QuestionRecord argument: the sign's meaning as
 * the prompt, and nine catalogue images, each tied to its 1-based answer number. The first tap
 * stores that number in the record, marks the tapped image wrong and the correct one right, and
 * restarts the host activity's timer. Later taps are ignored because the given answer is no longer
 * 0. The host must be TrafficSignTestActivity, because the tap handler casts the activity to it.
 */
package quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.quiz.QuestionRecord;
import app.quiz.TrafficSignRepository;

import com.wi.dtti.MyApplication;
import com.wi.dtti.R;
import com.wi.dtti.testsigns.TrafficSignTestActivity;

/**
 * One question of the sign test: what a sign means, and nine sign images to pick it from. The
 * first tap is the answer; the test moves on two seconds later.
 */
public final class SignTestFragment extends Fragment {

    public static final Companion Companion = new Companion();

    private static final String QUESTION = "question";

    /**
     * Order matters: index i holds option i + 1, which matches getImage of i + 1 and the answer
     * numbers.
     */
    private static final int[] IMAGE_IDS = {R.id.sign_option_1, R.id.sign_option_2, R.id.sign_option_3,
            R.id.sign_option_4, R.id.sign_option_5, R.id.sign_option_6, R.id.sign_option_7, R.id.sign_option_8,
            R.id.sign_option_9};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_test, container, false);
        QuestionRecord question = (QuestionRecord) requireArguments().getSerializable(QUESTION);
        ((TextView) view.findViewById(R.id.sign_question)).setText(getString(R.string.sign_question_format, question.getQuestion()));

        TrafficSignRepository catalog = MyApplication.Companion.getSignCatalog();
        String[] images = {question.getImage1(), question.getImage2(), question.getImage3(), question.getImage4(),
                question.getImage5(), question.getImage6(), question.getImage7(), question.getImage8(),
                question.getImage9()};
        for (int i = 0; i < IMAGE_IDS.length; i++) {
            ImageView image = view.findViewById(IMAGE_IDS[i]);
            image.setImageDrawable(catalog.loadSignImage(images[i]));
            // Answers are 1-based so that 0 can mean unanswered; tapping the third image records
            // 3.
            int answer = i + 1;
            image.setOnClickListener(v -> onImageTapped(view, question, answer));
        }
        return view;
    }

    private void onImageTapped(View view, QuestionRecord question, int answer) {
        if (question.getGivenAnswer() != 0) {
            return;
        }
        question.setGivenAnswer(answer);
        // The tapped image is coloured wrong first and the correct one right second; when the tap
        // is correct both are the same view, so the right colour wins.
        view.findViewById(IMAGE_IDS[answer - 1]).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.answer_wrong));
        view.findViewById(IMAGE_IDS[question.getCorrectAnswer() - 1])
                .setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.answer_right));
        TrafficSignTestActivity activity = (TrafficSignTestActivity) requireActivity();
        activity.stopTimer();
        activity.startTimer();
    }

    public static final class Companion {
        private Companion() {
        }

        public SignTestFragment newInstance(QuestionRecord question) {
            Bundle arguments = new Bundle();
            arguments.putSerializable(QUESTION, question);
            SignTestFragment fragment = new SignTestFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
