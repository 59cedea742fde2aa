/*
 * Data holder for one samiti: its id, vid, name, stored member count, insert time and crudBy.
 * insertOn and crudBy have getters but no setters, so code outside this class cannot change them
 * through a method.
 */
package in.nic.bhopal.swatchbharatmission.database.model;

public class NigraniSamiti {

    private int id;
    private int vid;
    private String name;
    /**
     * This is a stored number that is only as current as its last setTotalMember call.
     */
    private int totalMember;
    /**
     * It is a long and defaults to 0 when nothing writes it.
     */
    private long insertOn;
    private String crudBy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalMember() {
        return totalMember;
    }

    public void setTotalMember(int totalMember) {
        this.totalMember = totalMember;
    }

    public long getInsertOn() {
        return insertOn;
    }

    public String getCrudBy() {
        return crudBy;
    }
}
