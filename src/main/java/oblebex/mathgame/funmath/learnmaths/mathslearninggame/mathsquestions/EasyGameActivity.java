/*
 * Runs a timed arithmetic quiz screen. Each round builds two random operands and an operator,
 * computes the expected answer, spreads it among four shuffled choices and starts a countdown.
 * Tapping a choice, skipping, or letting the countdown end opens a modal dialog that changes a
 * coin balance. That balance is held in my_coins and saved through HelperClass under "my_coins".
 * The win, lose and time-out continue buttons and the delayed skip step all call next_Click_Func
 * again, which starts a round only while the balance is above 4 and otherwise offers a rewarded
 * video worth 50 coins.
 */
package oblebex.mathgame.funmath.learnmaths.mathslearninggame.mathsquestions;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import oblebex.mathgame.funmath.learnmaths.mathslearninggame.mathsquestions.MyClasses.HelperClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Registered in onCreate as the rewarded-video listener, so the callbacks near the end of the
 * class drive the 50-coin reward.
 */
public class EasyGameActivity extends AppCompatActivity implements RewardedVideoAdListener {

    TextView number_one, number_two, tv_my_coins, countDownTime, txt_optionOne, txt_optionTwo, txt_optionThree, txt_optionFour;
    ImageView img_symbol, img_back, img_togle, rotate_next, light_rotate, top_coin_target, timer_icon;
    Animation shake, inout, inoutanim, rotate, rotate_Image, animTogether;
    LinearLayout win_question;
    MediaPlayer claim_coins, you_win, you_lose;
    RelativeLayout optionone, optiontwo, optionthree, optionfour, nesxtClick;
    /**
     * Answer is the expected result of the current question and is compared with the tapped box's
     * number. puaseSecond is the countdown length for the next round; it is reset from
     * puaseSecond1, the intent's "time" value, at each round. button01pos is 0 while sound is on
     * and 1 while muted.
     */
    int Answer, my_coins, puaseSecond, puaseSecond1, button01pos = 0;
    /** True from a watched video until its coins are claimed. */
    boolean rewardClaimPending;
    /**
     * Bounds for the random operands in next_Click_Func; see the worked range there.
     */
    int max;
    int min;
    /**
     * Holds only the latest countdown. next_Click_Func cancels it before reverseTimer creates a
     * replacement, so two timers never run at once.
     */
    CountDownTimer yourCountDownTimer;
    HelperClass helperClass;
    /**
     * Four separate sets are loaded from the same flip animation, one per option box, because an
     * AnimatorSet holds a single target and all four boxes flip together each round.
     */
    AnimatorSet set1, set2, set3, set4;
    Vibrator vibe;
    /**
     * Runs the delayed skip step; onDestroy removes whatever it still holds.
     */
    Handler handler;
    InterstitialAd mInterstitialAd;
    /**
     * Factor finder used to build division questions.
     */
    Solution solution;
    private AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_game);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        animTogether = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.togather_anim);
        set1 = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.anim.flipping);
        set2 = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.anim.flipping);
        set3 = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.anim.flipping);
        set4 = (AnimatorSet) AnimatorInflater.loadAnimator(getApplicationContext(), R.anim.flipping);
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //.............. Rewarded Ad ......................
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        //.............. Interstitial  ......................
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            // An interstitial is shown once, so a fresh one is requested as soon as the current
            // one closes.
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }
        });
        Intent intent = getIntent();

        // Round settings come from the launching intent; the operand bounds default to 5 and 10
        // and the time per question to 10 seconds. "time" is read twice so puaseSecond can change
        // during a round while puaseSecond1 keeps the value to restore.
        min = intent.getIntExtra("min", 5);
        max = intent.getIntExtra("max", 10);
        puaseSecond = intent.getIntExtra("time", 10);
        puaseSecond1 = intent.getIntExtra("time", 10);
        helperClass = new HelperClass(getApplicationContext());
        solution = new Solution();
        txt_optionFour = findViewById(R.id.txt_optionFour);
        txt_optionThree = findViewById(R.id.txt_optionThree);
        txt_optionTwo = findViewById(R.id.txt_optionTwo);
        txt_optionOne = findViewById(R.id.txt_optionOne);

        number_one = findViewById(R.id.number_one);
        number_two = findViewById(R.id.number_two);
        tv_my_coins = findViewById(R.id.my_coins);
        countDownTime = findViewById(R.id.countDownTime);
        img_symbol = findViewById(R.id.img_symbol);
        img_back = findViewById(R.id.backbtn);
        rotate_next = findViewById(R.id.rotate_next);
        light_rotate = findViewById(R.id.light_rotate);
        win_question = findViewById(R.id.win_question);
        top_coin_target = findViewById(R.id.top_coin_target);
        img_togle = findViewById(R.id.img_togle);
        timer_icon = findViewById(R.id.timer_icon);
        nesxtClick = findViewById(R.id.nesxtClick);
        //inoutanim
        inoutanim = AnimationUtils.loadAnimation(this, R.anim.inoutanim);
        top_coin_target.startAnimation(inoutanim);
        timer_icon.startAnimation(inoutanim);
        //rotate
        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        light_rotate.startAnimation(rotate);
        //Vibration
        vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // media player
        you_win = MediaPlayer.create(getApplicationContext(), R.raw.you_win);
        you_lose = MediaPlayer.create(getApplicationContext(), R.raw.you_lose);
        claim_coins = MediaPlayer.create(getApplicationContext(), R.raw.claim_coins);
        optionone = findViewById(R.id.optionone);
        optiontwo = findViewById(R.id.optiontwo);
        optionthree = findViewById(R.id.optionthree);
        optionfour = findViewById(R.id.optionfour);

        // The balance is read back from preferences so coins from earlier sessions carry over;
        // parseInt throws NumberFormatException if the stored text is not an integer.
        my_coins = Integer.parseInt(String.valueOf(helperClass.GetSharedPrefrence("my_coins")));
        tv_my_coins.setText(String.valueOf(my_coins));

        rotate_Image = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotate_next.startAnimation(rotate_Image);
        loadRewardedVideoAd();
        // No question is built here: the OK button of StartDialog calls next_Click_Func, so no
        // countdown runs until the player confirms.
        StartDialog();
        handler = new Handler();
    }

    /**
     * Parses the box's number and compares it with Answer; a match opens the win dialog, anything
     * else vibrates for 100 ms and opens the lose dialog. The other three option handlers do the
     * same for their own box.
     */
    public void Option_One(View v) {
        Animation Anim_clk = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        optionone.startAnimation(Anim_clk);
        if (Integer.parseInt(txt_optionOne.getText().toString()) == Answer) {
            Win_Dialog();
            you_win.start();
        } else {
            vibe.vibrate(100);
            Lose_Dialog();
            you_lose.start();
        }
    }

    public void Option_Two(View v) {
        Animation Anim_clk = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        optiontwo.startAnimation(Anim_clk);
        if (Integer.parseInt(txt_optionTwo.getText().toString()) == Answer) {
            Win_Dialog();
            you_win.start();
        } else {
            vibe.vibrate(100);
            you_lose.start();
            Lose_Dialog();
        }
    }

    public void Option_Three(View v) {
        Animation Anim_clk = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        optionthree.startAnimation(Anim_clk);
        if (Integer.parseInt(txt_optionThree.getText().toString()) == Answer) {
            Win_Dialog();
            you_win.start();
        } else {
            vibe.vibrate(100);
            Lose_Dialog();
            you_lose.start();
        }
    }

    public void Option_Four(View v) {
        Animation Anim_clk = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        optionfour.startAnimation(Anim_clk);
        if (Integer.parseInt(txt_optionFour.getText().toString()) == Answer) {
            Win_Dialog();
            you_win.start();
        } else {
            vibe.vibrate(100);
            Lose_Dialog();
            you_lose.start();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A countdown or skip left running would time out on this screen once it is gone.
        if (yourCountDownTimer != null) {
            yourCountDownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        // The players are released only after the timer and handler can no longer reach them,
        // since a released MediaPlayer can't be started again.
        you_win.release();
        you_lose.release();
        claim_coins.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Returning to the screen with fewer than 5 coins closes it, matching the "more than 4"
        // requirement in next_Click_Func, unless a watched video's coins wait to be claimed.
        if (my_coins < 5 && !rewardClaimPending) {
            finish();
        }
        super.onResume();
    }

    public void Skip_DialogFunc() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.skip_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        // The cost is fixed when the dialog opens and applied after 1500 ms. Next_Click gets here
        // only with more than 2 coins, so the result is at least 1. With 7 coins the balance
        // becomes 5 and a new question follows; with 6 it becomes 4 and next_Click_Func opens the
        // reward dialog instead.
        final int newCoins = my_coins - 2;
        // The skipped question's countdown stops here, so it can't time out during the delay.
        if (yourCountDownTimer != null) {
            yourCountDownTimer.cancel();
        }
        this.handler.postDelayed(new Runnable() {
            public void run() {
                // The order is save, animate from the old value, then update my_coins before
                // next_Click_Func, which reads my_coins to decide whether another round is
                // allowed.
                helperClass.SetSharedPrefrence("my_coins", newCoins);
                animateTextView(my_coins, newCoins, tv_my_coins);
                my_coins = newCoins;
                next_Click_Func();
                dialog.dismiss();

            }
        }, 1500);
        dialog.show();

    }

    /**
     * Opening prompt shown once from onCreate; it can't be cancelled, so its OK button is the only
     * way into the first round.
     */
    public void StartDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.simple_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        LinearLayout ok_button = dialog.findViewById(R.id.ok_button);

        inout = AnimationUtils.loadAnimation(this, R.anim.inoutanim);
        ok_button.startAnimation(inout);
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                next_Click_Func();
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Shown when coins are too low to continue. Closing it ends the activity, and the video button
     * closes it even when no ad is loaded, leaving the game screen without a new question.
     */
    public void Start_RewardDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reward_start_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        final LinearLayout close_dialog = dialog.findViewById(R.id.close_dialog);
        final LinearLayout videoicon_dialog = dialog.findViewById(R.id.videoicon_dialog);
        RelativeLayout r_layout = dialog.findViewById(R.id.r_layout);

        inout = AnimationUtils.loadAnimation(this, R.anim.inoutanim);
        r_layout.startAnimation(inout);
        close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim_video = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                close_dialog.startAnimation(anim_video);
                dialog.dismiss();
                finish();
            }
        });
        videoicon_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation anim_video = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                videoicon_dialog.startAnimation(anim_video);
                // The dialog is dismissed in both branches; a shown video that completes leads to
                // onRewardedVideoCompleted, which opens Close_RewardDialog.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else {
                    Toast.makeText(EasyGameActivity.this, "Your video not Loaded try letter", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    public void Win_Dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.win_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        final ImageView continiue_win_dialog = dialog.findViewById(R.id.continiue_win_dialog);
        final ImageView home_win_dialog = dialog.findViewById(R.id.home_win_dialog);
        ImageView glow_Rotate_dialgwin = dialog.findViewById(R.id.glow_Rotate_dialgwin);
        ImageView coinc_dialgwin = dialog.findViewById(R.id.coinc_dialgwin);
        rotate_Image = AnimationUtils.loadAnimation(this, R.anim.rotate);
        glow_Rotate_dialgwin.startAnimation(rotate_Image);


        inout = AnimationUtils.loadAnimation(this, R.anim.inoutanim);
        coinc_dialgwin.startAnimation(inout);

        // Stopping the countdown keeps it from opening the time-out dialog over this one while the
        // player decides.
        if (yourCountDownTimer != null) {
            yourCountDownTimer.cancel();
        }
        continiue_win_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim_video = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                continiue_win_dialog.startAnimation(anim_video);
                // A right answer earns 5 coins, applied only when continuing; the home button
                // leaves the balance unchanged.
                int newCoins = my_coins + 5;
                helperClass.SetSharedPrefrence("my_coins", newCoins);
                animateTextView(my_coins, newCoins, tv_my_coins);
                my_coins = newCoins;
                next_Click_Func();
                dialog.dismiss();
            }
        });
        home_win_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim_video = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                home_win_dialog.startAnimation(anim_video);

                // The interstitial is shown only if it has already loaded, and the activity
                // finishes either way.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void Lose_Dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.lose_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        final ImageView continiue_win_dialog = dialog.findViewById(R.id.continiue_win_dialog);
        final ImageView home_win_dialog = dialog.findViewById(R.id.home_win_dialog);
        ImageView glow_Rotate_dialgwin = dialog.findViewById(R.id.glow_Rotate_dialgwin);
        ImageView coinc_dialgwin = dialog.findViewById(R.id.coinc_dialgwin);
        rotate_Image = AnimationUtils.loadAnimation(this, R.anim.rotate);
        glow_Rotate_dialgwin.startAnimation(rotate_Image);
        inout = AnimationUtils.loadAnimation(this, R.anim.inoutanim);
        coinc_dialgwin.startAnimation(inout);
        if (yourCountDownTimer != null) {
            yourCountDownTimer.cancel();
        }
        continiue_win_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim_video = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                continiue_win_dialog.startAnimation(anim_video);
                // Continuing after a wrong answer costs 5 coins. With 8 coins the balance drops to
                // 3, and next_Click_Func then opens the reward dialog instead of a question. The
                // home button charges nothing.
                int newCoins = my_coins - 5;
                helperClass.SetSharedPrefrence("my_coins", newCoins);
                animateTextView(my_coins, newCoins, tv_my_coins);
                my_coins = newCoins;
                next_Click_Func();
                dialog.dismiss();
            }
        });
        home_win_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim_video = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                home_win_dialog.startAnimation(anim_video);
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                finish();
                dialog.dismiss();


            }
        });

        dialog.show();
    }

    public void Next_Click(View v) {
        Animation Anim_clk = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        nesxtClick.startAnimation(Anim_clk);
        // Skipping needs more than 2 coins because it costs 2; with 2 or fewer the reward dialog
        // opens instead.
        if (my_coins > 2) {
            Skip_DialogFunc();
        } else {
            Start_RewardDialog();
        }

    }

    public void reverseTimer(int Seconds, final TextView tv) {

        // Runs one second longer than requested and ticks every second, so 10 gives 11000 ms. Each
        // tick shows the whole seconds left, modulo 60, as two digits and stores them in
        // puaseSecond; when the time runs out, the time-out dialog opens.
        yourCountDownTimer = new CountDownTimer(Seconds * 1000 + 1000, 1000) {


            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000) % 60;
                tv.setText(String.format("%02d", seconds));
                puaseSecond = seconds;

            }

            public void onFinish() {
                Time_OutdDialog();

            }
        }.start();
    }

    // Shuffles so that every element leaves its original position
    static void shuffleArray(int[] ar) {
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--) {
            // When the pick equals i, the i++ followed by the loop's i-- retries the same
            // position, so the swap partner always comes from 0..i-1. The result is one cycle
            // through all positions, so no element stays put in arrays longer than one. An array
            // of length 0 or 1 is left as it is.
            int index = rnd.nextInt(i + 1);

            if (i == index) {
                i++;
                continue;
            }
            // Simple swap
            int a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    // Shuffles so that every element leaves its original position
    static void shuffleStringArray(String[] ar) {
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--) {
            // Same retry rule as shuffleArray, applied to strings.
            int index = rnd.nextInt(i + 1);

            if (i == index) {
                i++;
                continue;
            }
            // Simple swap
            String a = ar[index];
            ar[index] = ar[i];
            ar[i] = a;
        }
    }

    public void next_Click_Func() {
        // A round needs at least 5 coins, the cost of a wrong answer; below that the reward dialog
        // is offered instead.
        if (my_coins > 4) {
            puaseSecond = puaseSecond1;
            // Paused and rewound, not stopped, so that each player can start again.
            if (you_win.isPlaying()) {
                you_win.pause();
                you_win.seekTo(0);
            }
            if (you_lose.isPlaying()) {
                you_lose.pause();
                you_lose.seekTo(0);
            }
            if (claim_coins.isPlaying()) {
                claim_coins.pause();
                claim_coins.seekTo(0);
            }
            if (my_coins > 4) {

                set1.setTarget(optionone);
                set1.start();

                set2.setTarget(optiontwo);
                set2.start();

                set3.setTarget(optionthree);
                set3.start();

                set4.setTarget(optionfour);
                set4.start();
                win_question.setVisibility(View.VISIBLE);
                if (yourCountDownTimer != null) {
                    yourCountDownTimer.cancel();
                }
                // puaseSecond was just reset to the intent's time, so each question gets the full
                // period again.
                reverseTimer(puaseSecond, countDownTime);

                Random random1 = new Random();
                // number1 falls in 0..max+1 and number2 in 2..min+3; with the defaults 10 and 5
                // that is 0..11 and 2..8. Raising number1 to number2+1 when it is smaller keeps
                // number1 >= number2 >= 2, so subtraction is never negative and allFactors never
                // receives 0 or 1.
                int number1 = random1.nextInt(max + 2);

                Random random = new Random();
                int number2 = random.nextInt(min + 2) + 2;

                if (number1 < number2) {

                    number1 = number2 + 1;
                }
                number_one.setText(String.valueOf(number1));
                number_two.setText(String.valueOf(number2));
                String S[] = {"", "-", "+", "x", "÷"};
                // Shuffling the array
                shuffleStringArray(S);
                String s = S[0];
                Log.d("wwwwww", "" + s);

                if (s.contains("+")) {
                    img_symbol.setImageResource(R.drawable.plus);
                    Answer = number1 + number2;
                }
                if (s.contains("-")) {
                    img_symbol.setImageResource(R.drawable.minus);
                    Answer = number1 - number2;

                }
                if (s.contains("x")) {
                    img_symbol.setImageResource(R.drawable.multiply);
                    Answer = number1 * number2;

                }
                if (s.contains("÷")) {
                    // For a prime number1 the factor list is only 1 and itself, so the question
                    // falls back to multiplication. Otherwise a shuffled factor other than 1
                    // becomes the divisor and replaces number_two, so the division is exact.
                    // Example: 12 gives [1,2,3,4,6,12]; if the shuffle puts 1 first and 6 second,
                    // the question shows 12 ÷ 6 with Answer 2.
                    ArrayList<Integer> factors = solution.allFactors(number1);
                    shuffleFectorArray(factors);
                    if (factors.size() == 2) {
                        img_symbol.setImageResource(R.drawable.multiply);
                        Answer = number1 * number2;

                    } else {
                        img_symbol.setImageResource(R.drawable.divide);
                        number_two.setText(String.valueOf(factors.get(0)));
                        int divisor = factors.get(0);

                        if (divisor == 1) {
                            divisor = factors.get(1);

                            number_two.setText(String.valueOf(factors.get(1)));

                        }
                        Answer = number1 / divisor;
                    }
                }

                // The right answer plus three fixed offsets, all distinct; with Answer 12 the
                // choices are 12, 17, 15 and 8, shuffled over the four boxes.
                int[] a = {Answer, Answer + 5, Answer + 3, Answer - 4};
                shuffleArray(a);
                txt_optionOne.setText(String.valueOf(a[0]));
                txt_optionTwo.setText(String.valueOf(a[1]));
                txt_optionThree.setText(String.valueOf(a[2]));
                txt_optionFour.setText(String.valueOf(a[3]));
            } else {
                if (my_coins < 0) {
                    helperClass.SetSharedPrefrence("my_coins", 0);
                }
                Toast.makeText(this, "You have insufficient coins to play game!", Toast.LENGTH_SHORT).show();
                if (yourCountDownTimer != null) {
                    yourCountDownTimer.cancel();
                }
                if (you_win.isPlaying()) {
                    you_win.stop();
                }
                if (you_lose.isPlaying()) {
                    you_lose.stop();
                }
                finish();
            }
        } else {
            Start_RewardDialog();
        }
    }

    public void back_button(View v) {

        Animation Anim_clk = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        img_back.startAnimation(Anim_clk);
        // Leaves the screen like the back key does, but without stopping the sound players.
        if (yourCountDownTimer != null) {
            yourCountDownTimer.cancel();
        }

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        finish();
    }

    public void animateTextView(int initialValue, int finalValue, final TextView textview) {

        ValueAnimator valueAnimator;
        // Counts the shown number from the old to the new balance over one second; this only
        // changes the view, so callers update my_coins themselves.
        valueAnimator = ValueAnimator.ofInt(initialValue, finalValue);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                textview.setText(valueAnimator.getAnimatedValue().toString());
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onBackPressed() {

        if (yourCountDownTimer != null) {
            yourCountDownTimer.cancel();
        }
        if (you_win.isPlaying()) {
            you_win.stop();
        }
        if (you_lose.isPlaying()) {
            you_lose.stop();
        }
        if (claim_coins.isPlaying()) {
            claim_coins.stop();
        }

        // super.onBackPressed() finishes the activity after the interstitial has been asked to
        // show.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Log.d("TAG", "The interstitial wasn't loaded yet.");
        }
        super.onBackPressed();
    }

    public void toggle_button(View view) {
        Animation Anim_clk = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
        img_togle.startAnimation(Anim_clk);
        // With 0, sound is on: tapping sets all three players to volume 0 and shows the unmute
        // icon. With 1, full volume is restored.
        if (button01pos == 0) { // mute
            img_togle.setImageResource(R.drawable.icon_unmute);
            you_win.setVolume(0, 0);
            you_lose.setVolume(0, 0);
            claim_coins.setVolume(0, 0);
            button01pos = 1;

        } else if (button01pos == 1) { // unmute
            img_togle.setImageResource(R.drawable.icon_mute);
            you_win.setVolume(1, 1);
            you_lose.setVolume(1, 1);
            claim_coins.setVolume(1, 1);
            button01pos = 0;

        }
    }

    public static void shuffleFectorArray(ArrayList<Integer> a) {

        int n = a.size();
        Random random = new Random();
        random.nextInt();
        for (int i = 0; i < n; i++) {
            // Forward Fisher-Yates shuffle: position i swaps with a random position from i to n-1.
            // Unlike shuffleArray, an element may stay where it is.
            int change = i + random.nextInt(n - i);
            swap(a, i, change);
        }
    }

    private static void swap(ArrayList<Integer> a, int i, int change) {
        int helper = a.get(i);
        a.set(i, a.get(change));
        a.set(change, helper);
    }

    @Override
    public void onRewarded(RewardItem reward) {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // A failed load immediately requests another ad, so a later tap on the video button may
        // find one ready.
        loadRewardedVideoAd();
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
    public void onRewardedVideoCompleted() {

        // Coins are granted by opening the claim dialog when the video completes rather than in
        // onRewarded, and a new video is requested for next time.
        Close_RewardDialog();
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd(getResources().getString(R.string.ad_Rewaded_id),
                new AdRequest.Builder().build());
    }

    public void Close_RewardDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.reward_close_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        final ImageView glow_Rotate_dialgwin = dialog.findViewById(R.id.rotate_glow_dialog);
        ImageView coinc_dialogreward = dialog.findViewById(R.id.coine_reward_dialog);
        final ImageView claim_code = dialog.findViewById(R.id.claim);
        Animation inout = AnimationUtils.loadAnimation(this, R.anim.inoutanim);
        coinc_dialogreward.startAnimation(inout);
        Animation rotate_Image = AnimationUtils.loadAnimation(this, R.anim.rotate);
        glow_Rotate_dialgwin.startAnimation(rotate_Image);

        claim_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Animation Anim_clk = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                claim_code.startAnimation(Anim_clk);
                // The balance is reread from preferences before 50 is added, so the reward builds
                // on the stored value; 3 coins become 53. No new question starts here.
                my_coins = Integer.parseInt(String.valueOf(helperClass.GetSharedPrefrence("my_coins")));
                final int newCoins = my_coins + 50;
                animateTextView(my_coins, newCoins, tv_my_coins);
                my_coins = newCoins;
                helperClass.SetSharedPrefrence("my_coins", my_coins);
                claim_coins.start();
                rewardClaimPending = false;
                dialog.dismiss();
            }
        });
        // Set before the dialog shows, so onResume keeps the screen open until the claim button
        // clears it.
        rewardClaimPending = true;
        dialog.show();

    }

    public void Time_OutdDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.time_out_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        final ImageView glow_Rotate_dialgwin = dialog.findViewById(R.id.rotate_glow_dialog);
        ImageView coinc_dialogreward = dialog.findViewById(R.id.coine_reward_dialog);
        ImageView ten = dialog.findViewById(R.id.ten);
        final ImageView homeee = dialog.findViewById(R.id.home);
        final ImageView claim_code = dialog.findViewById(R.id.claim);
        Animation inout = AnimationUtils.loadAnimation(this, R.anim.inoutanim);
        coinc_dialogreward.startAnimation(inout);
        ten.startAnimation(inout);
        Animation rotate_Image = AnimationUtils.loadAnimation(this, R.anim.rotate);
        glow_Rotate_dialgwin.startAnimation(rotate_Image);
        // The timer has already finished, so nothing needs cancelling; a time-out plays the lose
        // sound and vibrates for 200 ms.
        vibe.vibrate(200);
        you_lose.start();
        homeee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Either button costs 10 coins. Home saves the new balance and leaves. Continue
                // saves it and calls next_Click_Func, which opens the reward dialog instead of a
                // round when, for example, 12 coins drop to 2.
                final int newCoins = my_coins - 10;
                Animation Anim_clk = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                homeee.startAnimation(Anim_clk);
                countDownTime.setText("00");
                helperClass.SetSharedPrefrence("my_coins", newCoins);
                my_coins = newCoins;
                animateTextView(my_coins, newCoins, tv_my_coins);

                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                finish();
                dialog.dismiss();

            }
        });
        claim_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final int newCoins = my_coins - 10;
                Animation Anim_clk = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                claim_code.startAnimation(Anim_clk);
                countDownTime.setText("00");
                helperClass.SetSharedPrefrence("my_coins", newCoins);
                animateTextView(my_coins, newCoins, tv_my_coins);
                my_coins = newCoins;
                next_Click_Func();
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    public class Solution {

        public ArrayList<Integer> allFactors(int n) {
            int c;
            // Trial division up to floor(sqrt(n)) finds each factor pair c and n/c, and the c !=
            // other check adds a square root once: 12 gives [1,2,3,4,6,12] and 9 gives [1,3,9].
            // After sorting, index 0 holds 1 for any n >= 1, while n = 0 returns an empty list.
            int square = (int) Math.sqrt(n);
            ArrayList<Integer> list = new ArrayList<>();
            for (c = 1; c <= square; ++c) {
                if (n % c == 0) {
                    list.add(c);
                    int other = n / c;
                    if (c != other) {
                        list.add(other);
                    }
                }
            }
            Collections.sort(list);
            return list;
        }
    }
}
