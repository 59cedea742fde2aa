/*
 * Holds an immutable pair of household type ID and name, fixed in the constructor. toString gives
 * the name for display.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class HouseholdType {

    private int typeId;
    private String name;

    public HouseholdType(int typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
