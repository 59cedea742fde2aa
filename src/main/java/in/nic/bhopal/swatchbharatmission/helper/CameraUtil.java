/*
 * Photo helper for an Activity. openCamera creates an empty JPEG file under SBM_DATA in external
 * storage, stores its path in mCurrentPhotoPath and asks the camera app to write into it through a
 * file provider URI. Once the photo is taken, setPic shows that file in an ImageView,
 * createGeoTagImage redraws a photo with a band giving the coordinates and time, and decodeFile
 * writes a smaller copy. openCamera must run before setPic, since setPic reads the path that
 * openCamera sets.
 */
package in.nic.bhopal.swatchbharatmission.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import bhopal.nic.in.downloadpdflibrary.helper.MyFileProvider;

/**
 * Takes a photo with the camera app into a file of this app, stamps it with its location and
 * scales it for upload.
 */
public class CameraUtil {

    /**
     * Path of the file made by the last openCamera call, or null if creating that file failed.
     */
    public String mCurrentPhotoPath;

    /**
     * The activity argument is unused here. Each method takes the objects it needs.
     */
    public CameraUtil(Activity activity) {
    }

    public void openCamera(Activity activity, int requestCode) {
        try {
            File dir = new File(Environment.getExternalStorageDirectory() + "/SBM_DATA/");
            // The result of mkdirs is ignored. If the folder cannot be made, createTempFile throws
            // and the catch below clears the path.
            dir.mkdirs();
            String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
            // createTempFile adds a unique part between the timestamp prefix and .jpg, so two
            // photos taken in the same second still get different names.
            File photoFile = File.createTempFile(name, ".jpg", dir);
            mCurrentPhotoPath = photoFile.getAbsolutePath();
            // The authority must be the package name plus .provider, matching the provider the app
            // declares.
            Uri photoUri = MyFileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Lets the camera app write to the URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
        } catch (IOException e) {
            e.printStackTrace();
            // Clearing the path means no stale file from an earlier call is used later.
            mCurrentPhotoPath = null;
        }
    }

    /**
     * Writes the coordinates and the time onto the bottom of the photo.
     */
    public void createGeoTagImage(String path, double lat, double lon) {
        // The photo is decoded with 1200 x 1600 as the target box, and the stamped result then
        // overwrites the file at path.
        Bitmap source = ScalingUtilities.decodeFile(path, 1200, 1600, ScalingUtilities.ScalingLogic.FIT);
        if (source == null) {
            return;
        }
        // Copying with mutable set to true gives a bitmap a Canvas can draw on. The decoded bitmap
        // is released right after.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        source.recycle();
        Canvas canvas = new Canvas(bitmap);
        // Text size is a thirtieth of the width, but at least 12 px. A 1200 px wide photo gets 40
        // px text, a band 100 px high and a text baseline 40 px above the bottom edge.
        int textSize = Math.max(12, bitmap.getWidth() / 30);
        Paint band = new Paint();
        // Black at alpha 150 of 255 keeps the photo visible under the white text.
        band.setColor(Color.argb(150, 0, 0, 0));
        canvas.drawRect(0, bitmap.getHeight() - textSize * 2.5f, bitmap.getWidth(), bitmap.getHeight(), band);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(textSize);
        String stamp = "Lat: " + lat + ", Long: " + lon + ", " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
        canvas.drawText(stamp, textSize / 2f, bitmap.getHeight() - textSize, text);
        try {
            // Rewrites the source file in place as a JPEG at quality 90.
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
    }

    public void setPic(ImageView imageView) {
        // Before layout a view reports size 0, so 500 x 600 is used as the target instead.
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : 500;
        int height = imageView.getHeight() > 0 ? imageView.getHeight() : 600;
        imageView.setImageBitmap(ScalingUtilities.decodeFile(mCurrentPhotoPath, width, height, ScalingUtilities.ScalingLogic.FIT));
    }

    /**
     * Returns the path of a copy scaled to fit dstWidth x dstHeight, the path itself when the photo
     * is small enough, or null when it cannot be read.
     */
    public static String decodeFile(String path, int dstWidth, int dstHeight) {
        try {
            Bitmap unscaled = ScalingUtilities.decodeFile(path, dstWidth, dstHeight, ScalingUtilities.ScalingLogic.FIT);
            // If the decoded bitmap already fits the box, the original file is kept and no copy is
            // written.
            if (unscaled.getWidth() <= dstWidth && unscaled.getHeight() <= dstHeight) {
                unscaled.recycle();
                return path;
            }
            Bitmap scaled = ScalingUtilities.createScaledBitmap(unscaled, dstWidth, dstHeight, ScalingUtilities.ScalingLogic.FIT);
            unscaled.recycle();
            File source = new File(path);
            // The copy is saved next to the source as scaled_ plus the source name, replacing any
            // earlier copy of the same photo.
            File f = new File(source.getParentFile(), "scaled_" + source.getName());
            FileOutputStream out = new FileOutputStream(f);
            // Quality 30 of 100 gives a strongly compressed copy.
            scaled.compress(Bitmap.CompressFormat.JPEG, 30, out);
            out.close();
            scaled.recycle();
            return f.getAbsolutePath();
        } catch (Exception e) {
            // Any failure ends here with null. That includes a decode that yields null, which
            // fails at getWidth.
            e.printStackTrace();
            return null;
        }
    }
}
