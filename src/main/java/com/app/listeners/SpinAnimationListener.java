/*
 * Settles a spin once the wheel's animation ends: the sector under the final angle gives the
 * prize, which is shown at once, and a single read of the database then adds it to Amount and
 * counts one spin. prize carries the result from the animation callback to the database callback.
 */
package com.app.listeners;

import android.view.animation.Animation;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zennovel.spin_to_earn.SpinActivity;

public class SpinAnimationListener implements Animation.AnimationListener, ValueEventListener {
    //points of the wheel's eight equal sectors, 45 degrees each, from 0 degrees on
    public static final int[] SECTOR_POINTS = {5, 10, 15, 20, 25, 30, 40, 50};
    //holds the spin screen this listener belongs to
    public final SpinActivity activity;
    public final DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
    /**
     * Set in onAnimationEnd and read in onDataChange.
     */
    public int prize;

    public SpinAnimationListener(SpinActivity baseActivity) {
        activity=baseActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    //the wheel stopped: show the prize of its sector, then add it and count the spin
    @Override
    public void onAnimationEnd(Animation animation) {
        // targetAngle must not be negative, or the index is negative; e.g. 1000 gives 1000 % 360 =
        // 280, and 280 / 45 = 6 by integer division, so 40 points.
        prize=SECTOR_POINTS[activity.targetAngle % 360 / 45];
        activity.spinText.setText("You`ve won "+prize+" P");
        ref.addListenerForSingleValueEvent(this);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        DailyTask.add(dataSnapshot,ref,activity.userName,"Amount",prize);
        // countOne reads the count from the same snapshot; Amount and the count are separate keys,
        // so the write just above does not change what it reads.
        activity.spinsUsed=DailyTask.countOne(dataSnapshot,ref,activity.userName,"Spin");
        activity.limitSeeText.setText(activity.spinsUsed+"/"+activity.spinLimit);
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
