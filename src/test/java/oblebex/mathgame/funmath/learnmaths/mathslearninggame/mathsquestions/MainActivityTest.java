/*
 * Checks the home screen under Robolectric: the balance it shows from the store, the intents the
 * three level buttons fire, the coin threshold for starting a level, and the rewarded-video flow
 * that adds 50 coins. Balances are written to the store before the activity is set up. Timed work
 * and ad loads posted to the main thread run only when waitFor idles the main looper. Dialog steps
 * act on whichever dialog ShadowDialog recorded last. The last test also opens the game screen
 * from the fired intent, showing that both screens share one rewarded video object.
 */
package oblebex.mathgame.funmath.learnmaths.mathslearninggame.mathsquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import oblebex.mathgame.funmath.learnmaths.mathslearninggame.mathsquestions.MyClasses.HelperClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Uses the same store class the screens read, so balances written here are what the activity
     * loads.
     */
    private final HelperClass store = new HelperClass(RuntimeEnvironment.getApplication());

    @Before
    public void tellHostTheMedia() {
        // Robolectric's MediaPlayer plays only media it is told of; a real device reads res/raw.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String balance(MainActivity activity) {
        // Reads the view with the id my_coinss, which holds the home screen's balance.
        return ((TextView) activity.findViewById(R.id.my_coinss)).getText().toString();
    }

    @Test
    public void startShowsStoredBalance() {
        store.SetSharedPrefrence("my_coins", 12);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("12", balance(activity));
    }

    @Test
    public void levelButtonsStartTheGameWithTheirExtras() {
        store.SetSharedPrefrence("my_coins", 20);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int[] buttons = {R.id.easy, R.id.medium, R.id.hard};
        // Rows are easy, medium and hard; columns are min, max and time. The -1 defaults below
        // make a missing extra fail.
        int[][] minMaxTime = {{5, 5, 10}, {10, 10, 7}, {15, 15, 5}};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass gets the one its
            // own click fired.
            Intent game = shadowOf(activity).getNextStartedActivity();
            assertEquals(EasyGameActivity.class.getName(), game.getComponent().getClassName());
            assertEquals(minMaxTime[i][0], game.getIntExtra("min", -1));
            assertEquals(minMaxTime[i][1], game.getIntExtra("max", -1));
            assertEquals(minMaxTime[i][2], game.getIntExtra("time", -1));
        }
    }

    @Test
    public void levelNeedsMoreThanFourCoins() {
        store.SetSharedPrefrence("my_coins", 5);
        MainActivity five = Robolectric.setupActivity(MainActivity.class);
        five.findViewById(R.id.hard).performClick();
        assertNotNull(shadowOf(five).getNextStartedActivity());

        store.SetSharedPrefrence("my_coins", 4);
        MainActivity four = Robolectric.setupActivity(MainActivity.class);
        four.findViewById(R.id.hard).performClick();
        assertNull(shadowOf(four).getNextStartedActivity());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.videoicon_dialog));
    }

    @Test
    public void unwrittenBalanceReadsZero() {
        // With no balance written, the store reads 0.
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The home screen writes a balance below 1 as "00".
        assertEquals("00", balance(activity));
    }

    @Test
    public void watchedVideoAddsFiftyCoins() {
        store.SetSharedPrefrence("my_coins", 3);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A device's player won't start again once stopped; Robolectric's must be told to act so.
        shadowOf(activity.claim_coins).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        // Lets the posted rewarded-video load finish, so the video counts as loaded when it is
        // tapped.
        waitFor(100);
        activity.findViewById(R.id.video_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.videoicon_dialog).performClick();
        // The video plays through at once, so the claim dialog is already the latest.
        ShadowDialog.getLatestDialog().findViewById(R.id.claim).performClick();
        waitFor(1000);
        // 3 + 50 = 53.
        assertEquals("53", balance(activity));
        assertEquals(53, store.GetSharedPrefrence("my_coins"));

        // A level tapped while the claim sound plays cuts it short; the next claim sounds again.
        activity.findViewById(R.id.easy).performClick();
        activity.findViewById(R.id.video_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.videoicon_dialog).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.claim).performClick();
        assertTrue(activity.claim_coins.isPlaying());
    }

    @Test
    public void rewardDialogClosesAndRightAfterAVideoOffersNoAd() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.video_icon).performClick();
        Dialog reward = ShadowDialog.getLatestDialog();
        reward.findViewById(R.id.close_dialog).performClick();
        assertFalse(reward.isShowing());

        // The first pass plays the video, which clears its loaded flag and posts a new load. The
        // second pass comes before any waitFor, so nothing is loaded.
        for (int tap = 0; tap < 2; tap++) {
            // The second tap comes before the next video's load is answered.
            activity.findViewById(R.id.video_icon).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.videoicon_dialog).performClick();
        }
        Dialog noAd = ShadowDialog.getLatestDialog();
        assertTrue(noAd.isShowing());
        // The dialog shown when nothing is loaded has neither the video button nor the claim
        // button.
        assertNull(noAd.findViewById(R.id.videoicon_dialog));
        assertNull(noAd.findViewById(R.id.claim));
    }

    @Test
    public void returningShowsBalanceStoredThenAndVideoRewardsHere() {
        store.SetSharedPrefrence("my_coins", 20);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.easy).performClick();
        // Pauses and stops the home screen, as happens when the game covers it.
        home.pause().stop();
        Intent game = shadowOf(home.get()).getNextStartedActivity();
        Robolectric.buildActivity(EasyGameActivity.class, game).setup().get().onBackPressed();
        // Changes the stored balance while home is stopped, to show that home reads it again on
        // return.
        store.SetSharedPrefrence("my_coins", 25);
        // Restart, start and resume is the order Android uses when an activity comes back to the
        // front.
        home.restart().start().resume();
        waitFor(1000);
        assertEquals("25", balance(home.get()));

        // The app has one rewarded video, which the game screen took over while it was open.
        home.get().findViewById(R.id.video_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.videoicon_dialog).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.claim).performClick();
        waitFor(1000);
        // 25 + 50 = 75.
        assertEquals("75", balance(home.get()));
    }
}
