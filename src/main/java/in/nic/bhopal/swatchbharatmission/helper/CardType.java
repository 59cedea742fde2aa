/*
 * Holds an id and a name for a card type. toString returns only the name, so any list that prints
 * these items shows the name.
 */
package in.nic.bhopal.swatchbharatmission.helper;

public class CardType {

    private int id;
    private String name;

    public CardType() {
    }

    public CardType(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns null when the object was built with the empty constructor and no name was set.
        return name;
    }
}
