/*
 * Counts one watched video through DailyTask.countOne when a snapshot of the database root
 * arrives, and shows the new used/limit pair; the use that reaches VideoLimit also stamps today.
 */
package com.app.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.zennovel.spin_to_earn.WatchVideoActivity;

public class VideoRewardCountListener implements ValueEventListener {
    //holds the video screen this listener belongs to
    public final WatchVideoActivity activity;
    public final DatabaseReference ref;

    public VideoRewardCountListener(WatchVideoActivity baseActivity, DatabaseReference databaseReference) {
        activity=baseActivity;
        ref=databaseReference;
    }

    //a video was watched to its end: count it
    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        activity.videosWatched=DailyTask.countOne(dataSnapshot,ref,activity.userName,"Video");
        // videoLimit is the text read when the screen opened, so e.g. 3 of 10 shows 3/10 without
        // reading the limit again.
        activity.limitSeeText.setText(activity.videosWatched+"/"+activity.videoLimit);
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
