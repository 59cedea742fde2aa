/*
 * Pairs a goiId with a reasonId, both ints given to the constructor; there is no no-argument
 * constructor, and the setters let either value be replaced later.
 */
package in.nic.bhopal.swatchbharatmission.model.sankul;

public class ToiletVerificationDisagreedReason {

    private int goiId;
    private int reasonId;

    public ToiletVerificationDisagreedReason(int goiId, int reasonId) {
        this.goiId = goiId;
        this.reasonId = reasonId;
    }

    public int getGoiId() {
        return goiId;
    }

    public void setGoiId(int goiId) {
        this.goiId = goiId;
    }

    public int getReasonId() {
        return reasonId;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }
}
