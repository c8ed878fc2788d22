package com.obvavo.support;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Inner listener attached when the user picks an option from the photo dialog.
 */
class ComplainPhotoDialogListener implements DialogInterface.OnClickListener {
    final Register_Complain complain;
    final CharSequence[] options;

    /**
     * options must be the array the dialog was built with. which indexes it directly, and each
     * choice is matched by its exact label text.
     */
    ComplainPhotoDialogListener(Register_Complain complain, CharSequence[] options) {
        this.complain = complain;
        this.options = options;
    }

    /**
     * Renaming a label in the dialog without changing it here makes that choice do nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // perform operation based on selected items
        if (options[which].equals("Take Photo")) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(complain.getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = complain.createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Toast.makeText(complain, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {

                    // With EXTRA_OUTPUT, the camera app writes the picture into photoFile instead
                    // of returning a thumbnail.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(photoFile));
                    // complain.requestCamera marks a camera result. Gallery picks come back under
                    // complain.requestGallery.
                    complain.startActivityForResult(takePictureIntent, complain.requestCamera);
                }
            }
        } else if (options[which].equals("Choose Gallary")) {
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            complain.startActivityForResult(
                    Intent.createChooser(intent, "Select File"),
                    complain.requestGallery);

        } else if (options[which].equals("Remove Photo")) {
           // The preview and the photo to save are cleared. Any file already created is left in place.
           complain. attachImage.setImageBitmap(null);
           complain.uploadPath = complain.attachPath = "";
        } else if (options[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
