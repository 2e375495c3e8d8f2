/*
 * Fills the scratch screen's counters when the database answers: the used count, after
 * DailyTask.usedToday's daily reset, and the limit go into the screen's fields and its used/limit
 * text, and then the loading dialog is closed.
 */
package com.app.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.zennovel.spin_to_earn.ScratchActivity;

public class ScratchTaskCountListener implements ValueEventListener {
    //holds the screen this listener belongs to
    public final ScratchActivity activity;
    public final DatabaseReference ref;

    public ScratchTaskCountListener(ScratchActivity baseActivity, DatabaseReference databaseReference) {
        activity=baseActivity;
        ref=databaseReference;
    }

    //read once when the screen opens: the daily reset, then the count used and the limit
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // usedToday may write a reset through ref; its return value already reflects the reset,
        // while the snapshot still holds the old count.
        activity.scratchesUsed=DailyTask.usedToday(dataSnapshot,ref,activity.userName,"Scratch");
        activity.scratchLimit=dataSnapshot.child("UserDetails").child(activity.userName).child("ScratchLimit").getValue().toString();
        activity.limitSeeText.setText(activity.scratchesUsed+"/"+activity.scratchLimit);
        // Dismissed last, so the screen is only freed once both values are set; e.g. a count of 2
        // and a limit of 5 shows 2/5.
        activity.loadingDialog.dismiss();
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
