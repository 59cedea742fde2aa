/*
 * Holds one institute's waste survey record as a plain bean. It keeps numeric ids for waste
 * category, sub-category, unit, disposal type and proposed solution, and their display names as
 * strings. It also keeps yes/no flags, institute details, location and bookkeeping values. Gson
 * maps each annotated field to and from JSON under its @SerializedName key. When Gson is set to
 * require @Expose, fields without the annotation are skipped, including insertOn, isUploaded,
 * gpId, imagePath, lat, lon, swachhagrahiId and iD. Getters and setters only copy values with no
 * checks, so any range or null rule has to be enforced by callers.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstituteSurveyWasteDetail {
	@SerializedName("WasteCategoryID")
	@Expose
	private int Waste_Category_ID;
	@SerializedName("WasteSubCategoryID")
	@Expose
	private int Waste_Sub_Category_Id;
	@SerializedName("DailyProductionQuantity")
	@Expose
	private double Daily_Production_Quantity;
	/**
	 * The key is spelled ProdcutionUnitId here and ProdcutionUnit further down. Both must stay
	 * exactly as written to keep matching the JSON.
	 */
	@SerializedName("ProdcutionUnitId")
	@Expose
	private int Production_Unit_ID;
	@SerializedName("DisposalTypeID")
	@Expose
	private int Disposal_Type_ID;
	@SerializedName("PotentialSolutionTypeID")
	@Expose
	private int Potential_Solution_Type_Id;
	/**
	 * The four boolean flags default to false, so JSON that omits these keys reads the same as
	 * JSON that sends false.
	 */
	@SerializedName("LandAvailableForDisposal")
	@Expose
	private boolean Is_Land_Available_For_Disposal;
	@SerializedName("FinancialAssistanceAvailable")
	@Expose
	private boolean Is_Financial_Assistance_Available;
	@SerializedName("FinancialAssistanceRequired")
	@Expose
	private boolean Is_Financial_Assistance_Required;
	@SerializedName("TechnicalAssistanceRequired")
	@Expose
	private boolean Is_Technical_Assistance_Required;
	@SerializedName("IMEI")
	@Expose
	private String imei;
	/**
	 * crudBy is an int in this class, while the meeting and profile classes keep it as a String.
	 */
	@SerializedName("CrudBy")
	@Expose
	private int crudBy;
	private long insertOn;
	private boolean isUploaded;
	private int gpId;
	/**
	 * This field is exchanged under the key HouseholdId, so JSON producers and consumers must use
	 * that key, not one derived from the field name.
	 */
	@SerializedName("HouseholdId")
	@Expose
	private int Institute_Type_Id;
	@SerializedName("InstituteName")
	@Expose
	private String Institute_Name;
	@SerializedName("HeadName")
	@Expose
	private String Institute_Head_Name;
	private String imagePath;
	@SerializedName("VillageId")
	@Expose
	private int villageId;
	private double lat;
	private double lon;
	/**
	 * These strings hold display names that sit beside the numeric ids above. toString reads only
	 * the names, so a record with ids set but names unset prints null in each of those slots.
	 */
	@SerializedName("InstituteType")
	@Expose
	private String instituteType;
	@SerializedName("WasteCategory")
	@Expose
	private String wasteCategory;
	@SerializedName("WasteSubCategory")
	@Expose
	private String wasteSubCategory;
	@SerializedName("ProdcutionUnit")
	@Expose
	private String prodcutionUnit;
	@SerializedName("DisposalType")
	@Expose
	private String disposalType;
	@SerializedName("PotentialSolutionType")
	@Expose
	private String potentialSolutionType;
	/**
	 * iDOnServer is exchanged as InstituteId, while iD and swachhagrahiId have no JSON key. The
	 * two ids are separate ints, and setting one never changes the other.
	 */
	private int swachhagrahiId;
	@SerializedName("InstituteId")
	@Expose
	private int iDOnServer;
	private int iD;

	public int getiD() {
		return iD;
	}

	public void setiD(int iD) {
		this.iD = iD;
	}

	public int getiDOnServer() {
		return iDOnServer;
	}

	public void setiDOnServer(int iDOnServer) {
		this.iDOnServer = iDOnServer;
	}

	public int getSwachhagrahiId() {
		return swachhagrahiId;
	}

	public void setSwachhagrahiId(int swachhagrahiId) {
		this.swachhagrahiId = swachhagrahiId;
	}

	public int getVillageId() {
		return villageId;
	}

	public void setVillageId(int villageId) {
		this.villageId = villageId;
	}

	public int getWaste_Category_ID() {
		return Waste_Category_ID;
	}

	public void setWaste_Category_ID(int waste_Category_ID) {
		this.Waste_Category_ID = waste_Category_ID;
	}

	public int getWaste_Sub_Category_Id() {
		return Waste_Sub_Category_Id;
	}

	public void setWaste_Sub_Category_Id(int waste_Sub_Category_Id) {
		this.Waste_Sub_Category_Id = waste_Sub_Category_Id;
	}

	public double getDaily_Production_Quantity() {
		return Daily_Production_Quantity;
	}

	public void setDaily_Production_Quantity(double daily_Production_Quantity) {
		this.Daily_Production_Quantity = daily_Production_Quantity;
	}

	public int getProduction_Unit_ID() {
		return Production_Unit_ID;
	}

	public void setProduction_Unit_ID(int production_Unit_ID) {
		this.Production_Unit_ID = production_Unit_ID;
	}

	public int getDisposal_Type_ID() {
		return Disposal_Type_ID;
	}

	public void setDisposal_Type_ID(int disposal_Type_ID) {
		this.Disposal_Type_ID = disposal_Type_ID;
	}

	public int getPotential_Solution_Type_Id() {
		return Potential_Solution_Type_Id;
	}

	public void setPotential_Solution_Type_Id(int potential_Solution_Type_Id) {
		this.Potential_Solution_Type_Id = potential_Solution_Type_Id;
	}

	public boolean isIs_Land_Available_For_Disposal() {
		return Is_Land_Available_For_Disposal;
	}

	public void setIs_Land_Available_For_Disposal(
			boolean is_Land_Available_For_Disposal) {
		this.Is_Land_Available_For_Disposal = is_Land_Available_For_Disposal;
	}

	public boolean isIs_Financial_Assistance_Available() {
		return Is_Financial_Assistance_Available;
	}

	public void setIs_Financial_Assistance_Available(
			boolean is_Financial_Assistance_Available) {
		this.Is_Financial_Assistance_Available = is_Financial_Assistance_Available;
	}

	public boolean isIs_Financial_Assistance_Required() {
		return Is_Financial_Assistance_Required;
	}

	public void setIs_Financial_Assistance_Required(
			boolean is_Financial_Assistance_Required) {
		this.Is_Financial_Assistance_Required = is_Financial_Assistance_Required;
	}

	public boolean isIs_Technical_Assistance_Required() {
		return Is_Technical_Assistance_Required;
	}

	public void setIs_Technical_Assistance_Required(
			boolean is_Technical_Assistance_Required) {
		this.Is_Technical_Assistance_Required = is_Technical_Assistance_Required;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public int getCrudBy() {
		return crudBy;
	}

	public void setCrudBy(int crudBy) {
		this.crudBy = crudBy;
	}

	public long getInsertOn() {
		return insertOn;
	}

	public void setInsertOn(long insertOn) {
		this.insertOn = insertOn;
	}

	/**
	 * isUploaded() and setUploaded follow the boolean bean pattern, so bean-based tools see a
	 * property named uploaded rather than isUploaded.
	 */
	public boolean isUploaded() {
		return isUploaded;
	}

	public void setUploaded(boolean isUploaded) {
		this.isUploaded = isUploaded;
	}

	public int getGpId() {
		return gpId;
	}

	public void setGpId(int gpId) {
		this.gpId = gpId;
	}

	public int getInstitute_Type_Id() {
		return Institute_Type_Id;
	}

	public void setInstitute_Type_Id(int institute_Type_Id) {
		this.Institute_Type_Id = institute_Type_Id;
	}

	public String getInstitute_Name() {
		return Institute_Name;
	}

	public void setInstitute_Name(String institute_Name) {
		this.Institute_Name = institute_Name;
	}

	public String getInstitute_Head_Name() {
		return Institute_Head_Name;
	}

	public void setInstitute_Head_Name(String institute_Head_Name) {
		this.Institute_Head_Name = institute_Head_Name;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public String getInstituteType() {
		return instituteType;
	}

	public void setInstituteType(String instituteType) {
		this.instituteType = instituteType;
	}

	public String getWasteCategory() {
		return wasteCategory;
	}

	public void setWasteCategory(String wasteCategory) {
		this.wasteCategory = wasteCategory;
	}

	public String getWasteSubCategory() {
		return wasteSubCategory;
	}

	public void setWasteSubCategory(String wasteSubCategory) {
		this.wasteSubCategory = wasteSubCategory;
	}

	public String getProdcutionUnit() {
		return prodcutionUnit;
	}

	public void setProdcutionUnit(String prodcutionUnit) {
		this.prodcutionUnit = prodcutionUnit;
	}

	public String getDisposalType() {
		return disposalType;
	}

	public void setDisposalType(String disposalType) {
		this.disposalType = disposalType;
	}

	public String getPotentialSolutionType() {
		return potentialSolutionType;
	}

	public void setPotentialSolutionType(String potentialSolutionType) {
		this.potentialSolutionType = potentialSolutionType;
	}

	/**
	 * String concatenation turns a null name into the text null and the double into its decimal
	 * form. For example, with prodcutionUnit "Kg" and a quantity of 2.5, the quantity line ends
	 * "(Kg) -2.5", and a quantity of 3 prints as 3.0. The lines are joined with <br> and the
	 * result ends with a trailing "<br> ".
	 */
	@Override
	public String toString() {

		return "संस्था का प्रकार - " + instituteType + "<br> संस्था का नाम - "
				+ Institute_Name + "<br> मुखिया का नाम - "
				+ Institute_Head_Name + "<br> अपशिष्ट का प्रकार - "
				+ wasteCategory + "<br> अपशिष्ट का उप प्रकार " + wasteSubCategory
				+ "<br> प्रतिदिन मात्रा (" + prodcutionUnit + ") -"
				+ Daily_Production_Quantity
				+ "<br> कचरे के निष्पादन की वर्तमान प्रथा - " + disposalType
				+ "<br> संभावित उपाय - " + potentialSolutionType + "<br> ";
	}
}
