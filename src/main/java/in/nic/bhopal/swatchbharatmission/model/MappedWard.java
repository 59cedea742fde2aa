/*
 * Mutable record of a ward linked to a village id and a swachhagrahi id; toString returns the ward
 * name, so a spinner or list of wards shows names.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class MappedWard {

    private int id;
    private int villageId;
    private int swachhagrahiId;
    private String name;

    public MappedWard() {
    }

    /**
     * Short form that sets only the id and name; villageId and swachhagrahiId remain 0 until they
     * are set.
     */
    public MappedWard(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public int getSwachhagrahiId() {
        return swachhagrahiId;
    }

    public void setSwachhagrahiId(int swachhagrahiId) {
        this.swachhagrahiId = swachhagrahiId;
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
