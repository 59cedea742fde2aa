/*
 * Mutable record of a waste sub-category linked to its parent category by wasteCategoryId,
 * carrying a quantity as a double; without a toString override it prints in Object's default form.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class WasteSubCategory {

    private int id;
    private String name;
    private int wasteCategoryId;
    /**
     * Quantity is a double, so fractional amounts are kept; it is 0.0 until it is set.
     */
    private double wasteQuantity;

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

    public double getWasteQuantity() {
        return wasteQuantity;
    }

    public void setWasteQuantity(double wasteQuantity) {
        this.wasteQuantity = wasteQuantity;
    }
}
