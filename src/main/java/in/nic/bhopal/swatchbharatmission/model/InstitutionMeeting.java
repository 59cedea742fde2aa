/*
 * Holds one meeting held at an institution as a plain bean with no JSON annotations. It keeps ids,
 * the meeting time as text, toilet and hand-wash answers as booleans, integer level and photo-type
 * ids, an image path, coordinates, device and author strings, an insert time and an upload flag.
 * Every accessor only reads or writes its own field, so nothing here is validated or derived.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class InstitutionMeeting {

	
	
	/**
	 * id and idOnServer are independent ints that both start at 0. No accessor links them, so
	 * callers decide which one identifies the record.
	 */
	private int id;
	private int idOnServer;
	private int swachhagrahiId;
	private int Institution_Id;
	/**
	 * The meeting time is stored as free text; nothing in this class parses it or checks its
	 * format.
	 */
	private String Meeting_Date_Time;
	private boolean Is_Male_Toilet_Available;
	/**
	 * The status fields are booleans despite the Id suffix, so they hold only true or false, never
	 * a numeric code.
	 */
	private boolean Male_Toilet_Status_Id;
	private boolean Is_Female_Toilet_Available;
	private boolean Female_Toilet_Status_Id;
	private boolean hand_wash_status_id;
	private int hygiene_Awareless_level_id;
	private int Photo_type_id;
	private String imagePath;
	private double lat;
	private double lon;
	private String imei;
	/**
	 * crudBy is a String here, unlike the int crudBy of the waste survey record.
	 */
	private String crudBy;
	/**
	 * insertOn is a long whose unit this class does not fix. isUploaded starts false on a new
	 * object until setUploaded is called.
	 */
	private long insertOn;
	private boolean isUploaded;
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
	public int getInstitution_Id() {
		return Institution_Id;
	}
	public void setInstitution_Id(int institution_Id) {
		this.Institution_Id = institution_Id;
	}
	public String getMeeting_Date_Time() {
		return Meeting_Date_Time;
	}
	public void setMeeting_Date_Time(String meeting_Date_Time) {
		this.Meeting_Date_Time = meeting_Date_Time;
	}
	public boolean isIs_Male_Toilet_Available() {
		return Is_Male_Toilet_Available;
	}
	public void setIs_Male_Toilet_Available(boolean is_Male_Toilet_Available) {
		this.Is_Male_Toilet_Available = is_Male_Toilet_Available;
	}
	public boolean isMale_Toilet_Status_Id() {
		return Male_Toilet_Status_Id;
	}
	public void setMale_Toilet_Status_Id(boolean male_Toilet_Status_Id) {
		this.Male_Toilet_Status_Id = male_Toilet_Status_Id;
	}
	public boolean isIs_Female_Toilet_Available() {
		return Is_Female_Toilet_Available;
	}
	public void setIs_Female_Toilet_Available(boolean is_Female_Toilet_Available) {
		this.Is_Female_Toilet_Available = is_Female_Toilet_Available;
	}
	public boolean isFemale_Toilet_Status_Id() {
		return Female_Toilet_Status_Id;
	}
	public void setFemale_Toilet_Status_Id(boolean female_Toilet_Status_Id) {
		this.Female_Toilet_Status_Id = female_Toilet_Status_Id;
	}
	public boolean isHand_wash_status_id() {
		return hand_wash_status_id;
	}
	public void setHand_wash_status_id(boolean hand_wash_status_id) {
		this.hand_wash_status_id = hand_wash_status_id;
	}
	public int getHygiene_Awareless_level_id() {
		return hygiene_Awareless_level_id;
	}
	public void setHygiene_Awareless_level_id(int hygiene_Awareless_level_id) {
		this.hygiene_Awareless_level_id = hygiene_Awareless_level_id;
	}
	public int getPhoto_type_id() {
		return Photo_type_id;
	}
	public void setPhoto_type_id(int photo_type_id) {
		this.Photo_type_id = photo_type_id;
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
	
}
