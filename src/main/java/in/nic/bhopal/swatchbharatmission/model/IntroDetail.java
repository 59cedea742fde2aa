/*
 * Record of one intro page that is fixed at construction: a title, a description, and two int
 * values for an image and a background colour, all read through getters with no setters.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class IntroDetail {
    private String title;
    private String description;
    private int image;
    private int backgroundColor;

    public IntroDetail(String title, String description, int image, int backgroundColor) {
        this.title = title;
        this.description = description;
        this.image = image;
        this.backgroundColor = backgroundColor;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImage() {
        return image;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
