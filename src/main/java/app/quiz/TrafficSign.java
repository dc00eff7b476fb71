package app.quiz;

/**
 * One traffic sign, made from a line "label;image;meaning" of assets/databases/signs.txt.
 */
public final class TrafficSign {

    private final String imageName;
    private final String label;
    private final String question;

    /**
     * The argument order is image, label, question, not the file line's label;image;meaning order.
     */
    public TrafficSign(String imageName, String label, String question) {
        this.imageName = imageName;
        this.label = label;
        this.question = question;
    }

    /** The sign's code, by which the catalogue is sorted. */
    public String getLabel() {
        return label;
    }

    /** The image's name in assets/signs, without ".webp". */
    public String getImageName() {
        return imageName;
    }

    /** What the sign means; the sign test asks for it. */
    public String getQuestion() {
        return question;
    }
}
