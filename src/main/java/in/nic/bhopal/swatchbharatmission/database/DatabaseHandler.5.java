package in.nic.bhopal.swatchbharatmission.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.Dashboard;
import in.nic.bhopal.swatchbharatmission.helper.District;
import in.nic.bhopal.swatchbharatmission.helper.Families;
import in.nic.bhopal.swatchbharatmission.helper.FamiliesToUpload;
import in.nic.bhopal.swatchbharatmission.helper.GP;
import in.nic.bhopal.swatchbharatmission.helper.Transaction;
import in.nic.bhopal.swatchbharatmission.helper.VillWard;

import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite store for families pulled for inspection, the inspection transactions recorded on
 * the device, Swachhagrahi villages and districts. Every public method opens and closes the
 * database itself, so no Cursor or SQLiteDatabase outlives a call.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // A stored schema version newer than this build's stops here with an exception rather than
        // running against an unknown layout.
        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }
    // Adding new family
    public void addFamily(Families families) {
        // The insert result is ignored, so a failed insert is silent and the caller cannot tell it
        // apart from success.
        SQLiteDatabase db = this.open();

        ContentValues values = new ContentValues();
        values.put("familyId", families.getFamilyId()); // Family No
        values.put("districtId", families.getDistrictId()); // District
        values.put("proposalId", families.getProposalId()); // Proposal
        values.put("beneficiaryId", families.getBeneficiaryId()); // Beneficiary
        values.put("officeId", families.getOfficeId());
        values.put("installmentNo", families.getInstallmentNo());
        values.put("gpId", families.getGpId());
        values.put("gpName", families.getGpName());
        values.put("vwId", families.getVwId());
        values.put("vwName", families.getVwname());
        values.put("familyHead", families.getFamilyHead());
        values.put("lbId", families.getLbId());
        values.put("isInspected", families.getIsInspected());
        values.put("address", families.getAddress());
        values.put("userId", families.getUserId());
        values.put("category", families.getCategory());
        values.put("subCategory", families.getSubCategory());

        // Inserting Row
        db.insert("families", null, values);
        this.closeDB();
    }

    // Getting All Family
    public ArrayList<Families> getAllFamilies() {
        ArrayList<Families> familyList = new ArrayList<Families>();
        // Select All Query
        String selectQuery = "SELECT  * FROM families";

        SQLiteDatabase db = this.open();
        // Rows are read by position, so these indices follow the column order of the families
        // table. Index 13 is never read, so isInspected stays unset on the returned objects.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Families contact = new Families();
                contact.setId(cursor.getString(0));
                contact.setFamilyId(cursor.getString(1));
                contact.setDistrictId(cursor.getString(2));
                contact.setProposalId(cursor.getString(3));
                contact.setBeneficiaryId(cursor.getString(4));
                contact.setOfficeId(cursor.getString(5));
                contact.setInstallmentNo(cursor.getString(6));
                contact.setGpId(cursor.getString(7));
                contact.setGpName(cursor.getString(8));
                contact.setVwId(cursor.getString(9));
                contact.setVwname(cursor.getString(10));
                contact.setFamilyHead(cursor.getString(11));
                contact.setLbId(cursor.getString(12));
                contact.setAddress(cursor.getString(14));
                contact.setUserId(cursor.getString(15));
                contact.setCategory(cursor.getString(16));
                contact.setSubCategory(cursor.getString(17));
                // Adding family to list
                familyList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return family list
        this.closeDB();
        return familyList;
    }

    // Getting uninspected families of a village/ward for a user
    public ArrayList<Families> getAllFamiliesByVWId(int vwId, String userId) {
        ArrayList<Families> familyList = new ArrayList<Families>();
        // Select All Query
        String selectQuery = "SELECT  * FROM families WHERE vwId=" + vwId + " AND userId= ? AND isInspected <> 1";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Families contact = new Families();
                contact.setId(cursor.getString(0));
                contact.setFamilyId(cursor.getString(1));
                contact.setDistrictId(cursor.getString(2));
                contact.setProposalId(cursor.getString(3));
                contact.setBeneficiaryId(cursor.getString(4));
                contact.setOfficeId(cursor.getString(5));
                contact.setInstallmentNo(cursor.getString(6));
                contact.setGpId(cursor.getString(7));
                contact.setGpName(cursor.getString(8));
                contact.setVwId(cursor.getString(9));
                contact.setVwname(cursor.getString(10));
                contact.setFamilyHead(cursor.getString(11));
                contact.setLbId(cursor.getString(12));
                contact.setAddress(cursor.getString(14));
                contact.setUserId(cursor.getString(15));
                contact.setCategory(cursor.getString(16));
                contact.setSubCategory(cursor.getString(17));

                // Adding family to list
                familyList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return family list
        this.closeDB();
        return familyList;
    }

    // Getting all GPs of a user
    public ArrayList<GP> getAllGPs(String userId) {
        ArrayList<GP> gpList = new ArrayList<GP>();
        // Select All Query
        String selectQuery = "SELECT  DISTINCT  gpId, gpName FROM families WHERE userId= ?";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                GP contact = new GP();

                contact.setGpId(cursor.getInt(0));
                contact.setGpName(cursor.getString(1));

                // Adding GP to list
                gpList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return GP list
        this.closeDB();
        return gpList;
    }

    // Getting all villages/wards of a GP
    public ArrayList<VillWard> getAllVillages(int gpId) {
        ArrayList<VillWard> vwList = new ArrayList<VillWard>();
        // Select All Query
        String selectQuery = "SELECT  DISTINCT  vwId, vwName FROM families WHERE gpId=" + gpId;

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                VillWard contact = new VillWard();

                contact.setVwId(cursor.getString(0));
                contact.setVwName(cursor.getString(1));

                // Adding village/ward to list
                vwList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return village/ward list
        this.closeDB();
        return vwList;
    }

    // Getting all GPs regardless of user
    public ArrayList<GP> getAllGPsWUID() {
        ArrayList<GP> gpList = new ArrayList<GP>();
        // Select All Query
        String selectQuery = "SELECT  DISTINCT  gpId, gpName FROM families";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                GP contact = new GP();

                contact.setGpId(cursor.getInt(0));
                contact.setGpName(cursor.getString(1));

                // Adding GP to list
                gpList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return GP list
        this.closeDB();
        return gpList;
    }

    // Updating single family
    public int updateFamily(Families families) {
        // category and subCategory are not written, so they keep their stored values. Rows are
        // matched on the local id, not on familyId.
        SQLiteDatabase db = this.open();

        ContentValues values = new ContentValues();
        values.put("familyId", families.getFamilyId()); // Family No
        values.put("districtId", families.getDistrictId()); // District
        values.put("proposalId", families.getProposalId()); // Proposal
        values.put("beneficiaryId", families.getBeneficiaryId()); // Beneficiary
        values.put("officeId", families.getOfficeId());
        values.put("installmentNo", families.getInstallmentNo());
        values.put("gpId", families.getGpId());
        values.put("gpName", families.getGpName());
        values.put("vwId", families.getVwId());
        values.put("vwName", families.getVwname());
        values.put("familyHead", families.getFamilyHead());
        values.put("lbId", families.getLbId());
        values.put("isInspected", families.getIsInspected());
        values.put("address", families.getAddress());
        values.put("userId", families.getUserId());
        // updating row
        int i = db.update("families", values, "id = ?",
                new String[]{String.valueOf(families.getId())});
        this.closeDB();
        return i;
    }

    // Updating single Transaction
    public int updateTransaction(Transaction transaction) {
        // rejectionReason is not written, so an existing reason survives the update.
        SQLiteDatabase db = this.open();

        ContentValues values = new ContentValues();
        values.put("familyId", transaction.getFamilyId()); // Family No
        values.put("inspectionType", transaction.getInspectionType());
        // ContentValues keeps the boolean, and it is stored as 1 or 0. Readers treat only 1 as
        // true.
        values.put("isUploaded", transaction.isUploaded());
        values.put("isAccepted", transaction.isAccepted());
        values.put("installmentNo", transaction.getInstallmentNo());
        values.put("toiletType", transaction.getToiletType());
        values.put("imgPath", transaction.getImagePath());
        values.put("lat", transaction.getLat());
        values.put("longi", transaction.getLongi());
        values.put("waterFacility", transaction.getIsWaterFacility());
        values.put("washBasin", transaction.getIsWashBasin());
        values.put("userId", transaction.getUserId());

        // updating row
        int i = db.update("transactions", values, "familyId = ?",
                new String[]{String.valueOf(transaction.getFamilyId())});

        this.closeDB();
        return i;
    }

    // Getting All inspected Families of a user
    public ArrayList<Transaction> getAllInspectedFamilies(String userId) {
        ArrayList<Transaction> transactionsList = new ArrayList<Transaction>();
        // Select All Query
        String selectQuery = "SELECT  * FROM transactions WHERE userId=?";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Transaction contact = new Transaction();
                contact.setFamilyId(cursor.getString(1));
                contact.setInspectionType(cursor.getInt(2));
                // Any value other than 1, including NULL read as 0, maps to false.
                if (cursor.getInt(3) == 1) {
                    contact.setUploaded(true);
                } else {
                    contact.setUploaded(false);
                }
                if (cursor.getInt(4) == 1) {
                    contact.setAccepted(true);
                } else {
                    contact.setAccepted(false);
                }
                contact.setInstallmentNo(cursor.getString(5));
                contact.setToiletType(cursor.getInt(6));
                contact.setImagePath(cursor.getString(7));

                // Adding transaction to list
                transactionsList.add(contact);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return transaction list
        this.closeDB();
        return transactionsList;
    }

    // Adding new Transaction which is being inspected
    public void addTransaction(Transaction transaction) {
        SQLiteDatabase db = this.open();

        ContentValues values = new ContentValues();
        values.put("familyId", transaction.getFamilyId());
        values.put("inspectionType", transaction.getInspectionType());
        values.put("isUploaded", transaction.isUploaded());
        values.put("isAccepted", transaction.isAccepted());
        values.put("installmentNo", transaction.getInstallmentNo());
        values.put("toiletType", transaction.getToiletType());
        values.put("imgPath", transaction.getImagePath());
        values.put("lat", transaction.getLat());
        values.put("longi", transaction.getLongi());
        values.put("waterFacility", transaction.getIsWaterFacility());
        values.put("washBasin", transaction.getIsWashBasin());
        values.put("userId", transaction.getUserId());
        values.put("rejectionReason", transaction.getRejectionReason());

        // Inserting Row
        db.insert("transactions", null, values);
        this.closeDB();
    }

    // Deleting all uninspected families of a user
    public void deleteAllFamilies(String userId) {
        SQLiteDatabase db = this.open();
        // Only families with isInspected 0 are removed, so inspected families of the user stay in
        // the table. Rows where isInspected is NULL also stay.
        String deleteQuery = "delete from families WHERE userId=? AND isInspected='0'";
        db.execSQL(deleteQuery, new Object[]{String.valueOf(userId)});
        this.closeDB();
    }

    // Deleting all transactions
    public void deleteAllTransactions() {
        SQLiteDatabase db = this.open();
        // Removes transactions of every user, not only the current one.
        String deleteQuery = "delete from transactions";
        db.execSQL(deleteQuery);
        this.closeDB();
    }

    // Deleting single family
    public void deleteFamily(Families family) {
        SQLiteDatabase db = this.open();
        // Deletes by familyId, so every row carrying that family number goes, whatever its userId.
        db.delete("families", "familyId = ?", new String[]{String.valueOf(family.getFamilyId())});
        this.closeDB();
    }

    // Getting family counts per GP and village/ward for the dashboard
    public ArrayList<Dashboard> getFamiliesForDashboard(String userId) {
        ArrayList<Dashboard> dashboardList = new ArrayList<Dashboard>();
        // Select All Query
        String selectQuery =  "SELECT gpName, vwName, COUNT (familyId) FROM families WHERE userId=?"
                + " GROUP BY gpName, vwName";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Dashboard dashboard = new Dashboard();
                dashboard.setGpName(cursor.getString(0));
                dashboard.setVwName(cursor.getString(1));
                // The count is read as a string. For a group of 3 families this gives "3".
                dashboard.setTotalPending(cursor.getString(2));

                dashboardList.add(dashboard);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return dashboard list
        this.closeDB();
        return dashboardList;
    }

    // Get all Pending Families to upload
    public ArrayList<Transaction> getAllPendingFamilies(String userId) {
        ArrayList<Transaction> pendingFamilyList = new ArrayList<Transaction>();
        // Select All Query
        String selectQuery = "SELECT * FROM transactions WHERE isUploaded= 0 AND userId=?";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(userId)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Transaction transaction = new Transaction();
                transaction.setFamilyId(cursor.getString(1));
                transaction.setInspectionType(cursor.getInt(2));

                if(cursor.getInt(3) == 1){
                    transaction.setUploaded(true);
                }else{
                    transaction.setUploaded(false);
                }

                if(cursor.getInt(4) == 1){
                    transaction.setAccepted(true);
                }else{
                    transaction.setAccepted(false);
                }

                transaction.setInstallmentNo(cursor.getString(5));
                transaction.setToiletType(cursor.getInt(6));
                transaction.setImagePath(cursor.getString(7));

                // Index 12 assumes userId is the thirteenth column of transactions. Indices 8 to
                // 11 and 13 are not read here.
                transaction.setUserId(cursor.getString(12));

                // Adding transaction to list
                pendingFamilyList.add(transaction);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.closeDB();
        return pendingFamilyList;
    }

    // Get one Pending Family to upload
    public FamiliesToUpload getPendingFamiliesToUpload(String familyId, String userId) {
        FamiliesToUpload families = null;
        // Select Query
        String selectQuery = "SELECT F.familyId,districtId,proposalId,beneficiaryId"
                + ",inspectionType, T.installmentNo,toiletType,isAccepted,imgPath"
                + ",lat,longi"
                + ",waterFacility,washBasin, T.userId,rejectionReason FROM families F "
                + "INNER JOIN transactions T ON F.familyId=T.familyId"
                + " WHERE T.familyId=? AND T.userId=?";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(familyId), String.valueOf(userId)});

        // Only the first joined row is used, even if the family has several transactions.
        if (cursor.moveToFirst()) {
            families = new FamiliesToUpload();
            families.setFamilyId(cursor.getString(0));
            families.setDistrictId(cursor.getString(1));
            families.setProposalId(cursor.getString(2));
            families.setBeneficiaryId(cursor.getString(3));
            // Integer.parseInt throws NumberFormatException when inspectionType is NULL or not
            // numeric.
            families.setInspectionTypeId(Integer.parseInt(cursor.getString(4)));
            families.setInstallmentNo(cursor.getString(5));
            families.setToiletType(cursor.getInt(6));
            families.setIsAccepted(cursor.getString(7));
            families.setImagePath(cursor.getString(8));
            // getDouble returns 0.0 for a NULL lat or longi, so missing coordinates come back as
            // 0.0.
            families.setLat(cursor.getDouble(9));
            families.setLongi(cursor.getDouble(10));
            families.setIsWaterFacilityAvailable(cursor.getString(11));
            families.setIsWashBasinAvailable(cursor.getString(12));
            families.setUserId(cursor.getString(13));
            families.setRejectionReason(cursor.getString(14));
        }
        cursor.close();
        this.closeDB();
        return families;
    }

    /**
     * Returns true when at least one transaction row exists for the family, whichever user
     * recorded it.
     */
    public boolean checkIfTransactionExist(String FamilyId){
        String selectQuery = "SELECT  * FROM transactions WHERE familyId=?";
        SQLiteDatabase db = this.open();
        Cursor cursorCount = db.rawQuery(selectQuery, new String[]{String.valueOf(FamilyId)});
        // getCount runs the query fully just to count the matching rows.
        if (cursorCount.getCount() > 0) {
            cursorCount.close();
            this.closeDB();
            return  true;
        }else {
            cursorCount.close();
            return false;
        }
    }

    // Deleting single Transaction
    public void deleteTransaction(String familyId) {
        SQLiteDatabase db = this.open();
        db.delete("transactions", "familyId = ?",
                new String[]{String.valueOf(familyId)});
        this.closeDB();
    }

    // Adding Swachhagrahi Villages in database
    public void insertSwachhagrahiVillages(List<SwachhagrahiVillage> swachhagrahiVillages) {
        SQLiteDatabase db = this.open();

        // Each row is a separate insert. SQLiteDatabase.insert returns -1 on a failed row, and the
        // loop moves on to the next one.
        for (int i = 0; i < swachhagrahiVillages.size(); i++) {
            SwachhagrahiVillage scVillage = swachhagrahiVillages.get(i);

            ContentValues values = new ContentValues();
            values.put("vwId", scVillage.getVid());
            values.put("vwName", scVillage.getVillageName());
            values.put("gpId", scVillage.getGpId());

            // Inserting Row
            db.insert("SwachhagrahiVillageWard", null, values);

        }
        this.closeDB();
    }

    // Getting All Swachhagrahi Villages
    public List<SwachhagrahiVillage> getSwachhagrahiVillages() {
        List<SwachhagrahiVillage> swachhagrahiVillagesList = new ArrayList<SwachhagrahiVillage>();

        // A placeholder entry with vid 0 and gpId 0 always comes first. The list is never empty,
        // and real villages start at position 1.
        SwachhagrahiVillage villages = new SwachhagrahiVillage();
        villages.setVid(0);
        villages.setVillageName("ग्राम चुनें");
        villages.setGpId(0);
        swachhagrahiVillagesList.add(villages);

        // Select All Query
        String selectQuery = "SELECT * FROM SwachhagrahiVillageWard";

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                SwachhagrahiVillage scv = new SwachhagrahiVillage();
                // Positions 0, 1 and 2 are read as vwId, vwName and gpId, which relies on that
                // column order in SwachhagrahiVillageWard.
                scv.setVid(cursor.getInt(0));
                scv.setVillageName(cursor.getString(1));
                scv.setGpId(cursor.getInt(2));

                // Adding village to list
                swachhagrahiVillagesList.add(scv);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.closeDB();
        return swachhagrahiVillagesList;
    }

    // Getting single Swachhagrahi Village
    public SwachhagrahiVillage getSwachhagrahiVillage(int vid) {
        // Stays null when no village has this vid. If several match, the first row wins.
        SwachhagrahiVillage scVillages = null;

        // Select Query
        String selectQuery = "SELECT * FROM SwachhagrahiVillageWard WHERE vwId=" + vid;

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            scVillages = new SwachhagrahiVillage();
            scVillages.setVid(cursor.getInt(0));
            scVillages.setVillageName(cursor.getString(1));
            scVillages.setGpId(cursor.getInt(2));
        }
        cursor.close();
        this.closeDB();
        return scVillages;
    }

    // Getting Swachhagrahi Villages of a GP
    public List<SwachhagrahiVillage> getSwachhagrahiVillages(int gpId) {
        List<SwachhagrahiVillage> swachhagrahiVillagesList = new ArrayList<SwachhagrahiVillage>();

        // Same leading placeholder as the unfiltered list, so position 0 never belongs to the GP.
        SwachhagrahiVillage villages = new SwachhagrahiVillage();
        villages.setVid(0);
        villages.setVillageName("ग्राम चुनें");
        villages.setGpId(0);
        swachhagrahiVillagesList.add(villages);

        // Select All Query
        String selectQuery = "SELECT * FROM SwachhagrahiVillageWard WHERE gpId=" + gpId;

        SQLiteDatabase db = this.open();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                SwachhagrahiVillage scv = new SwachhagrahiVillage();
                scv.setVid(cursor.getInt(0));
                scv.setVillageName(cursor.getString(1));
                scv.setGpId(cursor.getInt(2));

                // Adding village to list
                swachhagrahiVillagesList.add(scv);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.closeDB();
        return swachhagrahiVillagesList;
    }

    // Deleting all Swachhagrahi Villages
    public void deleteAllSwachhagrahiVillages() {
        SQLiteDatabase db = this.open();
        // A null where clause removes every row of the table.
        db.delete("SwachhagrahiVillageWard", null, null);
        this.closeDB();
    }

    // Deleting Swachhagrahi Villages
    public void deleteSwachhagrahiVillages(int gpId) {
        SQLiteDatabase db = this.open();
        // Only villages of this GP are removed. The rest of the table is kept.
        db.delete("SwachhagrahiVillageWard", "gpId=" + gpId, null);
        this.closeDB();
    }

    // Adding Districts in database
    public void insertDistricts(List<District> districtList) {
        SQLiteDatabase db = this.open();

        for (int i = 0; i < districtList.size(); i++) {
            District district = districtList.get(i);

            ContentValues values = new ContentValues();
            // District rows are only appended. The same ids loaded twice give repeated rows unless
            // the table's own constraints reject them.
            values.put("districtId", district.getdID());
            values.put("DName", district.getdName());

            // Inserting Row
            db.insert("District", null, values);

        }
        this.closeDB();
    }
}
