/*
 * Pairs an int id with JSON text kept as a plain String; nothing here parses or validates that
 * text.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class ToiletStatusModel {
    private int id;
    private String toiletJson;
    //getter setter
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToiletJson() {
        return toiletJson;
    }

    public void setToiletJson(String toiletJson) {
        this.toiletJson = toiletJson;
    }

}
