/*
 * Carries one family's status record as flat String fields, with getters and setters that only
 * store and return values. The fields come in pairs: each plain field such as village or
 * isHavingToilet has a twin with the MP suffix. Each twin has its own accessors, so setting one
 * never changes the other. Every field is a String, including the year and the yes-or-no style
 * values, and each stays null until set; no accessor parses, trims or validates.
 */
package in.nic.bhopal.swatchbharatmission.model;

public class FamilyStatusModel {
    /**
     * districtName's twin, districtNameMP, is declared right below it, while the other twins are
     * declared at the end of the class.
     */
    private String districtName;
    private String districtNameMP;

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    /**
     * These getter and setter pairs read and write fields that are declared further down, after
     * the accessors. Java allows this because field order inside a class does not affect access
     * from methods.
     */
    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getFamilyHeadName() {
        return familyHeadName;
    }

    public void setFamilyHeadName(String familyHeadName) {
        this.familyHeadName = familyHeadName;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getGoiId() {
        return goiId;
    }

    public void setGoiId(String goiId) {
        this.goiId = goiId;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    /**
     * This is the first group of plain fields: location, family head and identifiers. All are kept
     * as text, ids included, so a value such as 007 keeps its leading zeros.
     */
    private String village;
    private String zone;
    private String familyHeadName;
    private String familyId;
    private String goiId;
    private String houseAddress;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * Returns the raw stored text, so comparing it with an expected answer is up to the caller. A
     * null result means the value was never set.
     */
    public String getIsHavingToilet() {
        return isHavingToilet;
    }

    public void setIsHavingToilet(String isHavingToilet) {
        this.isHavingToilet = isHavingToilet;
    }

    public String getIsHavingToiletFuctionalyUsed() {
        return isHavingToiletFuctionalyUsed;
    }

    public void setIsHavingToiletFuctionalyUsed(String isHavingToiletFuctionalyUsed) {
        this.isHavingToiletFuctionalyUsed = isHavingToiletFuctionalyUsed;
    }

    public String getIsWaterFacilityAvail() {
        return isWaterFacilityAvail;
    }

    public void setIsWaterFacilityAvail(String isWaterFacilityAvail) {
        this.isWaterFacilityAvail = isWaterFacilityAvail;
    }

    public String getConstructedYear() {
        return constructedYear;
    }

    public void setConstructedYear(String constructedYear) {
        this.constructedYear = constructedYear;
    }

    /**
     * This is the second group of plain fields: category and facility values. constructedYear is
     * text, so year arithmetic needs parsing by the caller, and Integer.parseInt throws
     * NumberFormatException on an empty or non-numeric value.
     */
    private String category;
    private String subCategory;
    private String isHavingToilet;
    private String isHavingToiletFuctionalyUsed;
    private String isWaterFacilityAvail;
    private String constructedYear;

    /**
     * The accessors for the MP twins follow the same store-and-return pattern, in the same order
     * as the plain accessors above.
     */
    public String getDistrictNameMP() {
        return districtNameMP;
    }

    public void setDistrictNameMP(String districtNameMP) {
        this.districtNameMP = districtNameMP;
    }

    public String getVillageMP() {
        return villageMP;
    }

    public void setVillageMP(String villageMP) {
        this.villageMP = villageMP;
    }

    public String getZoneMP() {
        return zoneMP;
    }

    public void setZoneMP(String zoneMP) {
        this.zoneMP = zoneMP;
    }

    public String getFamilyHeadNameMP() {
        return familyHeadNameMP;
    }

    public void setFamilyHeadNameMP(String familyHeadNameMP) {
        this.familyHeadNameMP = familyHeadNameMP;
    }

    public String getFamilyIdMP() {
        return familyIdMP;
    }

    public void setFamilyIdMP(String familyIdMP) {
        this.familyIdMP = familyIdMP;
    }

    public String getGoiIdMP() {
        return goiIdMP;
    }

    public void setGoiIdMP(String goiIdMP) {
        this.goiIdMP = goiIdMP;
    }

    public String getHouseAddressMP() {
        return houseAddressMP;
    }

    public void setHouseAddressMP(String houseAddressMP) {
        this.houseAddressMP = houseAddressMP;
    }

    public String getCategoryMP() {
        return categoryMP;
    }

    public void setCategoryMP(String categoryMP) {
        this.categoryMP = categoryMP;
    }

    public String getSubCategoryMP() {
        return subCategoryMP;
    }

    public void setSubCategoryMP(String subCategoryMP) {
        this.subCategoryMP = subCategoryMP;
    }

    public String getIsHavingToiletMP() {
        return isHavingToiletMP;
    }

    public void setIsHavingToiletMP(String isHavingToiletMP) {
        this.isHavingToiletMP = isHavingToiletMP;
    }

    public String getIsHavingToiletFuctionalyUsedMP() {
        return isHavingToiletFuctionalyUsedMP;
    }

    public void setIsHavingToiletFuctionalyUsedMP(String isHavingToiletFuctionalyUsedMP) {
        this.isHavingToiletFuctionalyUsedMP = isHavingToiletFuctionalyUsedMP;
    }

    public String getIsWaterFacilityAvailMP() {
        return isWaterFacilityAvailMP;
    }

    public void setIsWaterFacilityAvailMP(String isWaterFacilityAvailMP) {
        this.isWaterFacilityAvailMP = isWaterFacilityAvailMP;
    }

    public String getConstructedYearMP() {
        return constructedYearMP;
    }

    public void setConstructedYearMP(String constructedYearMP) {
        this.constructedYearMP = constructedYearMP;
    }

    /**
     * These are the MP twins of every plain field except districtNameMP, which sits near the top.
     * They hold their own values, so code that fills one set must fill the other separately if
     * both are read.
     */
    private String villageMP;
    private String zoneMP;
    private String familyHeadNameMP;
    private String familyIdMP;
    private String goiIdMP;
    private String houseAddressMP;
    private String categoryMP;
    private String subCategoryMP;
    private String isHavingToiletMP;
    private String isHavingToiletFuctionalyUsedMP;
    private String isWaterFacilityAvailMP;
    private String constructedYearMP;
}
