/*
 * Answer to one verification question, fixed at construction: its own id, the question's id and a
 * yes/no status, read through getters only.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class PrebuiltToiletVerificationQA {

    private int id;
    private int questionId;
    private boolean status;

    public PrebuiltToiletVerificationQA(int id, int questionId, boolean status) {
        this.id = id;
        this.questionId = questionId;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public boolean isStatus() {
        return status;
    }
}
