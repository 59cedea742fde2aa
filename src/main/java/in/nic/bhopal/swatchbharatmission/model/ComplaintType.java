/*
 * Holds one complaint type as an ID and a name. toString returns the name for list display.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class ComplaintType {

    private int id;
    private String name;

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

    @Override
    public String toString() {
        return name;
    }
}
