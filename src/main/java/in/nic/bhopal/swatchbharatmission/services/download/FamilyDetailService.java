/*
 * Looks up one family's details in local storage by its numeric id and downloads them when none
 * are stored. getDataFromDB returns the stored FAMILY or null; for null it starts getData while
 * online or shows a notice otherwise. getData sends the id and the service code as query
 * parameters. The reply goes through StringXmlParser, and Gson maps the result to
 * FamilyDetailResponse. The first family found replaces the stored record for that id and is
 * handed to completed. All other outcomes call error on the context's listener.
 */
package in.nic.bhopal.swatchbharatmission.services.download;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.DatabaseHandler;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.StringXmlParser;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.response.FAMILY;
import in.nic.bhopal.swatchbharatmission.services.response.FamilyDetailResponse;

public class FamilyDetailService {

    private Context context = null;
    private DataDownloadStatus dataDownloadStatus;
    /**
     * Sent unchanged as the ServiceCode query parameter on every request.
     */
    public  static final String SERVICE_CODE = "SIVSSIPSFD";
    private BaseActivity activity;

    public FamilyDetailService(Context context) {
        this.context = context;
        // Construction throws ClassCastException unless the context implements DataDownloadStatus
        // and extends BaseActivity.
        dataDownloadStatus = (DataDownloadStatus) context;
        activity = (BaseActivity) context;
    }

    public FAMILY getDataFromDB(String samagraId) {
        // The id must be a decimal integer string; something like "12a" throws
        // NumberFormatException straight to the caller, before any network check.
        FAMILY familyDetailResponse = DatabaseHandler.getInstance(context).getSamagraFAMILY(Integer.parseInt(samagraId));
        // Unlike the list services, this one downloads only when nothing is stored. A stored
        // record is returned with no refresh, and a null return means any data will come later
        // through completed.
        if(familyDetailResponse == null) {
            if(activity.isHaveNetworkConnection()){
                getData(samagraId);
            }
            else {
                activity.showDialog(context, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
            }
        }
        return familyDetailResponse;
    }



    public void getData(final String familyId) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The id goes out as FamilyId; it is the same string getDataFromDB received as samagraId.
        params.put("FamilyId",familyId);
        params.put("ServiceCode",SERVICE_CODE);
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData),EnumUtil.ApiTask.GET_DETAIL_BY_FAMILY_SAMAGRA_ID);
        client.get(AppConstant.GET_DETAIL_BY_FAMILY_SAMAGRA_ID, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String res) {
                // A null body triggers neither completed nor error.
                if (res != null) {
                    // The failure test ignores case and is skipped whenever "SUCCESS" also
                    // appears, so such bodies are still parsed.
                    if (res.toUpperCase().contains("FAIL")
                            && !res.toUpperCase().contains("SUCCESS")) {
                        try {
                            errorOccured();
                        }catch (Exception e){}
                    } else {
                        parseAndSave(res, familyId);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t) {
                errorOccured();
            }
        });

    }


    private void parseAndSave(String jsonStr,String familyId)
    {
        try {
            StringXmlParser parser = new StringXmlParser();
            // StringXmlParser turns the raw reply into the string Gson reads below; its own
            // exceptions are caught and reported as error.
            String xmlStr = parser.parse(jsonStr);
            Gson gson = new Gson();
            FamilyDetailResponse fdr = gson.fromJson(xmlStr, new TypeToken<FamilyDetailResponse>() {}.getType());
            if (fdr!= null) {
                // Only the first family is kept. A missing FAMILIES object throws a
                // NullPointerException, and an empty list throws an index exception. Both go
                // through the catch to error.
                FAMILY fam = fdr.getFAMILIES().getFAMILY().get(0);
                DatabaseHandler dbHandler = DatabaseHandler.getInstance(context);
                // The same integer conversion as in getDataFromDB; the old record for this id is
                // removed before the new one is inserted.
                dbHandler.deleteSamagraFAMILY(Integer.parseInt(familyId));
                dbHandler.insertSamagraFAMILY(fam);
                // The listener receives the parsed object itself, not a copy read back from the
                // database.
                dataDownloadStatus.completed(fam, EnumUtil.ApiTask.GET_DETAIL_BY_FAMILY_SAMAGRA_ID);
            }
            else {
                errorOccured();
            }

        } catch (Exception ex) {
            errorOccured();
        }
    }

    private void errorOccured() {
        dataDownloadStatus.error(DataDownloadStatus.DATA_DOWNLOAD_FAIL_MSG);
    }


}
