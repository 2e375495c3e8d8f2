/*
 * Shows the user's Amount in the video screen's point text each time a snapshot of the database
 * root arrives.
 */
package com.app.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.zennovel.spin_to_earn.WatchVideoActivity;

public class VideoMainPointListener implements ValueEventListener {
    //holds the screen this listener belongs to
    public final WatchVideoActivity activity;

    public VideoMainPointListener(WatchVideoActivity baseActivity) {
        activity=baseActivity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Amount must exist for the user: a missing key gives null and toString throws; e.g. a
        // stored 100 shows as 100.
        activity.mainPointText.setText(dataSnapshot.child("UserDetails").child(activity.userName).child("Amount").getValue().toString());
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
