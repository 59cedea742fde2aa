/*
 * Holds a village or ward choice with both its ID and name as strings. Unlike Ward and Village, it
 * overrides no toString.
 */
package in.nic.bhopal.swatchbharatmission.helper;

public class VillWard {

    private String vwId;
    private String vwName;

    public String getVwId() {
        return vwId;
    }

    public void setVwId(String vwId) {
        this.vwId = vwId;
    }

    public String getVwName() {
        return vwName;
    }

    public void setVwName(String vwName) {
        this.vwName = vwName;
    }
}
