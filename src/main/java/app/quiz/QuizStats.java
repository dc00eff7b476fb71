/*
 * Builds and holds one round of ten image-choice questions drawn at random from the application's
 * sign catalog, and scores the answers given. generateQuestions clears both shared lists, then
 * calls createQuestion ten times. Each question takes one random sign as the answer plus eight
 * distractor image names from pickUniqueSign. The distractors avoid every image already recorded
 * in myOwnImages for the round. All state is static, so every caller sees the same round until the
 * next generateQuestions.
 */
package app.quiz;

import com.wi.dtti.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class QuizStats {

    public static final QuizStats INSTANCE = new QuizStats();

    private static ArrayList questions = new ArrayList();

    private static ArrayList myOwnImages = new ArrayList();

    /**
     * Read once when the class loads, so later changes to the catalog size are not seen.
     */
    private static final int signCount = MyApplication.Companion.getSignCatalog().getSignCount();

    private QuizStats() {
    }

    public final ArrayList getQuestions() {
        return questions;
    }

    private final QuestionRecord createQuestion() {
        Random myRandom = new Random(System.nanoTime());
        // The result is 0 to signCount - 1. A signCount of 0 makes nextInt throw.
        int randomSignNr = myRandom.nextInt(signCount);
        TrafficSign randomSign = MyApplication.Companion.getSignCatalog().getSign(randomSignNr);
        String correctImage = randomSign.getImageName();
        // The correct image is recorded but not checked against earlier picks, so it can repeat
        // one already used in the round.
        myOwnImages.add(correctImage);

        // Fill the itemArray with unique random image names
        ArrayList itemArray = new ArrayList();
        itemArray.add(correctImage);
        // i runs from 2 to 9, adding eight distractors for nine images in all.
        for (int i = 2; i <= 9; ++i) {
            itemArray.add(pickUniqueSign());
        }

        // Shuffle the items in itemArray
        long timeNano = System.nanoTime();
        Collections.shuffle(itemArray, new Random(timeNano));

        // The position is 1-based. If the correct image shuffles to index 4, correctAnswer becomes
        // 5.
        int correctAnswer = 1;
        for (int i = 0; i < itemArray.size(); i++) {
            if (Intrinsics.areEqual(itemArray.get(i), correctImage)) {
                correctAnswer = i + 1;
            }
        }

        String question = randomSign.getQuestion();

        Object item = itemArray.get(0);
        Intrinsics.checkNotNullExpressionValue(item, "myOwnImages[0]");
        String image1 = (String) item;
        item = itemArray.get(1);
        Intrinsics.checkNotNullExpressionValue(item, "myOwnImages[1]");
        String image2 = (String) item;
        item = itemArray.get(2);
        Intrinsics.checkNotNullExpressionValue(item, "myOwnImages[2]");
        String image3 = (String) item;
        item = itemArray.get(3);
        Intrinsics.checkNotNullExpressionValue(item, "myOwnImages[3]");
        String image4 = (String) item;
        item = itemArray.get(4);
        Intrinsics.checkNotNullExpressionValue(item, "myOwnImages[4]");
        String image5 = (String) item;
        item = itemArray.get(5);
        Intrinsics.checkNotNullExpressionValue(item, "myOwnImages[5]");
        String image6 = (String) item;
        item = itemArray.get(6);
        Intrinsics.checkNotNullExpressionValue(item, "myOwnImages[6]");
        String image7 = (String) item;
        item = itemArray.get(7);
        Intrinsics.checkNotNullExpressionValue(item, "myOwnImages[7]");
        String image8 = (String) item;
        item = itemArray.get(8);
        Intrinsics.checkNotNullExpressionValue(item, "myOwnImages[8]");
        String image9 = (String) item;

        // Mask 2048 makes the record start with givenAnswer 0, meaning unanswered.
        return new QuestionRecord(question, image1, image2, image3, image4, image5, image6, image7, image8, image9, correctAnswer, 0, 2048, null);
    }

    private final String pickUniqueSign() {
        Random rand = new Random(System.nanoTime());
        int randomSignNumber;
        TrafficSign randomSign;
        String imageNameRand;
        do {
            // The loop keeps drawing until it finds an unused image name, so the catalog must
            // still hold one.
            randomSignNumber = rand.nextInt(signCount);
            randomSign = MyApplication.Companion.getSignCatalog().getSign(randomSignNumber);
            imageNameRand = randomSign.getImageName();
        } while (myOwnImages.contains(imageNameRand));

        myOwnImages.add(imageNameRand);
        return imageNameRand;
    }

    public final void generateQuestions() {
        questions.clear();
        myOwnImages.clear();
        int i = 1;

        // i is compared before it is incremented, so the body runs for i = 1 through 10: ten
        // questions.
        do {
            questions.add(createQuestion());
        } while (i++ != 10);

    }

    public final int countCorrect() {
        int count = 0;
        for (QuestionRecord question : (ArrayList<QuestionRecord>) questions) {
            // Unanswered questions hold 0, which never equals a 1-based correct answer.
            if (question.getGivenAnswer() == question.getCorrectAnswer()) {
                count++;
            }
        }
        return count;
    }
}
