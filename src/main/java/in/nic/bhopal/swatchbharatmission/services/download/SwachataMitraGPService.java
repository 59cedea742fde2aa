/*
 * Downloads the gram panchayats mapped to a swachhata mitra, keeps them through SwachataMitraGPDAO
 * and reports progress through the activity's DataDownloadStatus. getDataFromDB returns the stored
 * rows and may start getData. The reply is checked in the handler, replaces the table in
 * parseAndSave, and is then handed to completed. The mitra id is sent to the server as
 * SwachhataMitraId, but the local list is never filtered by it.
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
import in.nic.bhopal.swatchbharatmission.database.dao.SwachataMitraGPDAO;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwachataMitraGPService {
	private String url;
	private Context context;
	private BaseActivity activity;
	private EnumUtil.ApiTask apiTask;
	private DataDownloadStatus dataDownloadStatus;

	/**
	 * A context that is not both a DataDownloadStatus and a BaseActivity throws ClassCastException
	 * here.
	 */
	public SwachataMitraGPService(Context context) {
		url = AppConstant.Get_List_Of_GPs_Mapped_with_Swachhata_Mitra;
		apiTask = EnumUtil.ApiTask.Get_List_Of_GPs_Mapped_with_Swachhata_Mitra;
		this.context = context;
		dataDownloadStatus = (DataDownloadStatus) context;
		activity = (BaseActivity) context;
	}

	public List<SwachhagrahiGP> getDataFromDB(
			int swachhata_Mitra_Id_Integer) {
		List<SwachhagrahiGP> listFromDB = SwachataMitraGPDAO
				.getInstance().getList(context);

		// Only exactly one stored row triggers a refresh; any other size is returned without
		// network use. The returned list is always the content from before any refresh.
		if (listFromDB.size() == 1) {
			if (activity.isHaveNetworkConnection()) {
				getData(swachhata_Mitra_Id_Integer);
			} else {
				// When offline, a notice dialog asks the user to switch on the internet.
				activity.showDialog(
						context,
						"सूचना",
						"कृपया इन्टरनेट ऑन कर डाटा अपडेट करें",
						0);
			}
		}
		return listFromDB;
	}

	public void getData(final int swachhataMitra_ID) {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("SwachhataMitraId", swachhataMitra_ID);
		client.setTimeout(30000);
		// started fires before the request with its 30000 ms (30 second) timeout is queued, ahead
		// of completed or error.
		dataDownloadStatus.started(
				context.getResources().getString(R.string.gettingData),
				apiTask);
		client.get(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// A null body produces no callback at all.
				if (responseString != null) {
					// Parsing proceeds unless the upper-cased body contains FAIL without SUCCESS;
					// a body containing both words is still parsed.
					if (!responseString.toUpperCase().contains(
							"FAIL")
							|| responseString.toUpperCase().contains(
									"SUCCESS")) {
						parseAndSave(responseString);
					} else {
						try {
							errorOccured();
						} catch (Exception ex) {
							errorOccured();
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				errorOccured();
			}
		});
	}

	/**
	 * Reads the Rows value of array element 0 as text and lets Gson build the list. Malformed
	 * JSON, an empty array or a missing Rows field all end in errorOccured.
	 */
	private void parseAndSave(String result) {
		try {

			// This is for default json response
			JSONArray jsonArr = new JSONArray(result);
			JSONObject jsonObject = jsonArr.getJSONObject(0);
			String jsonStr = jsonObject.getString("Rows");
			List<SwachhagrahiGP> listParsed = new Gson().fromJson(
					jsonStr,
					new TypeToken<List<SwachhagrahiGP>>() {
					}.getType());

			if (listParsed != null && listParsed.size() > 0) {
				SwachataMitraGPDAO dao = SwachataMitraGPDAO.getInstance();
				// deleteAll takes no id, so the whole table is cleared before the new rows are
				// inserted. An empty reply is rejected above, which leaves the old rows intact.
				dao.deleteAll(context);
				dao.insert(context, listParsed);
				// completed receives what the database holds after the insert, not the parsed
				// objects.
				List<SwachhagrahiGP> entireList = dao
						.getList(context);
				dataDownloadStatus.completed(entireList,
						apiTask);
			} else {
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
