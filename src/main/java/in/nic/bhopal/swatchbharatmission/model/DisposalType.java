/*
 * Holds one disposal type: an ID, a name, and the waste category it falls under. toString returns
 * the name for lists.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class DisposalType {

    private int id;
    private String name;
    /**
     * Links this type to a waste category by ID. It stays 0 when never set.
     */
    private int wasteCategoryId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWasteCategoryId() {
        return wasteCategoryId;
    }

    public void setWasteCategoryId(int wasteCategoryId) {
        this.wasteCategoryId = wasteCategoryId;
    }

    @Override
    public String toString() {
        return name;
    }
}
