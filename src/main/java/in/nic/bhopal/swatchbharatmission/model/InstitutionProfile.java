/*
 * Holds an institution's profile: location ids, type and sub-type ids, the head's gender code,
 * name, designation and mobile, plus device and author strings. Gson maps the annotated fields
 * using the snake-case keys in @SerializedName. When Gson requires @Expose, the unannotated
 * institutionCode, swachhagrahiId, insertOn, isUploaded, isLocked and id are dropped. toString
 * yields only the institution name, so anything that prints the object shows just that name.
 */
package in.nic.bhopal.swatchbharatmission.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InstitutionProfile {
	@SerializedName("IMEI")
	@Expose
	private String imei;
	/**
	 * idOnServer travels as Institute_Id, while the local id field has no key. The two are
	 * independent ints, and a new object has both at 0.
	 */
	@SerializedName("Institute_Id")
	@Expose
	private int idOnServer;
	private int swachhagrahiId;
	@SerializedName("Lb_id")
	@Expose
	private int localBodyId;
	@SerializedName("village_id")
	@Expose
	private int villageId;
	@SerializedName("GP_id")
	@Expose
	private int gpId;
	private String institutionCode;
	@SerializedName("institution_Type_id")
	@Expose
	private int institutionTypeId;
	@SerializedName("institute_sub_category_Id")
	@Expose
	private int institutionSubTypeId;
	/**
	 * gender is an int code exchanged as head_Gender; this class attaches no meaning to its
	 * values.
	 */
	@SerializedName("head_Gender")
	@Expose
	private int gender;
	@SerializedName("Institution_name")
	@Expose
	private String institutionName;
	@SerializedName("head_name")
	@Expose
	private String headName;
	@SerializedName("head_designation")
	@Expose
	private String headDesignation;
	/**
	 * headMobile is a String, so leading zeros or a plus sign survive as typed. No length or digit
	 * check is made.
	 */
	@SerializedName("head_mobile")
	@Expose
	private String headMobile;
	/**
	 * crudBy is a String here and in the meeting record but an int in the waste survey record, so
	 * Gson writes it as a JSON string for this class.
	 */
	@SerializedName("crud_by_id")
	@Expose
	private String crudBy;
	/**
	 * insertOn, isUploaded and isLocked have no JSON mapping. They start at 0, false and false on
	 * a new object and change only through their setters.
	 */
	private long insertOn;
	private boolean isUploaded;
	private boolean isLocked;
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIdOnServer() {
		return idOnServer;
	}

	public void setIdOnServer(int idOnServer) {
		this.idOnServer = idOnServer;
	}

	public int getSwachhagrahiId() {
		return swachhagrahiId;
	}

	public void setSwachhagrahiId(int swachhagrahiId) {
		this.swachhagrahiId = swachhagrahiId;
	}

	public int getLocalBodyId() {
		return localBodyId;
	}

	public void setLocalBodyId(int localBodyId) {
		this.localBodyId = localBodyId;
	}

	public int getVillageId() {
		return villageId;
	}

	public void setVillageId(int villageId) {
		this.villageId = villageId;
	}

	public int getGpId() {
		return gpId;
	}

	public void setGpId(int gpId) {
		this.gpId = gpId;
	}

	public String getInstitutionCode() {
		return institutionCode;
	}

	public void setInstitutionCode(String institutionCode) {
		this.institutionCode = institutionCode;
	}

	public int getInstitutionTypeId() {
		return institutionTypeId;
	}

	public void setInstitutionTypeId(int institutionTypeId) {
		this.institutionTypeId = institutionTypeId;
	}

	public int getInstitutionSubTypeId() {
		return institutionSubTypeId;
	}

	public void setInstitutionSubTypeId(int institutionSubTypeId) {
		this.institutionSubTypeId = institutionSubTypeId;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getInstitutionName() {
		return institutionName;
	}

	public void setInstitutionName(String institutionName) {
		this.institutionName = institutionName;
	}

	public String getHeadName() {
		return headName;
	}

	public void setHeadName(String headName) {
		this.headName = headName;
	}

	public String getHeadDesignation() {
		return headDesignation;
	}

	public void setHeadDesignation(String headDesignation) {
		this.headDesignation = headDesignation;
	}

	public String getHeadMobile() {
		return headMobile;
	}

	public void setHeadMobile(String headMobile) {
		this.headMobile = headMobile;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getCrudBy() {
		return crudBy;
	}

	public void setCrudBy(String crudBy) {
		this.crudBy = crudBy;
	}

	public long getInsertOn() {
		return insertOn;
	}

	public void setInsertOn(long insertOn) {
		this.insertOn = insertOn;
	}

	public boolean isUploaded() {
		return isUploaded;
	}

	public void setUploaded(boolean isUploaded) {
		this.isUploaded = isUploaded;
	}

	public boolean isLocked() {
		return isLocked;
	}

	public void setLocked(boolean isLocked) {
		this.isLocked = isLocked;
	}

	/**
	 * Returns the name field itself, so an unset name makes toString return null rather than text.
	 */
	@Override
	public String toString() {
		return institutionName;
	}
}
