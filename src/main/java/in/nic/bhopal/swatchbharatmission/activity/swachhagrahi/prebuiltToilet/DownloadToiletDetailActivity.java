/*
 * Lets the user pick a gram panchayat and then one of its villages from lists stored on the device
 * for the ID saved in login preferences, then opens or downloads a PDF for that village. onCreate
 * wires the views and fills the GP spinner. Choosing a GP fills the village spinner, and choosing
 * a village records its id and name. The download button builds a per-day file name from those
 * values and either shows the stored PDF or fetches it over the network. The DataDownloadStatus
 * callbacks refill a spinner when a GP or village download task finishes.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.prebuiltToilet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import bhopal.nic.in.downloadpdflibrary.PDFDownloader;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;
import in.nic.bhopal.swatchbharatmission.database.model.SwachhagrahiVillage;
import in.nic.bhopal.swatchbharatmission.helper.AppConstant;
import in.nic.bhopal.swatchbharatmission.helper.DateUtil;
import in.nic.bhopal.swatchbharatmission.helper.EnumUtil;
import in.nic.bhopal.swatchbharatmission.helper.SwachhagrahiGP;
import in.nic.bhopal.swatchbharatmission.services.DataDownloadStatus;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiGPService;
import in.nic.bhopal.swatchbharatmission.services.download.SwachhagrahiVillageService;

import java.util.List;

public class DownloadToiletDetailActivity extends BaseActivity implements View.OnClickListener, DataDownloadStatus {
    public static final String LOGIN_PREFERENCE = "LoginPreference";
    SharedPreferences sharedpreferences;
    Spinner spinGP, spinVillage;
    Button btnDownload;
    /**
     * swachhaGrihiID comes from preferences and is sent as SID. villageName is used as the first
     * part of the PDF file name.
     */
    String swachhaGrihiID, villageName;

    List<SwachhagrahiGP> gpList;
    List<SwachhagrahiVillage> villages;
    /**
     * Both are set only by the spinner listeners. They keep their last values when the user goes
     * back to the placeholder row.
     */
    int selectedVWid, selectedGP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_pre_built_toilet_detail);
        btnDownload = (Button) findViewById(R.id.btnDownload);
        btnDownload.setOnClickListener(this);
        initializeView();
        setupToolBar();
        populateSwachhagrahiGP();
    }

    private void initializeView() {
        sharedpreferences = getSharedPreferences(LOGIN_PREFERENCE, Context.MODE_PRIVATE);
        btnDownload = (Button) findViewById(R.id.btnDownload);
        btnDownload.setOnClickListener(this);
        spinGP = (Spinner) findViewById(R.id.spinGP);
        spinGP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 counts as no choice. Any other position indexes gpList directly, so
                // the adapter and the list must keep the same order.
                if (position != 0) {
                    selectedGP = gpList.get(position).getId();
                    populateSwachhagrahiVillages(selectedGP);
                } else {
                    // Clearing the village adapter stops a village of the previously chosen GP
                    // from staying selectable.
                    spinVillage.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinVillage = (Spinner) findViewById(R.id.spinVillage);
        spinVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    // Only a real village row updates the id and name. Position 0 leaves the
                    // earlier values, but onClick's spinner check is expected to block the
                    // download in that case.
                    selectedVWid = villages.get(position).getVid();
                    villageName = villages.get(position).getVillageName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void populateSwachhagrahiGP() {
        // "0" is used when no ID has been stored. It is still passed to the DB query and the
        // download URL.
        swachhaGrihiID = sharedpreferences.getString("RegisterSwachhaGrihiID", "0");
        SwachhagrahiGPService service = new SwachhagrahiGPService(this);
        gpList = service.getDataFromDB(swachhaGrihiID);
        // A null result leaves the spinner without an adapter, so the spinner check on download
        // fails.
        if (gpList != null) {
            spinGP.setAdapter(new ArrayAdapter<SwachhagrahiGP>(this, android.R.layout.simple_dropdown_item_1line, gpList));
            spinGP.setSelection(0);
        }
    }

    public void populateSwachhagrahiVillages(int gpId) {
        SwachhagrahiVillageService service = new SwachhagrahiVillageService(this);
        villages = service.getDataFromDB(swachhaGrihiID, gpId);
        if (villages != null) {
            spinVillage.setAdapter(new ArrayAdapter<SwachhagrahiVillage>(this, android.R.layout.simple_dropdown_item_1line, villages));
            spinVillage.setSelection(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnDownload) {
            if (checkSpinnerValidation(spinGP) && checkSpinnerValidation(spinVillage)) {
                // For example, village "X" with vid 42 gives "X_<current date>_42.pdf". Because of
                // the date part, a file saved on another day does not match, and a fresh download
                // is made.
                String fileName = villageName + "_" + DateUtil.getCurrentDate() + "_" + selectedVWid + ".pdf";

                PDFDownloader pdfDownloader = new PDFDownloader(this, "in.nic.bhopal.swatchbharatmission", fileName);

                // An existing file is opened without any network access. Only a missing file needs
                // a connection.
                if (pdfDownloader.isFileExist()) {
                    pdfDownloader.viewPDF();
                } else if (isHaveNetworkConnection()) {
                    // For example, VID 42 and SID 7 append "?VID=42&SID=7" to the configured base
                    // address.
                    String url = AppConstant.Download_Family_Detail + "?VID=" + selectedVWid + "&SID=" + swachhaGrihiID;
                    pdfDownloader.downloadFile(url);
                } else {
                    showDialog(this, "सूचना", "कृपया इन्टरनेट ऑन कर डाटा अपडेट करें", 0);
                }


            }

        }


    }


    @Override
    public void started(String message, EnumUtil.ApiTask task) {
        showProgress(this, message);
    }

    @Override
    public void completed(Object data, EnumUtil.ApiTask task) {
        stopProgress();
        // Only these two task types trigger a refresh. The village refresh reuses the GP last
        // chosen in the spinner.
        if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_GP) {
            populateSwachhagrahiGP();
        } else if (task == EnumUtil.ApiTask.GET_SWACHHAGRIHI_VILLAGES) {
            populateSwachhagrahiVillages(selectedGP);
        }
    }

    @Override
    public void error(String message) {
        stopProgress();
        showToast(message);
    }

}
