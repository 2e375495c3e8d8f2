/*
 * Lets a user turn the point balance stored in Firebase Realtime Database into a withdrawal
 * request. onCreate attaches a live listener on the database root that copies
 * UserDetails/<userName>/Amount into mainPointText. Three tab handlers pick paymentMethod and
 * relabel the four amount cards. Four card handlers check the shown balance, then open either the
 * bank form or a one-field input dialog. Both paths read the root once and refuse if
 * WithdrawRequest/Withdraw/<userName> already exists; otherwise they write Method, Way and Date
 * under that key and lower Amount by the card's points. The bank path reads withdrawPoints and
 * withdrawAmountLabel, which the card handler must set before calling it.
 */
package com.zennovel.spin_to_earn;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Calendar;

/**
 * Holds the view references and the shared withdrawal state; the static dialog helpers reach both
 * through the activity argument rather than through an instance.
 */
public class WithdrawActivity extends AppCompatActivity {

    /**
     * Shows the balance as text. Every card handler parses this text as the balance, so it must
     * hold a plain integer string, which mainPointListener writes once the first snapshot arrives.
     */
    public TextView mainPointText;


    /**
     * Captions of the four amount cards in order. Each tab handler rewrites all four. On the
     * one-field route, card n uses methodTextN's current text both as its dialog message and as
     * the stored Way value.
     */
    public TextView methodText1;
    public TextView methodText2;
    public TextView methodText3;
    public TextView methodText4;
    /**
     * Tab captions. The selected tab's caption is drawn in whidcolour on a greencolour background,
     * and the other two get the reverse.
     */
    public TextView bitcoinText;
    public TextView bkashText;
    public TextView rocketText;

    /**
     * Tab containers acting as the method selector. Each click handler recolours all three, so
     * only the last one tapped stays highlighted.
     */
    public LinearLayout bitcoinBackground;
    public LinearLayout bkashBackground;
    public LinearLayout rocketBackground;

    /**
     * Card icons. The active tab sets all four to the same drawable.
     */
    public ImageView methodIcon1;
    public ImageView methodIcon2;
    public ImageView methodIcon3;
    public ImageView methodIcon4;

    /**
     * Tappable cards for the 5000, 10000, 15000 and 20000 point tiers, wired in onCreate.
     */
    public CardView amount5Card;
    public CardView amount10Card;
    public CardView amount15Card;
    public CardView amount20Card;


    /**
     * Key used under both UserDetails and WithdrawRequest/Withdraw, read from SharedPreferences in
     * onCreate. Every database path in this class is built from it, so it must be set before any
     * listener or card handler runs.
     */
    public String userName;
    /**
     * Holds either the exact string BANK, which sends card taps to showBankTransferDialog, or a
     * hint string shown in the one-field dialog's input. Card handlers compare it with equals, so
     * any other spelling takes the one-field route.
     */
    public String paymentMethod;

    /**
     * Points subtracted on a bank withdrawal. A card handler sets it just before
     * showBankTransferDialog, and the database callback reads it again later, so the deduction
     * uses the field's value at the moment the data arrives.
     */
    public int withdrawPoints;

    /**
     * Caption for the bank form, for example 5$ BANK TRANSFER. It is shown in BankTransferAmount
     * and stored as the request's Way value.
     */
    public String withdrawAmountLabel;

    /**
     * Kept so onDestroy can detach the live root listener added in onCreate.
     */
    public ValueEventListener mainPointListener;



    //--------------Dialog Option For Bank Start-------------//
    public static void showBankTransferDialog(final WithdrawActivity activity) {
        // Inflates the bank form. After validating four text fields, it runs the same read, check
        // and write sequence as the one-field dialogs, with the pipe-joined bank details stored as
        // Method.
        View mView = activity.getLayoutInflater().inflate(R.layout.banktransfer_dialpoge,null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setView(mView);
        // With cancel disabled, back or an outside tap does not close the form. Only the EDIT
        // button or the dismiss in the data callback closes it.
        mBuilder.setCancelable(false);
        // EDIT has an empty listener, but pressing it still closes the form, because AlertDialog
        // buttons dismiss the dialog after their listener returns.
        mBuilder.setNeutralButton("EDIT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {


            }
        });

