package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One published help or training material: its title and the address it can be read at.
 */
public class HelpMaterial {

    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("URL")
    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return title;
    }
}
