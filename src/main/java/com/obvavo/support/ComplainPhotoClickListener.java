package com.obvavo.support;

import android.view.View;

/**
 * Shows the photo dialog of the complain screen when the view is clicked.
 */
class ComplainPhotoClickListener implements View.OnClickListener {
    final Register_Complain complain;
    /**
     * Holds the complain screen only so the click can be forwarded to it.
     */
    ComplainPhotoClickListener(Register_Complain complain) {
        this.complain = complain;
    }
    @Override
    public void onClick(View v) {
        complain.showPhotoDialog();
    }
}
