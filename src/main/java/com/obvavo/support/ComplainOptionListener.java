/*
 * Turns the choice made in a complaint row's option dialog into a launch of Register_Complain for
 * a result. Both handled choices copy the customer fields from the grid, and the complaint fields
 * of the row at position, into the intent. Any other value of which starts nothing.
 */
package com.obvavo.support;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Handles the choice made in the option dialog for a row of the complaint list
 * and opens the complain screen with that row's data.
 */
class ComplainOptionListener implements DialogInterface.OnClickListener {
    final ComplainItemClickListener owner;
    /**
     * Index into owner.grid.complainList, fixed when the dialog is built. The list must still hold
     * that row when the choice is made.
     */
    final int position;

    ComplainOptionListener(ComplainItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Choices 0 and 1 send the same extras except "array", which carries which itself (0 or
        // 1). Register_Complain can tell the two modes apart only by that value, not by the
        // request code.
        if (which == 0) {
            Intent edit = new Intent(owner.grid, Register_Complain.class);
            edit.putExtra("array", which);
            edit.putExtra("Cust_Id", owner.grid.custId);
            edit.putExtra("code", owner.grid.customerCode);
            edit.putExtra("custname", owner.grid.customerName);
            edit.putExtra("mobileno", owner.grid.complainList.get(position).getMobileNo());
            edit.putExtra("RegistrationId", owner.grid.complainList.get(position).getRegisterId());
            edit.putExtra("CustomerName", owner.grid.complainList.get(position).getCustName());
            edit.putExtra("Subject", owner.grid.complainList.get(position).getSubject());
            edit.putExtra("Description", owner.grid.complainList.get(position).getRemarks());
            edit.putExtra("Complain_Attach", owner.grid.complainList.get(position).getAttachment());
            // Both branches use request code 9998, so the grid receives either outcome under the
            // same code.
            owner.grid.startActivityForResult(edit, 9998);
        } else if (which == 1) {
            Intent add = new Intent(owner.grid, Register_Complain.class);
            add.putExtra("array", which);
            add.putExtra("Cust_Id", owner.grid.custId);
            add.putExtra("code", owner.grid.customerCode);
            add.putExtra("custname", owner.grid.customerName);
            add.putExtra("mobileno", owner.grid.complainList.get(position).getMobileNo());
            add.putExtra("RegistrationId", owner.grid.complainList.get(position).getRegisterId());
            add.putExtra("CustomerName", owner.grid.complainList.get(position).getCustName());
            add.putExtra("Subject", owner.grid.complainList.get(position).getSubject());
            add.putExtra("Description", owner.grid.complainList.get(position).getRemarks());
            add.putExtra("Complain_Attach", owner.grid.complainList.get(position).getAttachment());
            owner.grid.startActivityForResult(add, 9998);
        }
    }
}
