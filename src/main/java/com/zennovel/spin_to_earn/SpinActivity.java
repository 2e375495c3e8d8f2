/*
 * Runs the daily wheel-spin screen. Startup reads the saved user name, starts one database read
 * for the spin counts and adds a live listener for the point total. Each button press checks the
 * daily limit first, then connectivity, and only then spins the wheel image. The spin is a
 * decelerating rotation whose callbacks go to SpinAnimationListener. The live listener is removed
 * in onDestroy, and every finish slides the screen out.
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
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.listeners.SpinAnimationListener;
import com.app.listeners.SpinLimitCountListener;
import com.app.listeners.SpinLimitDialogListener;
import com.app.listeners.SpinMainPointListener;
import com.app.listeners.SpinTaskCountListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Random;

public class SpinActivity extends AppCompatActivity {
       public ImageView spinImage;
       public Button spinButton;
       public TextView mainPointText,spinText,limitSeeText;
       /**
        * targetAngle carries over between spins so the next rotation can start from where the last
        * one stopped.
        */
       public int targetAngle=0,currentAngle=0;
       /**
        * These are held as strings and parsed on each press, so both must hold decimal digits
        * before the button is used.
        */
       public String userName,spinLimit,spinsUsed;
       public Random random;
    public ProgressDialog loadingDialog;
    /**
     * Kept so onDestroy can remove the same object that was registered on the root reference.
     */
    public ValueEventListener mainPointListener;
    public int backPressCount=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        //GUI
        spinButton=(Button)findViewById(R.id.SpinButtonId);
        mainPointText=(TextView)findViewById(R.id.SpinPageMainPointId);
        spinImage=(ImageView)findViewById(R.id.SpinImageId);
        limitSeeText=(TextView)findViewById(R.id.SpinLimitSeeId);
        spinText=(TextView)findViewById(R.id.TextIdSpintext);
        //progress dialog
        loadingDialog=new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        // Shown before setContentView so the custom layout replaces the dialog body. Being
        // non-cancelable, it cannot be closed by the user and stays until dismissed through this
        // public field.
        loadingDialog.show();
        loadingDialog.setContentView(R.layout.progress_duialouger);
        loadingDialog.getWindow().setBackgroundDrawable(null);


        //get User Name
        SharedPreferences sp=getSharedPreferences("SaveUserName", Context.MODE_PRIVATE);
        // With no saved name, the default literal is used as the user name in the database calls.
        userName=sp.getString("UserName","value not find");
        //retrive spin count and spin use
        FirebaseDatabase f=FirebaseDatabase.getInstance();
        DatabaseReference d_ref=f.getReference();
        // One read of the whole database, passed to the count listener with the root reference.
        d_ref.addListenerForSingleValueEvent(new SpinTaskCountListener(this,d_ref));
        //retrive main point earn point
        FirebaseDatabase firebaseDatabase=FirebaseDatabase.getInstance();
        DatabaseReference databaseReference=firebaseDatabase.getReference();
        // This listener keeps firing on every change until onDestroy removes it.
        mainPointListener=databaseReference.addValueEventListener(new SpinMainPointListener(this));


        //back press
        ImageView backButton=findViewById(R.id.SpinPageBackButtonId);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),HomeActivity.class));
                finish();

            }
        });

        //spining putton
       spinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              // The limit is checked before connectivity here, so an offline user at the limit
              // sees the limit alert rather than the offline message.
              if(Integer.parseInt(spinsUsed)>=Integer.parseInt(spinLimit)) {
                  //show exceedes limit
                  ImageView image = new ImageView(getApplicationContext());
                  image.setImageResource(R.drawable.ic_stress);
                  AlertDialog.Builder builder = new AlertDialog.Builder(SpinActivity.this)
                          .setTitle("So Sad!")
                          .setView(image)
                          .setIcon(R.drawable.ic_sad)
                          .setMessage("Your today Spin complete.Please try again tomorrow")
                          .setCancelable(false)
                          .setPositiveButton("Accpet", new SpinLimitDialogListener(SpinActivity.this));
                  // Non-cancelable, so only the button handled by SpinLimitDialogListener closes
                  // the alert.
                  builder.create().show();
                  FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                  DatabaseReference databaseReference = firebaseDatabase.getReference();
                  // Every over-limit press starts another single read for SpinLimitCountListener.
                  databaseReference.addListenerForSingleValueEvent(new SpinLimitCountListener(SpinActivity.this, databaseReference));

              }else{
                  ConnectivityManager connectivityManager=(ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                  NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
                  if(networkInfo !=null){
                      // A connection of any other type does nothing: no spin and no message.
                      if(networkInfo.getType()==ConnectivityManager.TYPE_WIFI|| networkInfo.getType()==ConnectivityManager.TYPE_MOBILE){

                          random=new Random();
                          // The previous end angle is reduced to 0..359, which is where
                          // setFillAfter left the wheel. A last target of 1000 makes the new spin
                          // start at 280; the first spin starts at 0.
                          currentAngle=targetAngle % 360;
                          // nextInt(9600)+720 gives 720 to 10319 degrees. Since the start is below
                          // 360, every spin turns at least 361 degrees; from 280 to 5000 it turns
                          // 4720.
                          targetAngle=random.nextInt(9600)+720;
                          // Both pivots at 0.5 relative to the view itself, so the image turns
                          // about its centre.
                          RotateAnimation rotateAnimation=new RotateAnimation(currentAngle,targetAngle,
                                  RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF
                                  ,0.5f);

                          // The spin runs 9.6 seconds and the decelerate interpolator slows it to
                          // a stop. Fill-after keeps the final angle shown once the animation
                          // ends.
                          rotateAnimation.setDuration(9600);
                          rotateAnimation.setFillAfter(true);
                          rotateAnimation.setInterpolator(new DecelerateInterpolator());
                          // SpinAnimationListener receives this animation's start, end and repeat
                          // callbacks, along with the activity.
                          rotateAnimation.setAnimationListener(new SpinAnimationListener(SpinActivity.this));
                          spinImage.startAnimation(rotateAnimation);
                      }

                  }else{
                      ProgressDialog progressDialog=new ProgressDialog(SpinActivity.this);
                      progressDialog.setTitle("No connection");
                      progressDialog.setIcon(R.drawable.ic_baseline_signal_cellular_connected_no_internet_4_bar_24);
                      progressDialog.setMessage("Please turn on your internet or wifi connection");
                      // Offline presses only show this message; they are not counted and never
                      // send the user home.
                      progressDialog.show();

                  }


              }

            }
        });













    }

    //override back button
    @Override
    public void onBackPressed() {
        backPressCount++;
        // The threshold parses to 2: the first press warns, and a second press inside the window
        // leaves.
        if(backPressCount>=Integer.parseInt("2"))
        {
            startActivity(new Intent(getApplicationContext(),HomeActivity.class));
            finish();
        }
        else{
            // onFinish resets the count after 500 ms, so both presses must land within that time.
            // The 1000 ms interval outlasts the run.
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
        // The listener was added at the root location, so a new root reference is enough to remove
        // it.
        FirebaseDatabase.getInstance().getReference().removeEventListener(mainPointListener);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, whether from the back button or the double press, slides the screen out.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }
}
