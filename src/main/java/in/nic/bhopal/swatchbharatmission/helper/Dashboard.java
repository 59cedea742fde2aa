/*
 * Holds a gram panchayat name, a vwName and a pending total, all as strings, with plain getters
 * and setters.
 */
package in.nic.bhopal.swatchbharatmission.helper;

public class Dashboard {

    private String gpName;
    private String vwName;
    /**
     * The pending total is stored as text, so it must be parsed before any arithmetic.
     */
    private String totalPending;

    public String getGpName() {
        return gpName;
    }

    public void setGpName(String gpName) {
        this.gpName = gpName;
    }

    public String getVwName() {
        return vwName;
    }

    public void setVwName(String vwName) {
        this.vwName = vwName;
    }

    public String getTotalPending() {
        return totalPending;
    }

    public void setTotalPending(String totalPending) {
        this.totalPending = totalPending;
    }
}
