/*
 * Plain data holder for one beneficiary family's details as received from a JSON service. Every
 * field is a public String, filled by name-based mapping.
 */
package in.nic.bhopal.swatchbharatmission.helper;

import com.google.gson.annotations.SerializedName;

public class BeneficiaryDetail {
    public String is_BPL;
    public String IFSC_Code;
    public String District;
    public String HeadFullName;
    public String FI_ID;
    public String HeadMobNo;
    public String account_number;
    public String Bank_Name;
    public String Bank_District;
    public String Branch_Name;
    public String Branch_Address;

    public String MobileNumber;
    public String BankDistrict_ID;
    public String Category;
    public String GP_Zone;
    public String Local_Body;
    public String VW_ID;
    public String Village_Ward;
    public String HouseAddress;

    public String gp_zone_id;
    public String village_ward_id;
    public String bank_type_id;
    public String branch_id;


    /**
     * The annotation gives the same key as the field name, so mapping is unchanged by it. Under
     * Gson's default naming, every other field's name must match its JSON key exactly, case and
     * underscores included.
     */
    @SerializedName("district_id")
    public String district_id;
    @SerializedName("lb_id")
    public String lb_id;

    public String HeadID;
    public String GenderHead;

}
