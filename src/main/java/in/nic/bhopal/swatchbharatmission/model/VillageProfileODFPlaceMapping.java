/*
 * Pairs a village id with one place id, both ints given at construction; nothing checks either
 * value, the setters can change both later, and one village id can appear in many pairs.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class VillageProfileODFPlaceMapping {

    private int villageId;
    private int odfPlaceId;

    public VillageProfileODFPlaceMapping(int villageId, int odfPlaceId) {
        this.villageId = villageId;
        this.odfPlaceId = odfPlaceId;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public int getOdfPlaceId() {
        return odfPlaceId;
    }

    public void setOdfPlaceId(int odfPlaceId) {
        this.odfPlaceId = odfPlaceId;
    }
}
