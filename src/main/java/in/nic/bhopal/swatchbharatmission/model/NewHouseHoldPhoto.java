/*
 * Mutable holder for one household photo entry, linking a photo type id and an image path to an
 * XML payload string and an upload flag. It has no toString, so printing it gives Object's default
 * class-and-hash text.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class NewHouseHoldPhoto {
    private int id;
    private int swachhagrahiId;
    private int photoTypeId;

    private String xmlString;
    private String imagePath;
    /**
     * False until setUploaded(true) is called; id and photoTypeId likewise start at 0.
     */
    private boolean isUploaded;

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

    public int getPhotoTypeId() {
        return photoTypeId;
    }

    public void setPhotoTypeId(int photoTypeId) {
        this.photoTypeId = photoTypeId;
    }

    public String getXmlString() {
        return xmlString;
    }

    public void setXmlString(String xmlString) {
        this.xmlString = xmlString;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }
}
