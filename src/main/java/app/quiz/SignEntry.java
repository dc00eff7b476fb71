package app.quiz;

/**
 * One question of the practice test, with its answers and the answer given to it.
 */
public class SignEntry {
    public String id;
    public String text;
    public String answer1;
    public String answer2;
    public String answer3;
    public String answer4;
    /**
     * Compared with selectedAnswer by text, ignoring case.
     */
    public String correctAnswer;
    /** The text of the chosen answer; "" while the question is unanswered. */
    public String selectedAnswer = "";
}
