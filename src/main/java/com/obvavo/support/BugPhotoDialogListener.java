/*
 * Acts on the choice made in the bug report's photo dialog by matching the chosen label against
 * fixed texts. The camera and gallery choices start activities for a result on the SubmitBugReport
 * screen, which tells them apart by request code. The remove choice clears the report's preview
 * and paths in place.
 */
package com.obvavo.support;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

class BugPhotoDialogListener implements DialogInterface.OnClickListener {
    final SubmitBugReport report;
    /**
     * Labels shown in the dialog. which indexes this array, so its entries must equal the literals
     * below exactly for any branch to run.
     */
    final CharSequence[] options;

    BugPhotoDialogListener(SubmitBugReport report, CharSequence[] options) {
        this.report  = report;
        this.options = options;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        if (options[which].equals("Take Photo")) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // When no activity can handle image capture, this choice does nothing and shows no
            // message.
            if (takePictureIntent.resolveActivity(report.getPackageManager()) != null) {
                File photoFile = null;
                // If the file cannot be created, the choice ends with a toast without starting the
                // camera.
                try { photoFile = report.createImageFile(); }
                catch (IOException ex) { Toast.makeText(report, ex.getMessage(), Toast.LENGTH_SHORT).show(); }
                if (photoFile != null) {
                    // The camera writes into photoFile. report.cameraRequestCode separates it from
                    // report.galleryRequestCode.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                    report.startActivityForResult(takePictureIntent, report.cameraRequestCode);
                }
            }
        } else if (options[which].equals("Choose Gallary")) {
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The pick intent is wrapped in a chooser titled "Select File" before it is started.
            intent.setType("image/*");
            report.startActivityForResult(
                    Intent.createChooser(intent, "Select File"),
                    report.galleryRequestCode);
        } else if (options[which].equals("Remove Photo")) {
            // The preview and the photo to save are cleared. Any created file is left in place.
            report.bugImage.setImageBitmap(null);
            report.uploadPath = report.backupAttach = "";
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
