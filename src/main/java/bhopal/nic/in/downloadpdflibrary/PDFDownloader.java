/*
 * Downloads a PDF from a URL into a file on external storage, then opens it in an installed PDF
 * viewer through a FileProvider content URI. downloadFile opens an existing non-empty file at
 * once; otherwise showProgress builds the dialog, progress bar and text view, and a background
 * thread runs download. download writes the stream to the file and posts progress to the UI thread
 * through those shared fields, then hides the dialog and calls viewPDF. On failure the partial
 * file is deleted and a toast is posted, so the next call downloads again.
 */
package bhopal.nic.in.downloadpdflibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PDFDownloader {
    Dialog dialog;
    ProgressBar pb;
    TextView cur_val;
    /**
     * Byte count reported by the server's Content-Length header, used as the progress bar maximum.
     */
    int totalSize = 0;
    /**
     * Running total of bytes written; the background thread updates it and the UI runnables read
     * it.
     */
    int downloadedSize = 0;
    String applicationId, filePath;
    Activity activity;

    public PDFDownloader(Context context, String applicationId, String fileName) {
        // The context must be an Activity, or this cast throws ClassCastException; the Activity is
        // needed for runOnUiThread and startActivity.
        this.activity = (Activity) context;
        this.applicationId = applicationId;
        // For example, fileName "a.pdf" gives "<external storage root>/a.pdf"; the same path is
        // used for checking, writing, deleting and viewing.
        this.filePath = Environment.getExternalStorageDirectory() +
                File.separator + fileName;
    }

    /*
     * Call this Method To Download and View Pdf
     * pass link of pdf file */
    public void downloadFile(final String fileUrl) {
        // A zero-length file counts as absent, so an empty leftover is downloaded again rather
        // than opened.
        if (isFileExist()) {
            viewPDF();
        } else {
            // The dialog is built before the thread starts, so pb and cur_val are set by the time
            // download posts updates to them.
            showProgress(fileUrl);
            Thread background = new Thread(new Runnable() {
                public void run() {
                    download(fileUrl);
                }
            });
            background.start();
        }
    }

    /*Check if Pdf is already Downloaded*/
    public boolean isFileExist() {
        boolean fileExist = false;
        // Any exception while checking the file leaves the result false, which leads to a fresh
        // download.
        try {
            File file = new File(filePath);
            if (file.exists() && file.length() > 0) {
                fileExist = true;
            }
        } catch (Exception e) {

        }
        return fileExist;
    }

    /*Download file*/
    void download(String fileUrl) {
        HttpURLConnection urlConnection = null;
        FileOutputStream fileOutput = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(fileUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setDoOutput(false);
            urlConnection.connect();

            // Opening the output stream creates or truncates the file before any bytes arrive.
            fileOutput = new FileOutputStream(filePath);
            inputStream = new BufferedInputStream(urlConnection.getInputStream());
            totalSize = urlConnection.getContentLength();

            activity.runOnUiThread(new Runnable() {
                public void run() {

                    pb.setMax(totalSize);
                }
            });

            byte[] buffer = new byte[1024];
            int bufferLength = 0;
            // Reads in 1024-byte chunks and stops when read returns -1 at end of stream; each
            // chunk posts one UI update.
            while ((bufferLength = inputStream.read(buffer)) != -1) {
                fileOutput.write(buffer, 0, bufferLength);
                downloadedSize += bufferLength;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        pb.setProgress(downloadedSize);
                        // For example, 512000 of 1024000 bytes gives 50.0, shown as "(50%)".
                        float per = ((float) downloadedSize / totalSize) * 100;
                        cur_val.setText("Downloaded " + downloadedSize + "KB / " + totalSize + "KB (" + (int) per + "%)");
                    }
                });
            }

            // Closing before viewPDF makes sure every byte is on disk before the viewer opens the
            // file.
            fileOutput.close();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    dialog.hide();
                }
            });
            // viewPDF runs on this background thread, which is why its toasts are posted through
            // runOnUiThread.
            viewPDF();
        } catch (final FileNotFoundException e) {
            // HttpURLConnection raises this when the server answers 404 or 410, and
            // FileOutputStream raises it when the path cannot be opened.
            closeQuietly(fileOutput);
            // Removes the partial file so isFileExist does not later take it for a finished
            // download.
            new File(filePath).delete();
            showError("Error : File not present ");
            e.printStackTrace();
        } catch (final Exception e) {
            closeQuietly(fileOutput);
            new File(filePath).delete();
            showError("Error : MalformedURLException " + e);
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike; closing a stream that is already closed does
            // nothing, so the second close is harmless.
            closeQuietly(inputStream);
            closeQuietly(fileOutput);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

    }

    /**
     * Null is skipped and an IOException from close is swallowed, so cleanup never throws.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public void viewPDF() {
        File file = new File(filePath);
        // The authority is "<applicationId>.provider" and must match a FileProvider declared for
        // this application.
        Uri uri = FileProvider.getUriForFile(activity, applicationId + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Without this grant the viewer app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, "No Application available to view PDF", Toast.LENGTH_LONG).show();
                }
            });
        } catch (final Exception e) {
            // Any other failure deletes the file, so the next downloadFile call fetches it again.
            file.delete();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void showProgress(String file_path) {


        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dpl_myprogressdialog);
        dialog.setTitle("Download Progress");

        TextView text = (TextView) dialog.findViewById(R.id.tv1);
        text.setText("सूची डाउनलोड की जा रही है ");
        cur_val = (TextView) dialog.findViewById(R.id.cur_pg_tv);
        cur_val.setText("डाउनलोड हो रहा है ...");
        dialog.show();


        // Looked up after the dialog is shown; download sets its maximum once the content length
        // is known.
        pb = (ProgressBar) dialog.findViewById(R.id.progress_bar);
        pb.setProgress(0);
        pb.setProgressDrawable(activity.getResources().getDrawable(R.drawable.dpl_green_progress));


    }

    /**
     * Posts the toast to the UI thread because download calls this from the background thread.
     */
    private void showError(final String err) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, err, Toast.LENGTH_LONG).show();
            }
        });
    }
}
