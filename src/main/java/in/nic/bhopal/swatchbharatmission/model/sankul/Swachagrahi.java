/*
 * Mutable record linking a named person to a user id and to a village id; toString returns the
 * name, so lists of these entries show names.
 */
package in.nic.bhopal.swatchbharatmission.model.sankul;

public class Swachagrahi {

    private int id;
    private int userId;
    /**
     * Village id, which is 0 until it is set; SwachagrahiByUser has no such field.
     */
    private int vid;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    @Override
    public String toString() {
        return name;
    }
}
