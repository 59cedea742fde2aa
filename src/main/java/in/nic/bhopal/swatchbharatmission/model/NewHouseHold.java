/*
 * Mutable holder for one new-household entry: several ids, a display text, an XML payload string
 * and an upload flag. toString returns the display text.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class NewHouseHold {
    private int id;
    private int swachhagrahiId;
    private int samagraId;
    private int villageId;

    private String detail;

    /**
     * Stored exactly as set; nothing in this class builds, parses or checks the XML.
     */
    private String xmlString;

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

    public int getSamagraId() {
        return samagraId;
    }

    public void setSamagraId(int samagraId) {
        this.samagraId = samagraId;
    }

    public int getVillageId() {
        return villageId;
    }

    public void setVillageId(int villageId) {
        this.villageId = villageId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    /**
     * Returns detail itself, so code that shows this object through toString shows that text. If
     * detail was never set, the result is a null reference, not the word null.
     */
    @Override
    public String toString() {
        return detail;
    }
}
