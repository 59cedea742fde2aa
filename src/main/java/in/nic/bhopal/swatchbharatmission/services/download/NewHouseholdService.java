/*
 * Reads the stored new-household records for one village and ward through the shared
 * DatabaseHandler, with no network call.
 */
package in.nic.bhopal.swatchbharatmission.services.download;

import android.content.Context;

import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.model.NewHouseHold;

import java.util.List;

public class NewHouseholdService {

    private Context context;
    private BaseActivity activity;

    public NewHouseholdService(Context ctx) {
        this.context = ctx;
        this.activity = (BaseActivity) context;
    }

    public List<NewHouseHold> getDataFromDB(int villageId, int wardId) {
        DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
        // The ids are forwarded ward first, then village, which is the reverse of this method's
        // own parameter order.
        List<NewHouseHold> data = dbHandler.getNewHouseHold(wardId, villageId);
        return data;
    }
}
