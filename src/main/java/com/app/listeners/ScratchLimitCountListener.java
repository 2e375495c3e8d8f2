/*
 * Stamps today as the day the scratch limit was reached once a root snapshot arrives;
 * DailyTask.stampLimit writes the date only when none is stored yet.
 */
package com.app.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.zennovel.spin_to_earn.ScratchActivity;

public class ScratchLimitCountListener implements ValueEventListener {
    //holds the screen this listener belongs to
    public final ScratchActivity activity;
    /**
     * The root reference the stamp is written through; the snapshot must come from the same root
     * so the UserDetails path matches.
     */
    public final DatabaseReference ref;

    public ScratchLimitCountListener(ScratchActivity baseActivity, DatabaseReference databaseReference) {
        activity=baseActivity;
        ref=databaseReference;
    }

    //the limit is reached: stamp its day, so that the first visit of a later day starts the count again
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        DailyTask.stampLimit(dataSnapshot,ref,activity.userName,"Scratch");
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
