/*
 * Robolectric tests of WithdrawActivity's payout requests against the in-memory stub database.
 * Each test signs a user in with an Amount, opens the screen, picks an amount card and fills the
 * dialog that follows. It then checks the request stored under WithdrawRequest/Withdraw/<user>,
 * the Amount left and the dialog or snackbar shown. requestFiveDollars and firstEditText drive the
 * address dialog, whose EditText is found by searching the dialog's views rather than by an id.
 */
package com.zennovel.spin_to_earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WithdrawActivityTest extends AppTest {

    /** Chooses the $5 card and gives address to the dialog that asks for it, then presses SURE. */
    static void requestFiveDollars(WithdrawActivity activity, String address) {
        activity.amount5Card.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        firstEditText(dialog.getWindow().getDecorView()).setText(address);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first EditText met in child order, the view itself
     * included, or null when the tree has none.
     */
    static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // For a view that is not a ViewGroup the loop runs zero times, so a leaf that is not an
        // EditText gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String snackbarText(WithdrawActivity activity) {
        // The Snackbar's message lies in a TextView with the Material library's snackbar_text id,
        // found among the activity's views.
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void aPaypalRequestIsWrittenWithTodaysDateAndItsPointsDeducted() {
        signIn("Amount", 6000);
        WithdrawActivity activity = open(WithdrawActivity.class);
        assertEquals("6000", activity.mainPointText.getText().toString());

        requestFiveDollars(activity, "me@example.org");
        assertEquals("me@example.org", valueAt("WithdrawRequest", "Withdraw", USER, "Method"));
        assertEquals("0.68$ PAYPAL Payout", valueAt("WithdrawRequest", "Withdraw", USER, "Way"));
        assertEquals(today(), valueAt("WithdrawRequest", "Withdraw", USER, "Date"));
        // The $5 card costs 5000 points: 6000 - 5000 = 1000.
        assertEquals(1000, userValue("Amount"));
        assertEquals("Withdraw Success", latestDialogTitle());
    }

    @Test
    public void aBankRequestIsWrittenFromTheBankDialog() {
        signIn("Amount", 12000);
        WithdrawActivity activity = open(WithdrawActivity.class);
        // Clicking bkashBackground before the $10 card makes the card open the bank-details dialog
        // instead of the address dialog.
        activity.bkashBackground.performClick();
        activity.amount10Card.performClick();
        Dialog bankDialog = ShadowDialog.getLatestDialog();
        ((EditText) bankDialog.findViewById(R.id.AccountHolder)).setText("Ann Lee");
        ((EditText) bankDialog.findViewById(R.id.AccountNo)).setText("12345");
        ((EditText) bankDialog.findViewById(R.id.BankNAme)).setText("First Bank");
        ((EditText) bankDialog.findViewById(R.id.SwiftCode)).setText("FBXX");
        bankDialog.findViewById(R.id.BankDetilsSubmitButtonId).performClick();
        idle();

        // Method holds the four bank fields joined with |, in the order holder, account number,
        // bank name, swift code.
        assertEquals("Ann Lee|12345|First Bank|FBXX", valueAt("WithdrawRequest", "Withdraw", USER, "Method"));
        assertEquals("10$ BANK TRANSFER", valueAt("WithdrawRequest", "Withdraw", USER, "Way"));
        assertEquals(today(), valueAt("WithdrawRequest", "Withdraw", USER, "Date"));
        // The $10 card costs 10000 points: 12000 - 10000 = 2000.
        assertEquals(2000, userValue("Amount"));
        assertFalse(bankDialog.isShowing());
        assertEquals("Withdraw Success", latestDialogTitle());
    }

    @Test
    public void anEmptyAddressOrTooFewPointsShowASnackbarAndWriteNothing() {
        signIn("Amount", 6000);
        WithdrawActivity activity = open(WithdrawActivity.class);
        requestFiveDollars(activity, "");
        assertEquals("Faild!  Please fill payment method", snackbarText(activity));

        // Amount is still 6000 after the empty address, below the 10000 the $10 card needs, so the
        // snackbar reads Not enough balance.
        activity.amount10Card.performClick();
        idle();
        assertEquals("Not enough balance", snackbarText(activity));
        // Neither attempt stores anything under WithdrawRequest.
        assertNull(valueAt("WithdrawRequest"));
        assertEquals(6000, userValue("Amount"));
    }

    @Test
    public void aPendingRequestFailsAndDeductsNothing() {
        signIn("Amount", 6000);
        // A request stored for this user before the screen opens stands for a pending one, and the
        // new request must leave it unchanged.
        FirebaseDatabase.getInstance().getReference().child("WithdrawRequest").child("Withdraw").child(USER).child("Method").setValue("old@example.org");
        WithdrawActivity activity = open(WithdrawActivity.class);

        requestFiveDollars(activity, "me@example.org");
        assertEquals("Failed!", latestDialogTitle());
        assertEquals("old@example.org", valueAt("WithdrawRequest", "Withdraw", USER, "Method"));
        assertEquals(6000, userValue("Amount"));
    }

    @Test
    public void aClosedScreenNoLongerShowsThePoints() {
        signIn("Amount", 6000);
        assertEquals("6000", closedBeforeThePointsChange(WithdrawActivity.class).mainPointText.getText().toString());
    }
}
