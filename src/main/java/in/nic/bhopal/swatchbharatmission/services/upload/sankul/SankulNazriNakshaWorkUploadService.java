/*
 * Uploads ward site-map verification records, one asynchronous POST per record, each carrying a
 * one-row XML string. uploadAll puts up a progress dialog and fires all requests together. Success
 * and failure callbacks share updateProgressStatus, which advances the progress counter; when the
 * counter matches the list size, it dismisses the dialog, reports completion and alerts the user
 * according to uploadWorkDone. Replies parsed as JSON with a SUCCESS or FAIL key mark the record
 * as uploaded through SankulSightMapVerificationDAO.
 */
package in.nic.bhopal.swatchbharatmission.services.upload.sankul;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.dao.sankul.SankulSightMapVerificationDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.model.sankul.VerifiedNazriNaksha;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONObject;

public class SankulNazriNakshaWorkUploadService {

    private Context context;
    private DataDownloadStatus dataDownloadStatus;
    private BaseActivity activity;
    /**
     * The batch; its size marks when every request has finished.
     */
    List<VerifiedNazriNaksha> list;
    /**
     * True once any reply mentioned SUCCESS or FAIL, whether or not it parsed as JSON.
     */
    boolean uploadWorkDone;
    /**
     * Callbacks completed so far, counting both success and failure.
     */
    int progress;

    private String url = AppConstant.Insert_Ward_SiteMap_Verification_Details;
    private EnumUtil.ApiTask apiTask = EnumUtil.ApiTask.Insert_Ward_SiteMap_Verification_Details;


    /**
     * The context is cast twice, so it must extend BaseActivity and implement DataDownloadStatus.
     */
    public SankulNazriNakshaWorkUploadService(Context context) {
        this.context = context;
        dataDownloadStatus = ((DataDownloadStatus) context);
        activity = (BaseActivity) context;
    }

    public void uploadAll(final List<VerifiedNazriNaksha> list) {
        this.list = list;
        activity.showProgress(activity, "डाटा अपलोड किया जा रहा है...");
        // The loop only starts requests; everything that happens after each reply runs in the
        // callbacks.
        for (int i = 0; i < list.size(); i++) {
            uploadData(list.get(i));
        }
    }

    private void uploadData(final VerifiedNazriNaksha obj) {
        // New client per record, with a 30 second timeout.
        final AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(30000);
        // Called per record, so listeners see one started event for each upload.
        dataDownloadStatus.started(context.getResources().getString(R.string.gettingData), apiTask);

        RequestParams params = getRequestParam(obj);
        client.post(url, params, new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

                // Keyword presence is tested on the raw text first, and SUCCESS wins if both words
                // occur.
                if (responseString != null && responseString.contains("SUCCESS")) {

                    try {
                        uploadWorkDone = true;

                        // If the body is not valid JSON, this throws and the catch skips marking
                        // the record.
                        JSONObject jRoot = new JSONObject(responseString);
                        // Throws when the key is missing, which skips the local update
                        jRoot.getString("SUCCESS");

                        SankulSightMapVerificationDAO dao = SankulSightMapVerificationDAO.getInstance();

                        // Sets the uploaded flag and writes the record back through the DAO.
                        obj.setUploaded(true);
                        dao.update(context, obj);


                    } catch (Exception ex) {
                    }

                } else if (responseString != null && responseString.contains("FAIL")) {

                    try {
                        uploadWorkDone = true;

                        JSONObject jRoot = new JSONObject(responseString);
                        // Throws when the key is missing, which skips the local update
                        jRoot.getString("FAIL");

                        // The record is also marked uploaded when the server answers FAIL.
                        obj.setUploaded(true);
                        SankulSightMapVerificationDAO dao = SankulSightMapVerificationDAO.getInstance();
                        dao.update(context, obj);

                    } catch (Exception e) {
                    }
                }
                // Counts this request as finished whatever the reply contained.
                updateProgressStatus();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                // Failed requests are counted too, so the batch still reaches its end.
                updateProgressStatus();
            }
        });
    }

    void updateProgressStatus() {
        progress++;

        // Fires on the last arriving callback; for a list of 3, on the third completion.
        if (progress == list.size()) {
            activity.stopProgress();
            dataDownloadStatus.completed("लंबित जानकारी अपलोड कर दी गई है", apiTask);

            if (uploadWorkDone) {
                activity.showAlertSecond(activity, "Alert", "लंबित जानकारी अपलोड कर दी गई है", 0);
            } else {
                activity.showAlertSecond(activity, "Alert", "अपलोड बाधित हो गया है, कृपया पुनः प्रयास करें", 0);
            }
        }
    }


    /**
     * Sends only XMLString; an exception while building the XML leaves the params without it.
     */
    public RequestParams getRequestParam(VerifiedNazriNaksha obj) {

        RequestParams params = new RequestParams();
        try {
            params.put("XMLString", generateXML(obj));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }

    /**
     * Builds ROOT with one ROWS element. CF_ID comes from getSwachagrahiId, Is_Agree from
     * isAgreed, and only the remark goes through escapeXml.
     */
    public String generateXML(VerifiedNazriNaksha obj) {

//        CF_ID
//        VW_ID
//        Ward_ID
//        Is_Agree
//        Remark
//        IP_Address
//        IMEI
//        CRUD_By

        String xmlString = "<ROOT><ROWS CF_ID=\"" + obj.getSwachagrahiId() + "\"\n"
                + " VW_ID=\"" + obj.getVillageId() + "\"\n"
                + " Ward_ID=\"" + obj.getWardID() + "\"\n"
                + " Is_Agree=\"" + obj.isAgreed() + "\"\n"
                + " Remark=\"" + escapeXml(obj.getRemarkOnDisagreed()) + "\"\n"
                + " IP_Address=\"" + obj.getIpAddress() + "\"\n"
                + " IMEI=\"" + obj.getImei() + "\"\n"
                + " CRUD_By=\"" + obj.getCrudBy() + "\"/>\n </ROOT>";
        return xmlString;
    }

    // Escapes characters that would break an XML attribute value
    private static String escapeXml(Object value) {
        // & is replaced first so entities added by later replacements are not escaped twice; e.g.
        // a<b becomes a&lt;b.
        return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
