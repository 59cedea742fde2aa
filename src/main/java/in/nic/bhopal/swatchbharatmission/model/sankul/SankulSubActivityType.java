/*
 * Mutable sub-activity record linked to its parent activity type through activityTypeId; toString
 * returns the name, so a list filtered by type shows names.
 */
package in.nic.bhopal.swatchbharatmission.model.sankul;

public class SankulSubActivityType {

    private int id;
    private String name;
    /**
     * Foreign id of the parent activity type; it is 0 until it is set.
     */
    private int activityTypeId;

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

    public int getActivityTypeId() {
        return activityTypeId;
    }

    public void setActivityTypeId(int activityTypeId) {
        this.activityTypeId = activityTypeId;
    }

    @Override
    public String toString() {
        return name;
    }
}
