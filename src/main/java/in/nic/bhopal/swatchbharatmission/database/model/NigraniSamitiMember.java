/*
 * Serves both as a Room row in table Samiti_Members and as a Gson object for member records.
 * @SerializedName maps the JSON names and @ColumnInfo maps the column names, so one field can
 * carry three names, such as fatherName, FH_Name and guardian. The fields marked @Expose are the
 * ones read from JSON when Gson is set to honour that mark. The rest, such as the ids, dates and
 * inactive details, exist only for local storage. toString gives a Hindi label line for display.
 */
package in.nic.bhopal.swatchbharatmission.database.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Entity(tableName = "Samiti_Members")
public class NigraniSamitiMember {

    @Expose
    @SerializedName("Ward")
    private String ward;
    /**
     * The key is not generated: it comes from Member_Id, so a record keeps the server's id in
     * column id, and two records with the same id share one key.
     */
    @Expose
    @PrimaryKey
    @NonNull
    @SerializedName("Member_Id")
    @ColumnInfo(name = "id")
    private int id;

    @Expose
    @SerializedName("Member_Name")
    @ColumnInfo(name = "name")
    private String name;

    @Expose
    @SerializedName("FH_Name")
    @ColumnInfo(name = "guardian")
    private String fatherName;

    /**
     * The column is spelled Samati_id while the field is samitiId, so queries must use the column
     * spelling.
     */
    @ColumnInfo(name = "Samati_id")
    private int samitiId;

    @ColumnInfo(name = "ward_id")
    private int wardId;

    @ColumnInfo(name = "Gender_id")
    private int genderId;


    @Expose
    @SerializedName("Gender")
    private String gender;

    @ColumnInfo(name = "Occupation_id")
    private int occupationId;

    @Expose
    @SerializedName("Occupations")
    private String occupations;


    /**
     * dob is stored as plain text and age as a separate int, so nothing here keeps the two
     * consistent.
     */
    @ColumnInfo(name = "DoB")
    private String dob;

    @ColumnInfo(name = "age")
    private int age;

    @Expose
    @SerializedName("Mobile_No")
    @ColumnInfo(name = "mobile_no")
    private String mobile;


    /**
     * insertOn and inactiveDate are long values and stay 0 until set.
     */
    @ColumnInfo(name = "insert_on")
    private long insertOn;

    @ColumnInfo(name = "crud_by")
    private String crudBy;

    /**
     * Defaults to false until setActive(true) is called.
     */
    @ColumnInfo(name = "is_active")
    private boolean isActive;

    @ColumnInfo(name = "Inactive_date")
    private long inactiveDate;

    @ColumnInfo(name = "inactive_reason")
    private String inactiveReason;

    @ColumnInfo(name = "inactive_by")
    private String inactiveBy;

    public String getWard() {
        return ward;
    }

    public void setWard(String ward) {
        this.ward = ward;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getOccupations() {
        return occupations;
    }

    public void setOccupations(String occupations) {
        this.occupations = occupations;
    }

    @NonNull
    public int getId() {
        return id;
    }

    public void setId(@NonNull int id) {
        this.id = id;
    }

    public int getSamitiId() {
        return samitiId;
    }

    public void setSamitiId(int samitiId) {
        this.samitiId = samitiId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public int getWardId() {
        return wardId;
    }

    public void setWardId(int wardId) {
        this.wardId = wardId;
    }

    public int getGenderId() {
        return genderId;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public int getOccupationId() {
        return occupationId;
    }

    public void setOccupationId(int occupationId) {
        this.occupationId = occupationId;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public long getInsertOn() {
        return insertOn;
    }

    public void setInsertOn(long insertOn) {
        this.insertOn = insertOn;
    }

    public String getCrudBy() {
        return crudBy;
    }

    public void setCrudBy(String crudBy) {
        this.crudBy = crudBy;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public long getInactiveDate() {
        return inactiveDate;
    }

    public void setInactiveDate(long inactiveDate) {
        this.inactiveDate = inactiveDate;
    }

    public String getInactiveReason() {
        return inactiveReason;
    }

    public void setInactiveReason(String inactiveReason) {
        this.inactiveReason = inactiveReason;
    }

    public String getInactiveBy() {
        return inactiveBy;
    }

    public void setInactiveBy(String inactiveBy) {
        this.inactiveBy = inactiveBy;
    }

    /**
     * Builds a Hindi line giving member name, mobile and occupation, each after a dash. A null
     * field shows as the text null, because string concatenation prints it that way.
     */
    @Override
    public String toString() {
        return "सदस्य का नाम-" + name
                + ", मोबाइल-" + mobile
                + ", व्यवसाय-" + occupations;
    }
}
