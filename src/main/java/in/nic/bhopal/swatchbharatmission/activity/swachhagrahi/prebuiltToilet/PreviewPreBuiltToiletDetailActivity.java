/*
 * Shows a read-only summary of entered details with front and back photos, then reports the user's
 * choice back to the calling screen through the result code. The text and the two file paths
 * arrive as the PREVIEW, FRONT_IMAGE and BACK_IMAGE intent extras. Edit finishes with
 * RESULT_CANCELED and Save with RESULT_OK, so the caller must start this screen for a result and
 * branch on that code.
 */
package in.nic.bhopal.swatchbharatmission.activity.swachhagrahi.prebuiltToilet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.nic.bhopal.swatchbharatmission.R;
import in.nic.bhopal.swatchbharatmission.activity.BaseActivity;

import java.io.File;

public class PreviewPreBuiltToiletDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView tvPreview;
    Button btnEdit, btnSave;
    ImageView ivFront, ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_pre_built_toilet_detail);

        /* Get id's*/
        tvPreview = findViewById(R.id.tvPreview);
        btnEdit = findViewById(R.id.btnEdit);
        btnSave = findViewById(R.id.btnSave);

        /* Set Listener*/
        btnEdit.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        ivFront = findViewById(R.id.ivFront);
        ivBack = findViewById(R.id.ivBack);

        setupToolBar();

        String preview = getIntent().getStringExtra("PREVIEW");
        String FrontImgPath = getIntent().getStringExtra("FRONT_IMAGE");
        String BackImgPath = getIntent().getStringExtra("BACK_IMAGE");

        setImage(FrontImgPath, ivFront);
        setImage(BackImgPath, ivBack);
        tvPreview.setText(preview);
    }

    /**
     * Decodes the whole file at full size into the ImageView. If the file is missing, the view
     * keeps whatever the layout set. The path must not be null, because the File constructor
     * throws NullPointerException for null.
     */
    private void setImage(String path, ImageView imageView) {
        File file = new File(path);
        if(file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        if(v == btnEdit) {
            setResult(RESULT_CANCELED, new Intent());
            finish();
        }
        else if(v == btnSave) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
