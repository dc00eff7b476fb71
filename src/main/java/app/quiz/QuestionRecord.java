/*
 * Holds one quiz question: its text, nine image names, the 1-based position of the correct image,
 * and the answer the player gave. The given answer is the only mutable field. equals and hashCode
 * cover all twelve fields, including givenAnswer. Calling setGivenAnswer therefore changes both
 * equality and the hash, so a record must not be changed while it sits in a hash-based collection.
 * The second constructor carries a defaults mask that can reset givenAnswer to 0.
 */
package app.quiz;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QuestionRecord implements Serializable {

    private final String question;

    private final String image1;

    private final String image2;

    private final String image3;

    private final String image4;

    private final String image5;

    private final String image6;

    private final String image7;

    private final String image8;

    private final String image9;

    /**
     * 1 to 9 as built by QuizStats, naming which of image1 to image9 is right.
     */
    private final int correctAnswer;

    /**
     * 0 means unanswered. QuizStats counts a record as correct only when this equals
     * correctAnswer.
     */
    private int givenAnswer;

    public QuestionRecord(String question, String image1, String image2, String image3, String image4, String image5, String image6, String image7, String image8, String image9, int correctAnswer, int givenAnswer) {
        super();
        // Any null string argument fails here, before any field is assigned. The two int arguments
        // are not checked.
        Intrinsics.checkNotNullParameter(question, "question");
        Intrinsics.checkNotNullParameter(image1, "image1");
        Intrinsics.checkNotNullParameter(image2, "image2");
        Intrinsics.checkNotNullParameter(image3, "image3");
        Intrinsics.checkNotNullParameter(image4, "image4");
        Intrinsics.checkNotNullParameter(image5, "image5");
        Intrinsics.checkNotNullParameter(image6, "image6");
        Intrinsics.checkNotNullParameter(image7, "image7");
        Intrinsics.checkNotNullParameter(image8, "image8");
        Intrinsics.checkNotNullParameter(image9, "image9");
        this.question = question;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.image7 = image7;
        this.image8 = image8;
        this.image9 = image9;
        this.correctAnswer = correctAnswer;
        this.givenAnswer = givenAnswer;
    }

    // Bit 0x800 of the mask means that givenAnswer was left at its default of 0.
    public QuestionRecord(String question, String image1, String image2, String image3, String image4, String image5, String image6, String image7, String image8, String image9, int correctAnswer, int givenAnswer, int mask, DefaultConstructorMarker marker) {
        // Example: mask 2048 (0x800) forces givenAnswer to 0 whatever value was passed, while mask
        // 0 keeps the passed value. The marker argument is not read.
        this(question, image1, image2, image3, image4, image5, image6, image7, image8, image9, correctAnswer, (mask & 0x800) != 0 ? 0 : givenAnswer);
    }

    public final String getQuestion() {
        return this.question;
    }

    public final String getImage1() {
        return this.image1;
    }

    public final String getImage2() {
        return this.image2;
    }

    public final String getImage3() {
        return this.image3;
    }

    public final String getImage4() {
        return this.image4;
    }

    public final String getImage5() {
        return this.image5;
    }

    public final String getImage6() {
        return this.image6;
    }

    public final String getImage7() {
        return this.image7;
    }

    public final String getImage8() {
        return this.image8;
    }

    public final String getImage9() {
        return this.image9;
    }

    public final int getCorrectAnswer() {
        return this.correctAnswer;
    }

    public final int getGivenAnswer() {
        return this.givenAnswer;
    }

    public final void setGivenAnswer(int givenAnswer) {
        this.givenAnswer = givenAnswer;
    }

    @Override
    public String toString() {
        // The text is labelled QuestionType2 and lists every field in declaration order.
        return "QuestionType2(question=" + this.question + ", image1=" + this.image1 + ", image2=" + this.image2 + ", image3=" + this.image3 + ", image4=" + this.image4 + ", image5=" + this.image5 + ", image6=" + this.image6 + ", image7=" + this.image7 + ", image8=" + this.image8 + ", image9=" + this.image9 + ", correctAnswer=" + this.correctAnswer + ", givenAnswer=" + this.givenAnswer + ")";
    }

    @Override
    public int hashCode() {
        int result = this.question.hashCode();
        // Each field is folded in with multiplier 31 in declaration order, so swapping two image
        // names changes the hash. Overflow simply wraps.
        result = ((((((((result * 31 + this.image1.hashCode()) * 31 + this.image2.hashCode()) * 31 + this.image3.hashCode()) * 31 + this.image4.hashCode()) * 31 + this.image5.hashCode()) * 31 + this.image6.hashCode()) * 31 + this.image7.hashCode()) * 31 + this.image8.hashCode()) * 31 + this.image9.hashCode();
        // The two ints are added directly as their own hash values.
        return (result * 31 + this.correctAnswer) * 31 + this.givenAnswer;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof QuestionRecord)) {
            return false;
        } else {
            QuestionRecord record = (QuestionRecord) other;
            // Fields are compared in declaration order, and the method returns false at the first
            // difference.
            if (!Intrinsics.areEqual(this.question, record.question)) {
                return false;
            } else if (!Intrinsics.areEqual(this.image1, record.image1)) {
                return false;
            } else if (!Intrinsics.areEqual(this.image2, record.image2)) {
                return false;
            } else if (!Intrinsics.areEqual(this.image3, record.image3)) {
                return false;
            } else if (!Intrinsics.areEqual(this.image4, record.image4)) {
                return false;
            } else if (!Intrinsics.areEqual(this.image5, record.image5)) {
                return false;
            } else if (!Intrinsics.areEqual(this.image6, record.image6)) {
                return false;
            } else if (!Intrinsics.areEqual(this.image7, record.image7)) {
                return false;
            } else if (!Intrinsics.areEqual(this.image8, record.image8)) {
                return false;
            } else if (!Intrinsics.areEqual(this.image9, record.image9)) {
                return false;
            } else if (this.correctAnswer != record.correctAnswer) {
                return false;
            } else {
                // Two records with identical content but different given answers are unequal.
                return this.givenAnswer == record.givenAnswer;
            }
        }
    }
}
