/*
 * Adds the video's reward points to the user's Amount when the dialog button is pressed: the click
 * asks for one read of the whole database, and the answer goes to DailyTask.add, which writes the
 * new total back.
 */
package com.app.listeners;

import android.content.DialogInterface;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zennovel.spin_to_earn.WatchVideoActivity;

public class AddPointDialogListener implements DialogInterface.OnClickListener, ValueEventListener {
    //holds the video screen this listener belongs to
    public final WatchVideoActivity activity;
    /**
     * The database root, so the snapshot that reaches onDataChange starts above UserDetails, as
     * DailyTask's paths expect.
     */
    public final DatabaseReference ref = FirebaseDatabase.getInstance().getReference();

    public AddPointDialogListener(WatchVideoActivity baseActivity) {
        activity=baseActivity;
    }

    //"Add Point": the video's reward points are added to the user's Amount
    @Override
    public void onClick(DialogInterface dialog, int which) {
        ref.addListenerForSingleValueEvent(this);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // rewardPoints is read when the database answers, not when the button was pressed.
        DailyTask.add(dataSnapshot,ref,activity.userName,"Amount",activity.rewardPoints);
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
