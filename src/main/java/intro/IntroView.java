package intro;

import java.util.List;

/**
 * The intro screen as IntroPresenter drives it.
 */
public interface IntroView {
    /**
     * IntroPresenter calls this only before the last page and finishes the intro on it.
     */
    void goToNextPage();

    /** Shows Next and Skip. */
    void showNavigation();

    /** Shows one page for each TutorialItem. */
    void setupPages(List items);

    /** Shows Done in place of Next and Skip. */
    void showDoneButton();

    void finishWithSuccess();

    void setBackgroundColor(int color);
}
