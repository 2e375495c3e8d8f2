/*
 * Turns a fully revealed scratch card into a reward. While the owning screen is under its daily
 * limit, one read of the whole database is requested. The returned snapshot is used to add the
 * screen's reward points under "Amount" and to record the scratch under "Scratch", and the
 * used/limit label is then refreshed.
 */
package com.zennovel.spin_to_earn;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.app.listeners.DailyTask;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class RevealListener implements ScratchView.IRevealListener, ValueEventListener {
    //holds the scratch screen this listener belongs to
    public final ScratchActivity activity;
    public final DatabaseReference ref = FirebaseDatabase.getInstance().getReference();
    public RevealListener(ScratchActivity baseActivity) {
        activity=baseActivity;
    }

    //the card is revealed: below today's limit its points are added and the scratch counted
    @Override
    public void onRevealed(ScratchView scratchView) {
        // Both counts are decimal strings held by the screen, so they must be filled before a
        // reveal. At or over the limit the reveal grants nothing.
        if(Integer.parseInt(activity.scratchesUsed)<Integer.parseInt(activity.scratchLimit)) {
            ref.addListenerForSingleValueEvent(this);
        }
    }

    @Override
    public void onRevealPercentChangedListener(ScratchView scratchView, float percent) {

    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        DailyTask.add(dataSnapshot,ref,activity.userName,"Amount",activity.rewardPoints);
        // The value returned by countOne becomes the screen's new used count. It must stay
        // parseable, because the next touch and the next reveal parse it again.
        activity.scratchesUsed=DailyTask.countOne(dataSnapshot,ref,activity.userName,"Scratch");
        activity.limitSeeText.setText(activity.scratchesUsed+"/"+activity.scratchLimit);
    }

    @Override
    public void onCancelled(DatabaseError error) {

    }
}
