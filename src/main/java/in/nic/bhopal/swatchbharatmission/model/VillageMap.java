/*
 * Holds a village map entry that ties a Swachhagrahi, a village and a ward to an image path, an
 * XML string and an upload flag. It has no Gson annotations and no logic. The path is only text,
 * so nothing here checks that the file exists or that the XML is well formed.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class VillageMap {
    private int id;
    private int swachhagrahiId;
    private int villageId;
    private int wardId;
    private String imagePath;
    private String xmlString;
    /**
     * Starts false for a new object; only setUploaded changes it.
     */
    private boolean isUploaded;

    //Getter Setter
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSwachhagrahiId() {
        return swachhagrahiId;
    }

    public void setSwachhagrahiId(int swachhagrahiId) {
        this.swachhagrahiId = swachhagrahiId;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public int getWardId() {
        return wardId;
    }

    public void setWardId(int wardId) {
        this.wardId = wardId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getXmlString() {
        return xmlString;
    }

    public void setXmlString(String xmlString) {
        this.xmlString = xmlString;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }
}