        // Created before the submit listener is attached, because that listener captures
        // alertDialog in order to dismiss it once data arrives.
        AlertDialog alertDialog = mBuilder.create();
        alertDialog.show();

        // The views are looked up on mView because they belong to the inflated dialog layout, not
        // to the activity's content view.
        TextView BankTransferAmount = (TextView)mView.findViewById(R.id.BankTransferAmount);
        // Reads withdrawAmountLabel when the form is shown, which is why each card handler assigns
        // it before calling this method.
        BankTransferAmount.setText(activity.withdrawAmountLabel);

        Button submitButton = (Button)mView.findViewById(R.id.BankDetilsSubmitButtonId);
        EditText accountHolder = (EditText)mView.findViewById(R.id.AccountHolder);
        EditText accountNo = (EditText)mView.findViewById(R.id.AccountNo);
        EditText bankName = (EditText)mView.findViewById(R.id.BankNAme);
        EditText swiftCode = (EditText)mView.findViewById(R.id.SwiftCode);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Joins the fields with | in the order holder, account number, bank name, swift
                // code. For example, A, 123, B and C give A|123|B|C. The string is built before
                // validation but is written only when all four fields are non-empty.
                final String bankDetails = accountHolder.getText()+"|"+accountNo.getText()+"|"+bankName.getText()+"|"+swiftCode.getText();
                // Any empty field blocks submission. Only the exact empty string is tested, so a
                // field holding just spaces passes.
                if(accountHolder.getText().toString().equals("") || accountNo.getText().toString().equals("") || bankName.getText().toString().equals("") || swiftCode.getText().toString().equals("")){
                    Snackbar snackbar = Snackbar.make(view,"Faild!  Please fill payment method", Snackbar.LENGTH_LONG);
                    snackbar.setTextColor(Color.RED);
                    snackbar.show();
                }else{
                    // Shows a notice only when there is no active network. The database read below
                    // starts either way.
                    showNoConnectionDialog(activity);

                    // A single read of the whole root puts this user's WithdrawRequest entry and
                    // UserDetails balance in one snapshot, so the check and the deduction use the
                    // same data.
                    final DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
                    rootRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // The form is dismissed only once data arrives. If the read is
                            // cancelled instead, the form stays open and the snackbar attaches to
                            // the submit button's view.
                            alertDialog.dismiss();
                            // A non-null value means a request is already stored under this user's
                            // key, and the else branch refuses to write another.
                            Object check = dataSnapshot.child("WithdrawRequest").child("Withdraw").child(activity.userName).getValue();
                            if(check == null){
                                Calendar calendar = Calendar.getInstance();
                                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                                // Calendar.MONTH is zero-based, so January reads 0 and is stored
                                // as 1.
                                final int month = calendar.get(Calendar.MONTH)+1;
                                final int year = calendar.get(Calendar.YEAR);

                                // Three separate setValue calls, so Method, Way and Date are
                                // written as individual children of the user's request node.
                                rootRef.child("WithdrawRequest").child("Withdraw").child(activity.userName).child("Method").setValue(bankDetails);
                                rootRef.child("WithdrawRequest").child("Withdraw").child(activity.userName).child("Way").setValue(activity.withdrawAmountLabel);
                                // Stored as day|month|year without zero padding. For example, day
                                // 7 of month 3 gives 7|3| followed by the year.
                                rootRef.child("WithdrawRequest").child("Withdraw").child(activity.userName).child("Date").setValue(day+"|"+month+"|"+year);

                                // The balance from the snapshot just read is parsed as an int and
                                // written back minus withdrawPoints. For example, Amount 12000
                                // with withdrawPoints 10000 writes 2000. The Amount node must
                                // exist and hold an integer value for getValue().toString() and
                                // parseInt to succeed.
                                rootRef.child("UserDetails").child(activity.userName).child("Amount").setValue(Integer.parseInt(dataSnapshot.child("UserDetails").child(activity.userName).child("Amount").getValue().toString()) - activity.withdrawPoints);

                                // The confirmation appears as soon as the writes are issued,
                                // without waiting for their completion.
                                showWithdrawSuccessDialog(activity);
                            }
                            else{
                                // The refusal dialog has no buttons, so it is closed by back or an
                                // outside tap.
                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
                                mBuilder.setTitle("Failed!");
                                mBuilder.setMessage("The withdrawals you have made before will be completed first and then you will be able to withdraw again!");
                                mBuilder.create().show();
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            // Reached when the single read is cancelled. No write happens, and the
                            // form stays open for another attempt.
                            Snackbar snackbar = Snackbar.make(view,"Failed!  Please try again", Snackbar.LENGTH_LONG);
                            snackbar.setTextColor(Color.RED);
                            snackbar.show();
                        }
                    });
                }
            }
        });
    }
    //--------------Dialog Option For Bank End-------------||



    //Checking internet connection
    public static void showNoConnectionDialog(WithdrawActivity activity) {
        // Fetches the system connectivity service through the application context.
        ConnectivityManager cm = (ConnectivityManager)activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Any non-null active network counts as connected. The wifi and mobile branches both do
        // nothing.
        if(activeNetwork != null){
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI){
            }
            else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE){
            }
        }
        else{
            // Shown only when getActiveNetworkInfo returns null. The dialog is created here and no
            // reference to it is kept.
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("No connection");
            progressDialog.setIcon(R.drawable.ic_baseline_signal_cellular_connected_no_internet_4_bar_24);
            progressDialog.setMessage("Please turn on your internet or wifi connection");
            progressDialog.show();
        }

    }
    //==========Checking internet connection end======||

    public static void showWithdrawSuccessDialog(WithdrawActivity activity){
        // Title-only dialog reporting that the request was written.
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
        mBuilder.setTitle("Withdraw Success");
        // With an empty label, AlertDialog hides this positive button, so the dialog is closed by
        // back or an outside tap.
        mBuilder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {



            }
        });

        AlertDialog alertDialog = mBuilder.create();
        alertDialog.show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // The back arrow only finishes the activity. onDestroy then detaches the root listener.
        ImageView backButton = (ImageView) findViewById(R.id.WithdrawPageBackButtonId);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mainPointText = (TextView)findViewById(R.id.WithdrawPageMainPoint);
        bitcoinText = (TextView) findViewById(R.id.bitcointext);
        bkashText = (TextView) findViewById(R.id.bkashtext);
        rocketText = (TextView) findViewById(R.id.rockettext);
        bitcoinBackground = (LinearLayout) findViewById(R.id.bitcoinbackground);
        bkashBackground = (LinearLayout) findViewById(R.id.bkashbackground);
        rocketBackground = (LinearLayout) findViewById(R.id.rocketbackground);
        methodIcon1 = (ImageView)findViewById(R.id.MethodIcon1);
        methodIcon2 = (ImageView)findViewById(R.id.MethodIcon2);
        methodIcon3 = (ImageView)findViewById(R.id.MethodIcon3);
        methodIcon4 = (ImageView)findViewById(R.id.MethodIcon4);
        methodText1 = (TextView)findViewById(R.id.Methodtext1);
        methodText2 = (TextView)findViewById(R.id.Methodtext2);
        methodText3 = (TextView)findViewById(R.id.Methodtext3);
        methodText4 = (TextView)findViewById(R.id.Methodtext4);
        amount5Card = (CardView)findViewById(R.id.dollarCardButtonId5);
        amount10Card = (CardView)findViewById(R.id.dollarCardButtonId10);
        amount15Card = (CardView)findViewById(R.id.dollarCardButtonId15);
        amount20Card = (CardView)findViewById(R.id.dollarCardButtonId20);


        // Connectivity is checked once on entry. The listener below is attached regardless of the
        // result.
        showNoConnectionDialog(this);

        // The name is read from key UserName in the SaveUserName preferences. When that key is
        // absent, the default string itself becomes the database key in every path below.
        SharedPreferences getuser = getSharedPreferences("SaveUserName", MODE_PRIVATE);
        userName = getuser.getString("UserName", "value not find");



        DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
        // Attached to the root, so a change anywhere in the database reruns onDataChange with a
        // full snapshot and refreshes the balance text. The returned listener is stored for
        // removal in onDestroy.
        mainPointListener = rootRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Requires UserDetails/<userName>/Amount to exist. Its value's string form becomes
                // the text that every card handler parses as the balance.
                mainPointText.setText(dataSnapshot.child("UserDetails").child(userName).child("Amount").getValue().toString());
            }

            // Errors leave the last shown balance unchanged.
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // Initial value used until a tab is tapped. Because it is not BANK, cards tapped before
        // any tab choice open the one-field dialog with this string as the hint.
        paymentMethod = "Enter Bitcoin Email";


        // Selects the bkashBackground tab. It highlights that tab, relabels the cards as bank
        // transfers and sets paymentMethod to BANK, which is the only value here that routes cards
        // to showBankTransferDialog.
        bkashBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three backgrounds and all three captions are set, so no highlight stays on
                // the previously selected tab.
                bitcoinBackground.setBackgroundColor(getResources().getColor(R.color.whidcolour));
                bkashBackground.setBackgroundColor(getResources().getColor(R.color.greencolour));
                rocketBackground.setBackgroundColor(getResources().getColor(R.color.whidcolour));

                bitcoinText.setTextColor(getResources().getColor(R.color.greencolour));
                bkashText.setTextColor(getResources().getColor(R.color.whidcolour));
                rocketText.setTextColor(getResources().getColor(R.color.greencolour));

                methodIcon1.setImageResource(R.drawable.bkash);
                methodIcon2.setImageResource(R.drawable.bkash);
                methodIcon3.setImageResource(R.drawable.bkash);
                methodIcon4.setImageResource(R.drawable.bkash);

                // On the BANK route the card handlers store withdrawAmountLabel, not these
                // captions, so these four strings are display-only while this tab is active.
                methodText1.setText("0.68$ BANK TRANSFER");
                methodText2.setText("1.36$ BANK TRANSFER");
                methodText3.setText("2.04$ BANK TRANSFER");
                methodText4.setText("2.73$ BANK TRANSFER");

                // Must be exactly BANK, because each card handler tests it with equals.
                paymentMethod = "BANK";


            }
        });

        // Selects the bitcoinBackground tab. Its captions become the dialog message and the stored
        // Way, and paymentMethod becomes the input hint.
        bitcoinBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bitcoinBackground.setBackgroundColor(getResources().getColor(R.color.greencolour));
                bkashBackground.setBackgroundColor(getResources().getColor(R.color.whidcolour));
                rocketBackground.setBackgroundColor(getResources().getColor(R.color.whidcolour));

                bitcoinText.setTextColor(getResources().getColor(R.color.whidcolour));
                bkashText.setTextColor(getResources().getColor(R.color.greencolour));
                rocketText.setTextColor(getResources().getColor(R.color.greencolour));

                methodIcon1.setImageResource(R.drawable.ic_bitcoin);
                methodIcon2.setImageResource(R.drawable.ic_bitcoin);
                methodIcon3.setImageResource(R.drawable.ic_bitcoin);
                methodIcon4.setImageResource(R.drawable.ic_bitcoin);

                methodText1.setText("0.68$ PAYPAL Payout");
                methodText2.setText("1.36$ PAYPAL Payout");
                methodText3.setText("2.04$ PAYPAL Payout");
                methodText4.setText("2.73$ PAYPAL Payout");

                // Becomes the hint of the one-field dialog's EditText, not a routing key.
                paymentMethod = "Enter PAYPAL Email";

            }
        });

        // Selects the rocketBackground tab in the same way, with its own icons, captions and hint.
        rocketBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bitcoinBackground.setBackgroundColor(getResources().getColor(R.color.whidcolour));
                bkashBackground.setBackgroundColor(getResources().getColor(R.color.whidcolour));
                rocketBackground.setBackgroundColor(getResources().getColor(R.color.greencolour));

                bitcoinText.setTextColor(getResources().getColor(R.color.greencolour));
                bkashText.setTextColor(getResources().getColor(R.color.greencolour));
                rocketText.setTextColor(getResources().getColor(R.color.whidcolour));

                methodIcon1.setImageResource(R.drawable.rocket);
                methodIcon2.setImageResource(R.drawable.rocket);
                methodIcon3.setImageResource(R.drawable.rocket);
                methodIcon4.setImageResource(R.drawable.rocket);

                methodText1.setText("0.68$ Paytm Payout");
                methodText2.setText("1.36$ Paytm Payout");
                methodText3.setText("2.04$ Paytm Payout");
                methodText4.setText("2.73$ Paytm Payout");

                // As with the other non-bank tabs, this is hint text only.
                paymentMethod = "Enter Paytm No";
            }
        });

        // 5000-point tier. It uses methodText1 as its caption.
        amount5Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Compares the shown balance with 5000. For example, text 7500 passes and 4999
                // shows Not enough balance. parseInt on the literal string simply yields 5000.
                if(Integer.parseInt(mainPointText.getText().toString())>=Integer.parseInt("5000")){
                    // Bank route. Both shared fields are set first because showBankTransferDialog
                    // reads them when it shows the form and again in its callback.
                    if(paymentMethod.equals("BANK")){
                        withdrawAmountLabel = "5$ BANK TRANSFER";
                        withdrawPoints = 5000;
                        showBankTransferDialog(WithdrawActivity.this);
                    }
                    else{
                        // A fresh input is created for each dialog. The SURE listener captures it
                        // to read the typed destination.
                        final EditText input = new EditText(WithdrawActivity.this);
                        input.setHint(paymentMethod);
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(WithdrawActivity.this);
                        // The message is the first card's caption from whichever tab was last
                        // chosen.
                        mBuilder.setMessage(methodText1.getText().toString());
                        mBuilder.setView(input);
                        // SURE closes the dialog after its listener runs, so an empty entry
                        // reports through a snackbar on the activity content instead of on the
                        // dialog.
                        mBuilder.setPositiveButton("SURE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if(input.getText().toString().equals("")){
                                    // android.R.id.content is the activity's root content view,
                                    // used as the snackbar anchor because the dialog has already
                                    // closed.
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Faild!  Please fill payment method", Snackbar.LENGTH_LONG);
                                    snackbar.setTextColor(Color.RED);
                                    snackbar.show();
                                }else{
                                    // Same notice-only connectivity check as the bank form. The
                                    // read still starts.
                                    showNoConnectionDialog(WithdrawActivity.this);

                                    final DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
                                    rootRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // Same guard as the bank path: an existing entry under
                                            // this user's key blocks a new request.
                                            Object check = dataSnapshot.child("WithdrawRequest").child("Withdraw").child(userName).getValue();
                                            if(check == null){
                                                Calendar calendar = Calendar.getInstance();
                                                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                                                final int month = calendar.get(Calendar.MONTH)+1;
                                                final int year = calendar.get(Calendar.YEAR);

                                                // Method stores the raw typed text. Way stores
                                                // methodText1's text as read when the data arrives.
                                                rootRef.child("WithdrawRequest").child("Withdraw").child(userName).child("Method").setValue(input.getText().toString());
                                                rootRef.child("WithdrawRequest").child("Withdraw").child(userName).child("Way").setValue(methodText1.getText().toString());
                                                rootRef.child("WithdrawRequest").child("Withdraw").child(userName).child("Date").setValue(day+"|"+month+"|"+year);

                                                // Parses the freshly read Amount and subtracts 5000.
                                                // For example, 8200 becomes 3200.
                                                rootRef.child("UserDetails").child(userName).child("Amount").setValue(Integer.parseInt(dataSnapshot.child("UserDetails").child(userName).child("Amount").getValue().toString()) - Integer.parseInt("5000"));


                                                showWithdrawSuccessDialog(WithdrawActivity.this);
                                            }
                                            else{
                                                // Refusal dialog. Its empty-labelled positive button
                                                // is hidden, just as in showWithdrawSuccessDialog.
                                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(WithdrawActivity.this);
                                                mBuilder.setTitle("Failed!");
                                                mBuilder.setMessage("The withdrawals you have made before will be completed first and then you will be able to withdraw again!");
                                                mBuilder.setPositiveButton("", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {

                                                    }
                                                });

                                                AlertDialog alertDialog = mBuilder.create();
                                                alertDialog.show();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError error) {
                                            // The read was cancelled, so nothing is written and
                                            // the balance is untouched.
                                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Failed!  Please try again", Snackbar.LENGTH_LONG);
                                            snackbar.setTextColor(Color.RED);
                                            snackbar.show();
                                        }
                                    });

                                }
                            }
                        });
                        // EDIT only closes the dialog. Tapping the card again builds a new dialog
                        // with a blank input.
                        mBuilder.setNegativeButton("EDIT", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {


                            }
                        });

                        AlertDialog alertDialog = mBuilder.create();
                        alertDialog.show();
                    }
                }else{
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Not enough balance", Snackbar.LENGTH_LONG);
                    snackbar.setTextColor(Color.RED);
                    snackbar.show();
                }

            }
        });

        // 10000-point tier. It follows the 5000 card's flow with methodText2 as its caption.
        amount10Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The test is >=, so a balance of exactly 10000 passes and 9999 does not.
                if(Integer.parseInt(mainPointText.getText().toString())>=Integer.parseInt("10000")){
                    if(paymentMethod.equals("BANK")){
                        // Label and points are set before the form opens, and both are read inside
                        // it.
                        withdrawAmountLabel = "10$ BANK TRANSFER";
                        withdrawPoints = 10000;
                        showBankTransferDialog(WithdrawActivity.this);
                    }
                    else{
                        final EditText input = new EditText(WithdrawActivity.this);
                        input.setHint(paymentMethod);
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(WithdrawActivity.this);
                        // Uses the second card's caption from the active tab.
                        mBuilder.setMessage(methodText2.getText().toString());
                        mBuilder.setView(input);
                        mBuilder.setPositiveButton("SURE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if(input.getText().toString().equals("")){
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Faild!  Please fill payment method", Snackbar.LENGTH_LONG);
                                    snackbar.setTextColor(Color.RED);
                                    snackbar.show();
                                }else{
                                    showNoConnectionDialog(WithdrawActivity.this);

                                    final DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
                                    rootRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // Reads the same pending-request key as the other
                                            // cards, so one stored request blocks every tier.
                                            Object check = dataSnapshot.child("WithdrawRequest").child("Withdraw").child(userName).getValue();
                                            if(check == null){
                                                Calendar calendar = Calendar.getInstance();
                                                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                                                final int month = calendar.get(Calendar.MONTH)+1;
                                                final int year = calendar.get(Calendar.YEAR);

                                                rootRef.child("WithdrawRequest").child("Withdraw").child(userName).child("Method").setValue(input.getText().toString());
                                                // Stores methodText2's caption as Way, read when the
                                                // data arrives.
                                                rootRef.child("WithdrawRequest").child("Withdraw").child(userName).child("Way").setValue(methodText2.getText().toString());
                                                rootRef.child("WithdrawRequest").child("Withdraw").child(userName).child("Date").setValue(day+"|"+month+"|"+year);

                                                // Subtracts 10000 from the freshly read balance. For
                                                // example, 25000 becomes 15000.
                                                rootRef.child("UserDetails").child(userName).child("Amount").setValue(Integer.parseInt(dataSnapshot.child("UserDetails").child(userName).child("Amount").getValue().toString()) - Integer.parseInt("10000"));


                                                showWithdrawSuccessDialog(WithdrawActivity.this);
                                            }
                                            else{
                                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(WithdrawActivity.this);
                                                mBuilder.setTitle("Failed!");
                                                mBuilder.setMessage("The withdrawals you have made before will be completed first and then you will be able to withdraw again!");
                                                mBuilder.setPositiveButton("", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        
                                                    }
                                                });

                                                AlertDialog alertDialog = mBuilder.create();
                                                alertDialog.show();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError error) {
                                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Failed!  Please try again", Snackbar.LENGTH_LONG);
                                            snackbar.setTextColor(Color.RED);
                                            snackbar.show();
                                        }
                                    });

                                }
                            }
                        });
                        mBuilder.setNegativeButton("EDIT", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {


                            }
                        });

                        AlertDialog alertDialog = mBuilder.create();
                        alertDialog.show();
                    }
                }else{
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Not enough balance", Snackbar.LENGTH_LONG);
                    snackbar.setTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });

        // 15000-point tier. It follows the same flow with methodText3 as its caption.
        amount15Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Integer.parseInt(mainPointText.getText().toString())>=Integer.parseInt("15000")){
                    if(paymentMethod.equals("BANK")){
                        // Here points are assigned before the label. The order between them does
                        // not matter, since both come before showBankTransferDialog.
                        withdrawPoints = 15000;
                        withdrawAmountLabel = "15$ BANK TRANSFER";
                        showBankTransferDialog(WithdrawActivity.this);
                    }else{
                        final EditText input = new EditText(WithdrawActivity.this);
                        input.setHint(paymentMethod);
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(WithdrawActivity.this);
                        // Uses the third card's caption from the active tab.
                        mBuilder.setMessage(methodText3.getText().toString());
                        mBuilder.setView(input);
                        mBuilder.setPositiveButton("SURE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if(input.getText().toString().equals("")){
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Faild!  Please fill payment method", Snackbar.LENGTH_LONG);
                                    snackbar.setTextColor(Color.RED);
                                    snackbar.show();
                                }else{
                                    showNoConnectionDialog(WithdrawActivity.this);

                                    final DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
                                    rootRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // Single-request guard keyed by userName, identical to
                                            // the other tiers.
                                            Object check = dataSnapshot.child("WithdrawRequest").child("Withdraw").child(userName).getValue();
                                            if(check == null){
                                                Calendar calendar = Calendar.getInstance();
                                                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                                                final int month = calendar.get(Calendar.MONTH)+1;
                                                final int year = calendar.get(Calendar.YEAR);

                                                rootRef.child("WithdrawRequest").child("Withdraw").child(userName).child("Method").setValue(input.getText().toString());
                                                rootRef.child("WithdrawRequest").child("Withdraw").child(userName).child("Way").setValue(methodText3.getText().toString());
                                                rootRef.child("WithdrawRequest").child("Withdraw").child(userName).child("Date").setValue(day+"|"+month+"|"+year);

                                                // Subtracts 15000. For example, a balance of 15000
                                                // becomes 0.
                                                rootRef.child("UserDetails").child(userName).child("Amount").setValue(Integer.parseInt(dataSnapshot.child("UserDetails").child(userName).child("Amount").getValue().toString()) - Integer.parseInt("15000"));


                                                showWithdrawSuccessDialog(WithdrawActivity.this);
                                            }
                                            else{
                                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(WithdrawActivity.this);
                                                mBuilder.setTitle("Failed!");
                                                mBuilder.setMessage("The withdrawals you have made before will be completed first and then you will be able to withdraw again!");
                                                mBuilder.setPositiveButton("", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {

                                                    }
                                                });

                                                AlertDialog alertDialog = mBuilder.create();
                                                alertDialog.show();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError error) {
                                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Failed!  Please try again", Snackbar.LENGTH_LONG);
                                            snackbar.setTextColor(Color.RED);
                                            snackbar.show();
                                        }
                                    });

                                }
                            }
                        });
                        mBuilder.setNegativeButton("EDIT", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {


                            }
                        });

                        AlertDialog alertDialog = mBuilder.create();
                        alertDialog.show();
                    }
                    
                }else{
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Not enough balance", Snackbar.LENGTH_LONG);
                    snackbar.setTextColor(Color.RED);
                    snackbar.show();
                }
            }
        });

        // 20000-point tier. It follows the same flow with methodText4 as its caption.
        amount20Card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes only when the shown balance parses to 20000 or more.
                if(Integer.parseInt(mainPointText.getText().toString())>=Integer.parseInt("20000")){
                    if(paymentMethod.equals("BANK")){
                        withdrawPoints = 20000;
                        withdrawAmountLabel = "20$ BANK TRANSFER";
                        showBankTransferDialog(WithdrawActivity.this);
                    }
                    else{
                        final EditText input = new EditText(WithdrawActivity.this);
                        input.setHint(paymentMethod);
                        AlertDialog.Builder mBuilder = new AlertDialog.Builder(WithdrawActivity.this);
                        // Uses the fourth card's caption from the active tab.
                        mBuilder.setMessage(methodText4.getText().toString());
                        mBuilder.setView(input);
                        mBuilder.setPositiveButton("SURE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if(input.getText().toString().equals("")){
                                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Faild!  Please fill payment method", Snackbar.LENGTH_LONG);
                                    snackbar.setTextColor(Color.RED);
                                    snackbar.show();
                                }else{
                                    showNoConnectionDialog(WithdrawActivity.this);

                                    final DatabaseReference rootRef = FirebaseDatabase.getInstance().getReference();
                                    rootRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // A stored entry under this user's key shows the
                                            // refusal dialog instead of writing.
                                            Object check = dataSnapshot.child("WithdrawRequest").child("Withdraw").child(userName).getValue();
                                            if(check == null){
                                                Calendar calendar = Calendar.getInstance();
                                                final int day = calendar.get(Calendar.DAY_OF_MONTH);
                                                final int month = calendar.get(Calendar.MONTH)+1;
                                                final int year = calendar.get(Calendar.YEAR);

                                                rootRef.child("WithdrawRequest").child("Withdraw").child(userName).child("Method").setValue(input.getText().toString());
                                                // Stores methodText4's caption as Way.
                                                rootRef.child("WithdrawRequest").child("Withdraw").child(userName).child("Way").setValue(methodText4.getText().toString());
                                                rootRef.child("WithdrawRequest").child("Withdraw").child(userName).child("Date").setValue(day+"|"+month+"|"+year);

                                                // Subtracts 20000. For example, 21000 becomes 1000.
                                                rootRef.child("UserDetails").child(userName).child("Amount").setValue(Integer.parseInt(dataSnapshot.child("UserDetails").child(userName).child("Amount").getValue().toString()) - Integer.parseInt("20000"));


                                                showWithdrawSuccessDialog(WithdrawActivity.this);
                                            }
                                            else{
                                                AlertDialog.Builder mBuilder = new AlertDialog.Builder(WithdrawActivity.this);
                                                mBuilder.setTitle("Failed!");
                                                mBuilder.setMessage("The withdrawals you have made before will be completed first and then you will be able to withdraw again!");
                                                mBuilder.setPositiveButton("", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {

                                                    }
                                                });

                                                AlertDialog alertDialog = mBuilder.create();
                                                alertDialog.show();
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError error) {
                                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Failed!  Please try again", Snackbar.LENGTH_LONG);
                                            snackbar.setTextColor(Color.RED);
                                            snackbar.show();
                                        }
                                    });

                                }
                            }
                        });
                        mBuilder.setNegativeButton("EDIT", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {


                            }
                        });

                        AlertDialog alertDialog = mBuilder.create();
                        alertDialog.show();
                    }
                }else{
                    Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content),"Not enough balance", Snackbar.LENGTH_LONG);
                    snackbar.setTextColor(Color.RED);
                    snackbar.show();
                }

            }
        });

    }

    //the main point listener is released with the screen
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener by identity, from a root reference that points at the same location
        // it was added to. Without this call, whole-database snapshots would keep arriving after
        // the screen is gone.
        FirebaseDatabase.getInstance().getReference().removeEventListener(mainPointListener);
    }
}
