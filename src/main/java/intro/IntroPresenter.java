package intro;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Decides the intro's navigation: Next and Skip before the last page, Done on it, and each
 * page's background colour.
 */
public class IntroPresenter {

    private final IntroView view;
    private List items;
    private int currentPage;

    public IntroPresenter(Context context, IntroView view) {
        this.view = view;
    }

    /** Sets up a page for each TutorialItem; without items the intro ends at once. */
    public void loadItems(List items) {
        // A null list finishes the intro without showing a page.
        if (items == null) {
            view.finishWithSuccess();
            return;
        }
        this.items = items;
        view.setupPages(items);
        // Sets the first page's colour and buttons here, because the pager reports no selection
        // for the page it starts on.
        onPageChanged(0);
    }

    public int getPageCount() {
        return items.size();
    }

    public void onPageChanged(int position) {
        currentPage = position;
        view.setBackgroundColor(((TutorialItem) items.get(position)).getBackgroundColor());
        if (position == getPageCount() - 1) {
            view.showDoneButton();
        } else {
            view.showNavigation();
        }
    }

    public void onNextClicked() {
        // On the last page, Next works as Done.
        if (currentPage == getPageCount() - 1) {
            view.finishWithSuccess();
        } else {
            view.goToNextPage();
        }
    }

    public void onSkipClicked() {
        view.finishWithSuccess();
    }

    /** Fades a page out as it moves off the screen; position is its offset from the centre. */
    public void transformPage(View page, float position) {
        // Alpha falls linearly from 1 at the centre to 0 one page away: an offset of 0.25 gives
        // 0.75, and pages further off stay at 0.
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
