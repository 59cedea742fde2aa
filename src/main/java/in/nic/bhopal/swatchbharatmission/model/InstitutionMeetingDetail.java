/*
 * Carries a meeting's answers as ready-to-show strings that Gson fills by reflection, with each
 * JSON key matching its field name. The class has no getters or setters, so toString is the only
 * way shown to read it. toString lays the six answers out as Hindi question lines separated by
 * <br>.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstitutionMeetingDetail {
	@SerializedName("Male_Toilet_Available")
	@Expose
	private String Male_Toilet_Available;
	@SerializedName("Male_Toilet_Status")
	@Expose
	private String Male_Toilet_Status;
	@SerializedName("Female_Toilet_Available")
	@Expose
	private String Female_Toilet_Available;
	@SerializedName("Female_Toilet_Status")
	@Expose
	private String Female_Toilet_Status;
	@SerializedName("Hand_Wash_Status")
	@Expose
	private String Hand_Wash_Status;
	@SerializedName("Hygiene_Awareness")
	@Expose
	private String Hygiene_Awareness;

	/**
	 * Any answer Gson did not fill prints as the text null.
	 */
	@Override
	public String toString() {
		return "क्या पुरुष/बालक शौचालय उपलब्ध है ?:- " + Male_Toilet_Available
				+ "<br>क्या पुरुष/बालक शौचालय उपयोगी है ?:- " + Male_Toilet_Status
				+ "<br>क्या महिला/बालिका शौचालय उपलब्ध है ?:- "
				+ Female_Toilet_Available
				+ "<br>क्या महिला/बालिका शौचालय उपयोगी है ?:- "
				+ Female_Toilet_Status
				+ "<br>क्या हाथ धोने की सुविधा उपलब्ध है ?:- " + Hand_Wash_Status
				+ "<br>संस्था में स्वच्छता हेतु जागरूकता का स्तर:- "
				+ Hygiene_Awareness;
	}
}
