package com.zennovel.spin_to_earn;

import com.anupkumarpanwar.scratchview.ScratchView;

public class RevealListener implements ScratchView.IRevealListener {
    //holds the scratch screen this listener belongs to
    public final ScratchActivity activity;
    public RevealListener(ScratchActivity baseActivity) {
        activity=baseActivity;
    }

}
