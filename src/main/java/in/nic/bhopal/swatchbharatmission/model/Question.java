/*
 * Question fixed at construction, holding its own id, a parent id and its text, with getters only
 * and no setters.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class Question {

    private int id;
    private int parentId;
    private String name;

    public Question(int id, int parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }
}
