/*
 * Runs the start screen of a maths game. It shows the player's stored coin count, starts the game
 * screen at one of three difficulty levels, and lets players earn coins by watching a rewarded
 * video ad. Coins are kept through HelperClass under the key "my_coins", and onResume and the
 * claim handler read them into the my_coins field that the difficulty buttons check. A level press
 * with fewer than five coins, or the reward button, opens the offer dialog. A completed video
 * opens the claim dialog, which adds 50 coins, animates the counter and saves the total. After a
 * close, a completion or a failed load, the ad is requested again.
 */
package oblebex.mathgame.funmath.learnmaths.mathslearninggame.mathsquestions;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import oblebex.mathgame.funmath.learnmaths.mathslearninggame.mathsquestions.MyClasses.HelperClass;

/**
 * Acts as its own rewarded video listener, so the ad callbacks below drive the reward flow.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {
    Button easy,medium,hard;
    TextView my_coinss;
    ImageView top_coin_target,glow_Rotate,video_icon;
    Animation rotate_Image,inout,shake;
    private RewardedVideoAd mRewardedVideoAd;
    private AdView mAdView;
    /**
     * my_coins mirrors the stored coin count between reads and gates the difficulty buttons;
     * new_coins holds the target of the latest count-up.
     */
    int new_coins,my_coins;
    HelperClass helperClass;
    /**
     * One player, created in onCreate and released in onDestroy, shared by the claim handler,
     * which plays it, and the level buttons, which rewind it.
     */
    MediaPlayer claim_coins;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        easy=findViewById(R.id.easy);
        medium=findViewById(R.id.medium);
        hard=findViewById(R.id.hard);
        my_coinss=findViewById(R.id.my_coinss);
        video_icon=findViewById(R.id.video_icon);
        top_coin_target=findViewById(R.id.top_coin_target);
        glow_Rotate=findViewById(R.id.glow_Rotate);

        rotate_Image= AnimationUtils.loadAnimation(this,R.anim.rotate);
        glow_Rotate.startAnimation(rotate_Image);
        inout= AnimationUtils.loadAnimation(this,R.anim.inoutanim);
        top_coin_target.startAnimation(inout);
        video_icon.startAnimation(inout);
        claim_coins=MediaPlayer.create(getApplicationContext(),R.raw.claim_coins);
        // Must exist before onResume or the claim handler read the coin store.
        helperClass=new HelperClass(this);
        shake=AnimationUtils.loadAnimation(this,R.anim.shake);
        hard.startAnimation(shake);
        easy.startAnimation(shake);
        medium.startAnimation(shake);
        // The listener body is empty, so the banner and rewarded requests below are sent without
        // waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView=findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Rewarded Video Ad
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        // First rewarded request; later ones come from the close, completion and failure
        // callbacks.
        loadRewardedVideoAd();

    }






    /**
     * Offer dialog. The video button shows the ad only if one has finished loading, otherwise it
     * opens noAdDialog.
     */
    public void Start_RewardDialog(){
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reward_start_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout close_dialog=dialog.findViewById(R.id.close_dialog);
        LinearLayout videoicon_dialog=dialog.findViewById(R.id.videoicon_dialog);

        RelativeLayout r_layout=dialog.findViewById(R.id.r_layout);
        // Overwrites the shared inout field with a fresh animation for the dialog box.
        inout= AnimationUtils.loadAnimation(this,R.anim.inoutanim);
        r_layout.startAnimation(inout);

        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        videoicon_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();

                }else {
                  noAdDialog();
                }

                // Dismissed in both branches, so the offer never stays behind the ad or the no-ad
                // notice.
                dialog.dismiss();
            }
        });
        dialog.show();
    }



    /**
     * Opened only from onRewardedVideoCompleted, so coins follow a full view of the video.
     */
    public void Close_RewardDialog(){
        final Dialog close_dialog=new Dialog(this);
        close_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        close_dialog.setContentView(R.layout.reward_close_dialog);
        close_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps cannot close it, so the claim button is the only way out
        // and the 50 coins are always added before it goes.
        close_dialog.setCancelable(false);

        ImageView rotate_glow_dialog=close_dialog.findViewById(R.id.rotate_glow_dialog);
        ImageView coine_reward_dialog=close_dialog.findViewById(R.id.coine_reward_dialog);
        ImageView claim=close_dialog.findViewById(R.id.claim);
        Animation inout_dialog= AnimationUtils.loadAnimation(this,R.anim.inoutanim);
        coine_reward_dialog.startAnimation(inout_dialog);
        Animation rotate_dialog= AnimationUtils.loadAnimation(this,R.anim.rotate);
        rotate_glow_dialog.startAnimation(rotate_dialog);

        claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored count rather than the field, so the 50 is added to the
                // persisted value. For example, stored 20 gives new_coins 70; the label counts
                // from 20 to 70 over one second, and 70 is saved.
                my_coins= Integer.parseInt(String.valueOf(helperClass.GetSharedPrefrence("my_coins")));
                new_coins=my_coins+50;
                animateTextView(my_coins,new_coins,my_coinss);
                // The animator's update listener reads this field, not the animated value, when
                // deciding whether to show 00.
                my_coins=new_coins;
                helperClass.SetSharedPrefrence("my_coins",my_coins);
                claim_coins.start();
                close_dialog.dismiss();
            }
        });
        close_dialog.show();
    }




    /**
     * Needs at least five coins (my_coins > 4), and no coins are taken here. Easy sends min 5, max
     * 5 and time 10 to EasyGameActivity, which all three levels open with different extras.
     */
    public void Easy_Click(View view) {
        if (my_coins > 4) {
            if (claim_coins.isPlaying()) {
                // Paused and rewound, not stopped, so that the next claim can play it again.
                claim_coins.pause();
                claim_coins.seekTo(0);
            }

            Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
            easy.startAnimation(fadein);
            Intent intent = new Intent(this, EasyGameActivity.class);
            intent.putExtra("min", 5);
            intent.putExtra("max", 5);
            intent.putExtra("time", 10);
            startActivity(intent);
        } else {
            Start_RewardDialog();

        }
    }

    /**
     * Same gate and steps as Easy_Click, with min 10, max 10 and time 7.
     */
    public void Medium_Click(View view) {
        if (my_coins > 4) {

        if (claim_coins.isPlaying()) {
            claim_coins.pause();
            claim_coins.seekTo(0);
        }

            Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
            medium.startAnimation(fadein);
            Intent intent = new Intent(this, EasyGameActivity.class);
            intent.putExtra("min", 10);
            intent.putExtra("max", 10);
            intent.putExtra("time", 7);
            startActivity(intent);
        } else {
            Start_RewardDialog();

        }
    }

    /**
     * Same gate and steps as Easy_Click, with min 15, max 15 and time 5.
     */
    public void Hard_Click(View view) {
        if (my_coins > 4) {


        if (claim_coins.isPlaying()) {
            claim_coins.pause();
            claim_coins.seekTo(0);
        }

            Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
            hard.startAnimation(fadein);
            Intent intent = new Intent(this, EasyGameActivity.class);
            intent.putExtra("min", 15);
            intent.putExtra("max", 15);
            intent.putExtra("time", 5);
            startActivity(intent);
        } else {
            Start_RewardDialog();

        }
    }

    /**
     * Counts the label from initialValue to finalValue over 1000 ms, writing each animated int as
     * text.
     */
    public void animateTextView(int initialValue, int finalValue, final TextView textview) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(1000);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                textview.setText(valueAnimator.getAnimatedValue().toString());

                // While my_coins is below one, each frame's number is replaced with 00, so a zero
                // or negative balance always shows as 00.
                if (my_coins < 1) {
                    my_coinss.setText("00");
                    Log.d("TAGfff", "The interstitial wasn't loaded yetplus coins " + my_coins);

                }
            }
        });
        valueAnimator.start();
    }


    @Override
    protected void onResume() {
        // parseInt throws NumberFormatException unless the stored value prints as a decimal
        // integer.
        my_coins= Integer.parseInt(String.valueOf(helperClass.GetSharedPrefrence("my_coins")));
        my_coinss.setText(String.valueOf(my_coins));
        // Reloaded and restarted each time the screen returns, so the buttons shake again after
        // the game screen closes.
        shake=AnimationUtils.loadAnimation(this,R.anim.shake);
        hard.startAnimation(shake);
        easy.startAnimation(shake);
        medium.startAnimation(shake);
        // Second read of the same key, so new_coins equals my_coins and the count-up below only
        // redraws the current value for one second, showing 00 when it is below one.
        new_coins= Integer.parseInt(String.valueOf(helperClass.GetSharedPrefrence("my_coins")));
        my_coins=new_coins;
        Log.d("TAGfff", "The interstitial wasn't loaded yetplus coins oparc  " +my_coins);
        animateTextView(my_coins,new_coins,my_coinss);
        // The app has one rewarded video, which the game screen takes over while it is open.
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        super.onResume();
    }


    /**
     * Uses the ad unit id from the string resource; the callbacks below report the result.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_Rewaded_id),
                new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Requests a new ad so one can be ready for the next offer.
        loadRewardedVideoAd();
    }

    /**
     * Empty: the coins come from onRewardedVideoCompleted instead.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Requests again straight away, with no delay or retry limit.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoCompleted() {
        // Opens the claim dialog, then asks for the next ad.
        Close_RewardDialog();
        loadRewardedVideoAd();
    }

    @Override
    protected void onDestroy() {
        // Frees the shared player; the click handlers and the claim handler must not use it after
        // this.
        claim_coins.release();
        super.onDestroy();
    }

    public void GetRewardClick(View view) {
        // Reward button handler; opens the same offer dialog as a level press with too few coins.
        Start_RewardDialog();
    }



    /**
     * Shown when the video button is pressed before an ad has loaded; no buttons in it are wired
     * here.
     */
    public void noAdDialog(){
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.no_ad_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }
}
