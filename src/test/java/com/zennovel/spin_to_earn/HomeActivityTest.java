/*
 * Checks that the launcher opens the home screen and that each of its four buttons starts the
 * matching screen.
 */
package com.zennovel.spin_to_earn;

import org.junit.Test;

public class HomeActivityTest extends AppTest {

    @Test
    public void theLauncherOpensHomeWhoseButtonsOpenTheFourScreens() {
        HomeActivity home = launch();
        int[] buttons = {R.id.HomeSpinButtonId, R.id.HomeScratchButtonId, R.id.HomeVideoButtonId, R.id.HomeWithdrawButtonId};
        Class<?>[] screens = {SpinActivity.class, ScratchActivity.class, WatchVideoActivity.class, WithdrawActivity.class};
        // The two arrays pair by index, so they must keep the same order and length; each click's
        // start is consumed before the next click.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertStarted(screens[i], home);
        }
    }
}
