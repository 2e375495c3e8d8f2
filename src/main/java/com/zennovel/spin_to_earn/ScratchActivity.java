/*
 * Runs the daily scratch-card screen. Startup picks a 10 to 20 point reward and reads the saved
 * user name. It then starts one database read for the scratch counts and a live listener for the
 * point total, and attaches a RevealListener that pays out when the card is fully scratched.
 * Touches on the card only check connectivity and the daily limit; they never consume the event,
 * so scratching proceeds and the reveal listener makes the final limit check. The live listener is
 * removed in onDestroy, and every finish slides the screen out.
 */
package com.zennovel.spin_to_earn;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.anupkumarpanwar.scratchview.ScratchView;
import com.app.listeners.ScratchLimitCountListener;
import com.app.listeners.ScratchLimitDialogListener;
import com.app.listeners.ScratchMainPointListener;
import com.app.listeners.ScratchTaskCountListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Random;

public class ScratchActivity extends AppCompatActivity {
    //variables
    public int rewardPoints,backPressCount=0;//reward point random
    /**
     * Counts are parsed with Integer.parseInt on every touch and reveal, so both must hold plain
     * decimal digits by then.
     */
    public String userName,scratchesUsed,scratchLimit;//variables initialise here
    /**
     * Counts offline touches and is never reset, so touches add up over the screen's life.
     */
    public int noConnectionTaps;
    public TextView mainPointText,winText,limitSeeText;//text views assign
     public ScratchView scratchView;
     public ProgressDialog loadingDialog;
     /**
      * Kept so onDestroy can remove the very object registered on the root reference.
      */
     public ValueEventListener mainPointListener;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch);
        //variable initialise here
        mainPointText=(TextView)findViewById(R.id.ScratchPageMainPoint);
        winText=(TextView)findViewById(R.id.WinTextId);
        limitSeeText=(TextView)findViewById(R.id.ScratchLimitSeeTextId);
        scratchView=(ScratchView)findViewById(R.id.ScratchitemId);
        //dialog progress
        loadingDialog=new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        // Shown before setContentView so the custom layout replaces the dialog body. Being
        // non-cancelable, the user cannot close it; it stays until dismissed through this public
        // field.
        loadingDialog.show();
        loadingDialog.setContentView(R.layout.progress_duialouger);
        loadingDialog.getWindow().setBackgroundDrawable(null);
        //reward point generate
        rewardPoints=new Random().nextInt(11)+10;
        winText.setText(""+"You`ve won"+" \n"+rewardPoints+ " P");


        //get UserName
        SharedPreferences sp=getSharedPreferences("SaveUserName",Context.MODE_PRIVATE);
        // With no saved name, the default literal is used as the user name in every database call.
        userName=sp.getString("UserName","value not find");
        //retrive scratch count
        FirebaseDatabase f=FirebaseDatabase.getInstance();
        DatabaseReference d_ref=f.getReference();
        // One read of the whole database, handed to the count listener together with the root
        // reference.
        d_ref.addListenerForSingleValueEvent(new ScratchTaskCountListener(this,d_ref));
        //retrive main point earn point
        FirebaseDatabase firebaseDatabase=FirebaseDatabase.getInstance();
        DatabaseReference databaseReference=firebaseDatabase.getReference();
        // Unlike the count read, this listener fires again on every change until it is removed.
        mainPointListener=databaseReference.addValueEventListener(new ScratchMainPointListener(this));
        //back button pressed here
        ImageView backButton=findViewById(R.id.ScratchPageBackButtonId);
    backButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(new Intent(getApplicationContext(),HomeActivity.class));
            finish();
        }
    });
    //for check connection
        scratchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //checked once a touch, not again for each move of the finger
                if(event.getAction()!=MotionEvent.ACTION_DOWN)return false;
                ConnectivityManager connectivityManager=(ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
               //if user can exceeded limit
                if(networkInfo !=null){
                    // A connection of any other type gets no check and no message, and the touch
                    // simply passes through.
                    if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                        // Over the limit the alert appears, yet the touch still reaches the
                        // ScratchView. The reveal listener then skips the payout because it
                        // compares the same two counts.
                        if(Integer.parseInt(scratchesUsed)>=Integer.parseInt(scratchLimit)){
                            //alert dailouger
                            ImageView image=new ImageView(getApplicationContext());
                            image.setImageResource(R.drawable.ic_stress);
                            AlertDialog.Builder builder=new AlertDialog.Builder(ScratchActivity.this)
                                    .setTitle("So Sad!")
                                    .setView(image)
                                    .setIcon(R.drawable.ic_sad)
                                    .setMessage("Your today scratch complete.Please try again tomorrow")
                                    .setCancelable(false)
                                    .setPositiveButton("Accpet", new ScratchLimitDialogListener(ScratchActivity.this))
                            ;
                            // With setCancelable(false), the button handled by
                            // ScratchLimitDialogListener is the only way to close the alert.
                            builder.create().show();


                            FirebaseDatabase firebaseDatabase=FirebaseDatabase.getInstance();
                            DatabaseReference databaseReference=firebaseDatabase.getReference();
                            // Every over-limit touch starts another single read for
                            // ScratchLimitCountListener.
                            databaseReference.addListenerForSingleValueEvent(new ScratchLimitCountListener(ScratchActivity.this,databaseReference));


                        }
                    }


                }else {
                    ProgressDialog progressDialog=new ProgressDialog(ScratchActivity.this);
                    progressDialog.setTitle("No connection");
                    progressDialog.setIcon(R.drawable.ic_baseline_signal_cellular_connected_no_internet_4_bar_24);
                    progressDialog.setMessage("Please turn on your internet or wifi connection");
                    progressDialog.show();
                    // A new dialog appears on each offline touch. On the seventh touch (7 > 6) the
                    // screen returns home.
                    noConnectionTaps++;
                    //back to home screen
                    if(noConnectionTaps>6){startActivity(new Intent(getApplicationContext(),HomeActivity.class));finish();}
                }

                // Returning false leaves the event unconsumed, so the ScratchView still handles it
                // and scratching works.
                return false;
            }
        });
//scratch functions
        scratchView.setRevealListener(new RevealListener(this));



    }
   //override back button here
    @Override
    public void onBackPressed() {
        backPressCount++;
        // The threshold parses to 2: the first press only warns, and a second press inside the
        // reset window leaves.
        if(backPressCount>=Integer.parseInt("2"))
        {
            startActivity(new Intent(getApplicationContext(),HomeActivity.class));
            finish();
        }
        else{
            // onFinish clears the count after 500 ms, so both presses must fall within that time.
            // The 1000 ms tick interval is longer than the whole run.
            new CountDownTimer(500,1000){

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    backPressCount=0;

                }
            }.start();
            Snackbar snackbar=Snackbar.make(findViewById(android.R.id.content),"Double press to close screen", Snackbar.LENGTH_SHORT);
            snackbar.setTextColor(Color.RED);
            snackbar.show();
        }
    }
//the main point listener is released with the screen
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener was registered at the root location, so a freshly obtained root reference
        // removes it.
        FirebaseDatabase.getInstance().getReference().removeEventListener(mainPointListener);
    }
//animation override
    @Override
    public void finish() {
        super.finish();
        // The slide applies on every finish, including the back button, the offline exit and the
        // double-press exit.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
}
