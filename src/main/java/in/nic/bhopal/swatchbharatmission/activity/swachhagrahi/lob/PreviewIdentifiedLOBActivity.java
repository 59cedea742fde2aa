/*
 * Shows the text passed in the PREVIEW extra and lets the user confirm it or go back; the choice
 * returns to the calling activity as a result code.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.lob;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;

public class PreviewIdentifiedLOBActivity extends BaseActivity implements View.OnClickListener {


    TextView tvPreview;
    Button btnEdit, btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_marked_toilet_detail);
        tvPreview = (TextView) findViewById(R.id.tvPreview);
        btnEdit = (Button) findViewById(R.id.btnEdit);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnEdit.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        setupToolBar();
        String preview = getIntent().getStringExtra("PREVIEW");
        tvPreview.setText(preview);
    }

    @Override
    public void onClick(View v) {
        // Edit returns RESULT_CANCELED and Save returns RESULT_OK, each with an empty intent, and
        // both then close the screen, so the caller acts only on the code.
        if (v == btnEdit) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        } else if (v == btnSave) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }



}
