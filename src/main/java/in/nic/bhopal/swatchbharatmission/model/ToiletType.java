/*
 * Type id and name fixed at construction with getters only; toString returns the name for display
 * in lists.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class ToiletType {

    private int typeId;
    private String name;

    public ToiletType(int typeId, String name) {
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
