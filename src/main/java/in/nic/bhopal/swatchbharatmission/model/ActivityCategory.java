/*
 * Holds one activity category as an ID and a name. It overrides no toString, so display code must
 * read getCategoryName itself.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class ActivityCategory {

    private int categoryId;
    private String categoryName;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
