/*
 * Downloads the gram panchayats mapped to a swachhagrahi, stores them through DatabaseHandler and
 * reports progress via the activity's DataDownloadStatus. getDataFromDB returns the stored rows
 * and may start getData. The reply is checked in the handler, replaces the table in parseAndSave,
 * and is re-read and handed to completed. The id is sent as SwachhaGrihiID, while the local table
 * is read and cleared without any id.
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
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwachhagrahiGPService {
	private String url;
	private Context context;
	private BaseActivity activity;
	private EnumUtil.ApiTask apiTask;
	private DataDownloadStatus dataDownloadStatus;

	/**
	 * Both casts require the context to be a DataDownloadStatus and a BaseActivity; otherwise
	 * ClassCastException is thrown.
	 */
	public SwachhagrahiGPService(Context context) {
		url = AppConstant.GET_MAPPED_GP_FOR_SWACHHAGRIHI;
		apiTask = EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP;
		this.context = context;
		dataDownloadStatus = (DataDownloadStatus) context;
		activity = (BaseActivity) context;
	}

	public List<SwachhagrahiGP> getDataFromDB(
			final String swachhaGrihiId) {
		DatabaseHandler databaseHandler = DatabaseHandler
				.getInstance(context);
		List<SwachhagrahiGP> listFromDB = databaseHandler
				.getSwachhagrahiGP();
		// A refresh for the given id starts only when exactly one row is stored; any other size is
		// returned unchanged. The caller receives the pre-refresh list either way.
		if (listFromDB.size() == 1) {
			if (activity.isHaveNetworkConnection()) {
				getData(swachhaGrihiId);
			} else {
				// When offline, a notice dialog asks the user to turn on the internet.
				activity.showDialog(
						context,
						"सूचना",
						"कृपया इन्टरनेट ऑन कर डाटा अपडेट करें",
						0);
			}
		}
		return listFromDB;
	}

	public void getData(final String swachhaGrihiId) {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("SwachhaGrihiID", swachhaGrihiId);
		// The timeout of 30000 ms allows 30 seconds. started is reported below before the request
		// is queued.
		client.setTimeout(30000);
		dataDownloadStatus.started(
				context.getResources().getString(R.string.gettingData),
				apiTask);
		client.get(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				// A null body triggers no callback at all.
				if (responseString != null) {
					// The body is parsed unless its upper-cased text contains FAIL without
					// SUCCESS; a body holding both words is parsed.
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
	 * Takes the Rows value of element 0 as text and lets Gson read it as a list. Malformed JSON,
	 * an empty array or a missing Rows field all lead to errorOccured.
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
				DatabaseHandler databaseHandler = DatabaseHandler
						.getInstance(context);
				// The whole table is cleared and refilled. An empty reply never reaches here, so
				// the old rows survive it.
				databaseHandler.deleteSwachgrahiGP();
				databaseHandler.insertSwachhagrahiGP(listParsed);
				// completed gets the rows read back after the insert, not the parsed objects.
				List<SwachhagrahiGP> entireList = databaseHandler
						.getSwachhagrahiGP();
				dataDownloadStatus.completed(entireList, apiTask);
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
