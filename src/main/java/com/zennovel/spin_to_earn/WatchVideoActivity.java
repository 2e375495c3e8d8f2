/*
 * Runs the daily rewarded-video screen. Startup configures the StartApp SDK, picks a 10 to 20
 * point reward, reads the saved user name, starts one database read for the video counts and adds
 * a live listener for the point total. Each play tap animates the button, then checks connectivity
 * and the daily limit, and finally either shows a loaded ad or starts loading a rewarded video
 * with load and completion listeners. showWinnerDialog offers the won points and starts a read for
 * VideoRewardCountListener. The live listener is removed in onDestroy, and every finish slides the
 * screen out.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.app.listeners.AddPointDialogListener;
import com.app.listeners.VideoAdLoadListener;
import com.app.listeners.VideoCompletedListener;
import com.app.listeners.VideoLimitCountListener;
import com.app.listeners.VideoLimitDialogListener;
import com.app.listeners.VideoMainPointListener;
import com.app.listeners.VideoRewardCountListener;
import com.app.listeners.VideoTaskCountListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.Random;

public class WatchVideoActivity extends AppCompatActivity {
    //variables
    public int rewardPoints,backPressCount=0;//reward point random
    /**
     * Counts are parsed with Integer.parseInt on each play tap, so both must hold decimal digits
     * before then.
     */
    public String userName,videosWatched,videoLimit;//variables initialise here
    /**
     * Counts offline taps and is never reset within the screen's life.
     */
    public int noConnectionTaps;
    public ProgressDialog loadingDialog;
    public ValueEventListener mainPointListener;
    public TextView mainPointText,winText,limitSeeText;//text views assign
    public Button playButton;
    public Animation playAnimation;
    /**
     * A single ad object serves the whole screen. Each tap either shows it once loaded or loads a
     * rewarded video into it.
     */
    public  StartAppAd startAppAd;
    public CardView videoCard;//video card view initailise


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);

        //video play button
        playButton =(Button)findViewById(R.id.VideoPlayButton);
        //start app ad initialise
       StartAppAd.disableSplash();
       StartAppAd.disableAutoInterstitial();
       StartAppSDK.setTestAdsEnabled(false);
       //videoads initioalisoe
       startAppAd=new StartAppAd(this);
        // The animation is loaded once and replayed on every play tap.
        playAnimation= AnimationUtils.loadAnimation(this,R.anim.animation);

        //variable initialise here
        mainPointText=(TextView)findViewById(R.id.ScratchPageMainPoint);
        winText=(TextView)findViewById(R.id.WinTextId);
        limitSeeText=(TextView)findViewById(R.id.ScratchLimitSeeTextId);
        videoCard=(CardView)findViewById(R.id.cardvideoview);

        //dialog progress
        loadingDialog=new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        loadingDialog.setContentView(R.layout.progress_duialouger);
        // Shown before setContentView so the custom layout replaces the dialog body. It cannot be
        // closed by the user and stays until dismissed through this public field.
        loadingDialog.getWindow().setBackgroundDrawable(null);
        //reward point generate
        rewardPoints=new Random().nextInt(11)+10;
        winText.setText(""+"You`ve won"+" \n"+rewardPoints+ " P");


        //get UserName
        SharedPreferences sp=getSharedPreferences("SaveUserName",Context.MODE_PRIVATE);
        // With no saved name, the default literal is used as the user name in every database call.
        userName=sp.getString("UserName","value not find");
        //retrive wtach video  count
        FirebaseDatabase f=FirebaseDatabase.getInstance();
        DatabaseReference d_ref=f.getReference();
        // One read of the whole database, passed to the count listener with the root reference.
        d_ref.addListenerForSingleValueEvent(new VideoTaskCountListener(this,d_ref));
        //retrive main point earn point
        FirebaseDatabase firebaseDatabase=FirebaseDatabase.getInstance();
        DatabaseReference databaseReference=firebaseDatabase.getReference();
        // This listener fires again on every change until onDestroy removes it.
        mainPointListener=databaseReference.addValueEventListener(new VideoMainPointListener(this));
        //back button pressed here
        ImageView backButton=findViewById(R.id.ScratchPageBackButtonId);
        //video card click
        videoCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the card itself only points the user to the play button.
                Toast.makeText(WatchVideoActivity.this, "Click play now button", Toast.LENGTH_SHORT).show();
            }
        });
        //start activity go to back
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),HomeActivity.class));
                finish();
            }
        });
        //main task
     playButton.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {

                // The animation runs before any check, so it plays even when offline or at the
                // limit.
                playButton.startAnimation(playAnimation);
                 //for check connection
                ConnectivityManager connectivityManager=(ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
                //if user can exceeded limit
                if(networkInfo !=null){
                    // A connection of any other type does nothing beyond the animation.
                    if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE){
                        // Here the limit is checked only after connectivity, so offline taps never
                        // reach it.
                        if(Integer.parseInt(videosWatched)>=Integer.parseInt(videoLimit)){
                            //alert dailouger
                            ImageView image=new ImageView(getApplicationContext());
                            image.setImageResource(R.drawable.ic_stress);
                            AlertDialog.Builder builder=new AlertDialog.Builder(WatchVideoActivity.this)
                                    .setTitle("So Sad!")
                                    .setView(image)
                                    .setIcon(R.drawable.ic_sad)
                                    .setMessage("Your today Video Watch complete.Please try again tomorrow")
                                    .setCancelable(false)
                                    .setPositiveButton("Accpet", new VideoLimitDialogListener(WatchVideoActivity.this))
                            ;
                            // Non-cancelable, so only the button handled by
                            // VideoLimitDialogListener closes the alert.
                            builder.create().show();

                            FirebaseDatabase firebaseDatabase=FirebaseDatabase.getInstance();
                            DatabaseReference databaseReference=firebaseDatabase.getReference();
                            // Every over-limit tap starts another single read for
                            // VideoLimitCountListener.
                            databaseReference.addListenerForSingleValueEvent(new VideoLimitCountListener(WatchVideoActivity.this,databaseReference));
                        }else{
                            //video ads showing
                            if(startAppAd.isReady())
                                startAppAd.showAd();
                             else {
                                  // When no ad is ready, the tap only starts a rewarded-video
                                  // load, whose result goes to VideoAdLoadListener. The video
                                  // listener registered next receives the playback outcome. A
                                  // later tap shows the ad once isReady reports true.
                                  startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new VideoAdLoadListener(WatchVideoActivity.this));
                                  startAppAd.setVideoListener(new VideoCompletedListener(WatchVideoActivity.this));
                             }


                        }
                    }


                }else {
                    ProgressDialog progressDialog=new ProgressDialog(WatchVideoActivity.this);
                    progressDialog.setTitle("No connection");
                    progressDialog.setIcon(R.drawable.ic_baseline_signal_cellular_connected_no_internet_4_bar_24);
                    progressDialog.setMessage("Please turn on your internet or wifi connection");
                    progressDialog.show();
                    // A new dialog appears on each offline tap. On the third tap (3 > 2) the
                    // screen returns home.
                    noConnectionTaps++;
                    //back to home screen
                    if(noConnectionTaps>2){startActivity(new Intent(getApplicationContext(),HomeActivity.class));finish();}
                }

           }
        });


    }
  //override back button here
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
            // onFinish clears the count after 500 ms, so both presses must land within that time.
            // The 1000 ms interval is longer than the whole run.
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
        // Applied on every finish, including the back button and the offline and double-press
        // exits.
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    //winner dailouge
    public static void showWinnerDialog(WatchVideoActivity activity){

        // This static method works only through the given activity: it uses the activity as the
        // dialog's context and reads its rewardPoints for the message.
        ImageView image=new ImageView(activity.getApplicationContext());
        image.setImageResource(R.drawable.ic_winner_dialouge);
        AlertDialog.Builder builder=new AlertDialog.Builder(activity)
                .setTitle("Congratulations!")
                .setView(image)
                .setMessage("You won "+activity.rewardPoints+" Point")
                .setCancelable(false)
                .setPositiveButton("Add Point", new AddPointDialogListener(activity))
        ;
        // The non-cancelable alert closes only through "Add Point", which is handled by
        // AddPointDialogListener.
        builder.create().show();

        FirebaseDatabase firebaseDatabase=FirebaseDatabase.getInstance();
        DatabaseReference databaseReference=firebaseDatabase.getReference();
        // This single read starts as soon as the dialog is shown, without waiting for the button.
        // VideoRewardCountListener receives the activity and the root reference.
        databaseReference.addListenerForSingleValueEvent(new VideoRewardCountListener(activity,databaseReference));
    }
}
