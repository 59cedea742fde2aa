// Stand-in for the maker's update-check library (not served by any registry): progress callbacks of the check.
package bhopal.nic.in.check4updatelibrary.endpoint;

public interface ProgressStatus {

    void show(String progressMsg);

    void hide();
}
