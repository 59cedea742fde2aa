/*
 * Carries two private int fields, dID and lbID, with no accessors.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class VillageActionPlan {
	
	private int dID;
	private int lbID;
}
