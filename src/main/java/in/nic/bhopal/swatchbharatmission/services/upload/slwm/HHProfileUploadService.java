/*
 * Uploads local household profile records, each with an optional photo, using one multipart HTTP
 * POST per record. Each answered record is then marked in the local database. uploadAll shows a
 * progress dialog and starts all requests at once. getRequestParam attaches the XML built by
 * generateXML, and adds the image file if it exists. Every response or failure calls
 * updateProgressStatus, which closes the dialog after the last answer and picks the alert from the
 * shared uploadWorkDone flag.
 */
package in.nic.bhopal.swatchbharatmission.services.upload.slwm;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.HouseholdProfileDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.HouseholdProfile;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class HHProfileUploadService
{
    /**
     * True once any response contains SUCCESS or FAIL; the flag is set before parsing. It decides
     * which alert ends the batch.
     */
    boolean uploadWorkDone;
    private Context context;
    private BaseActivity activity;
    private DataDownloadStatus dataDownloadStatus;
    private String url = AppConstant.Insert_Household_Profile;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Insert_Household_Profile;
    List<HouseholdProfile> list;
    int progress;

    /**
     * The context must be a BaseActivity that also implements DataDownloadStatus, or these casts
     * throw ClassCastException.
     */
    public HHProfileUploadService(Context context)
    {
        this.context = context;
        this.dataDownloadStatus = (DataDownloadStatus) context;
        this.activity = (BaseActivity) context;
    }

    public void uploadAll(List<HouseholdProfile> list)
    {
        this.list = list;
        activity.showProgress(activity, "डाटा अपलोड किया जा रहा है...");
        // The requests are started without waiting for each other, so their answers can arrive in
        // any order.
        for (int i = 0; i < list.size(); i++)
        {
            uploadData(list.get(i));
        }
    }

    private void uploadData(final HouseholdProfile obj)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        RequestParams requestParam = getRequestParam(obj);
        client.post(url, requestParam, new TextHttpResponseHandler()
        {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString)
            {
                // SUCCESS takes priority over FAIL. A body with neither marks nothing, but it
                // still advances progress.
                if (responseString != null && responseString.contains("SUCCESS"))
                {
                    try
                    {
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(responseString);
                        String msg = jsonObject.getString("SUCCESS");
                        // The record is marked only if the JSON parses and has the SUCCESS key.
                        // Otherwise the exception is logged and the record stays unmarked.
                        HouseholdProfileDAO.getInstance().update(context, obj.getId(), true);
                    }
                    catch (Exception e)
                    {
                        Log.e("VillageMeeting", e.toString());
                    }
                }
                else if (responseString != null && responseString.contains("FAIL"))
                {
                    try
                    {
                        uploadWorkDone = true;
                        JSONObject jsonObject = new JSONObject(responseString);
                        String msg = jsonObject.getString("FAIL");
                        // A FAIL answer marks the record the same way a SUCCESS answer does.
                        HouseholdProfileDAO.getInstance().update(context, obj.getId(), true);
                    }
                    catch (Exception e)
                    {
                        Log.e("VillageMeeting", e.toString());
                    }
                }

                updateProgressStatus();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
            {
                // A network error or error status counts toward progress, but it neither marks the
                // record nor sets the flag.
                updateProgressStatus();
            }
        });
    }

    void updateProgressStatus()
    {
        progress++;
        // The batch ends only after one answer per record. For example, with five records the
        // fifth callback closes the dialog.
        if (progress == list.size())
        {
            activity.stopProgress();
            // completed always gets the uploaded text. Only the alert below depends on
            // uploadWorkDone.
            dataDownloadStatus.completed("लंबित जानकारी अपलोड कर दी गई है", apiTask);
            if (uploadWorkDone)
            {
                activity.showAlertSecond(activity, "Alert", "लंबित जानकारी अपलोड कर दी गई है", 0);
            }
            else
            {
                activity.showAlertSecond(activity, "Alert", "अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें", 0);
            }
        }
    }

    public RequestParams getRequestParam(HouseholdProfile model)
    {
        RequestParams params = new RequestParams();
        try
        {
            // The XML is built first. The File is built only when an image path is present.
            String str = generateXML(model);
            params.put("XMLString", str);
            File imgFile = model.getImagePath() == null ? null : new File(model.getImagePath());
            // A missing file is skipped, so the request carries only XMLString.
            if (imgFile != null && imgFile.exists())
            {
                params.put("Image", new File(model.getImagePath()));
            }
        }
        catch (Exception e)
        {
            e.toString();
            e.printStackTrace();

        }
        return params;
    }
    public String generateXML(HouseholdProfile model)
    {
        // Only House_Number and Family_Head_Name are escaped. Numbers, booleans and coordinates
        // are written as their string form, and a null value as the text null.
        String s = "<ROOT><ROWS GP_ID=\""+model.getGpId()+"\"\n " +
                "Village_ID=\""+model.getVillageId()+"\"\n " +
                "Ward_ID=\""+model.getWardId()+"\"\n" +
                " Samagra_Family_ID=\""+model.getSamagraFamilyId()+"\"\n" +
                " House_Number=\""+escapeXml(model.getHouseNo())+"\"\n" +
                " Family_Head_Name=\""+escapeXml(model.getFamilyHeadName())+"\"\n" +
                " Family_Head_Mobile_No=\""+model.getFamilyHeadMobileNo()+"\"\n" +
                " Profession_ID=\""+model.getOccupationId()+"\"\n" +
                " Annual_Family_Income=\""+model.getAnnualFamilyIncome()+"\"\n" +
                " Household_Type_ID=\""+model.getHouseHoldTypeId()+"\"\n" +
                " Is_Having_Agricultural_Land=\""+model.isHavingAgriculatureLand()+"\"\n" +
                " Land_Area=\""+model.getLandAreaInAcre()+"\"\n" +
                " Lat=\""+model.getLat()+"\"\n" +
                " Long=\""+model.getLon()+"\"\n" +
                " IMEI=\""+model.getImei()+"\"\n" +
                " Crud_By=\""+model.getCrudBy()+"\"\n" +
                " /></ROOT>";
        return s;
    }

    // Escapes characters that would break out of an XML attribute value
    private static String escapeXml(Object value)
    {
        // & goes first so the entities produced by later replacements are left intact. For
        // example, A&B becomes A&amp;B. A null value becomes the text null.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }

}
