package com.obvavo.support;

import android.widget.Toast;

/**
 * Of the upload callbacks, only a() reacts, with an "Upload Complete" toast. The others are empty.
 */
public class ComplainUploadListener implements a.a.a.k {
    final Register_Complain complain;

    public ComplainUploadListener(Register_Complain complain) {
        this.complain = complain;
    }

    @Override
    public void b() {
    }

    @Override
    public void a(int i) {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void a() {
        Toast.makeText(complain.getBaseContext(), " Upload Complete ...", Toast.LENGTH_SHORT).show();
    }
}
