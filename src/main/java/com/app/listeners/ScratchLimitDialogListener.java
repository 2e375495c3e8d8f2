/*
 * Sends the user from the scratch screen back to the home screen when the dialog button is
 * pressed.
 */
package com.app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.zennovel.spin_to_earn.HomeActivity;
import com.zennovel.spin_to_earn.ScratchActivity;

public class ScratchLimitDialogListener implements DialogInterface.OnClickListener {
    //holds the screen this listener belongs to
    public final ScratchActivity activity;

    public ScratchLimitDialogListener(ScratchActivity baseActivity) {
        activity=baseActivity;
    }

    //"Accpet": back to the home screen
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity.getApplicationContext(), HomeActivity.class));
        // finish takes the scratch screen off the back stack, so Back from home does not return to
        // it.
        activity.finish();
    }
}
