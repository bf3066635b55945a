/*
 * Drives the Easy level of the game screen under Robolectric, from the home screen's Easy tap
 * through right and wrong answers, time-outs, skips, the low-balance video offer, the sound toggle
 * and leaving. Each test starts with play, which writes a balance to the store, takes the intent
 * the home screen fires, builds the game from it and presses OK on its first dialog. Later steps
 * tap buttons in whichever dialog ShadowDialog recorded last. Time moves only when waitFor idles
 * the main looper, so countdowns, delayed skips and ad loads posted to the main thread run at
 * points the tests choose. Balances are checked both on screen and in the store.
 */
package oblebex.mathgame.funmath.learnmaths.mathslearninggame.mathsquestions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.IntStream;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EasyGameActivityTest {

    /**
     * OPTIONS and OPTION_TEXTS are parallel: index i of one is a clickable option and index i of
     * the other holds its number, and tapOption relies on that pairing.
     */
    private static final int[] OPTIONS = {R.id.optionone, R.id.optiontwo, R.id.optionthree, R.id.optionfour};
    private static final int[] OPTION_TEXTS = {R.id.txt_optionOne, R.id.txt_optionTwo, R.id.txt_optionThree, R.id.txt_optionFour};

    /**
     * Writes and reads balances through the same store class the screens use, so a balance set
     * here is what the activities load.
     */
    private final HelperClass store = new HelperClass(RuntimeEnvironment.getApplication());

    @Before
    public void tellHostTheMedia() {
        // Robolectric's MediaPlayer plays only media it is told of; a real device reads res/raw.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Taps Easy on the home screen with this balance, opens the game it asks for and presses OK. */
    private ActivityController<EasyGameActivity> play(int coins) {
        // The balance must be stored before MainActivity is set up, because the home screen reads
        // it when it starts.
        store.SetSharedPrefrence("my_coins", coins);
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.easy).performClick();
        // Under Robolectric the click only records the intent, so the game is built from it here,
        // keeping the level extras the home screen put in.
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<EasyGameActivity> game = Robolectric.buildActivity(EasyGameActivity.class, intent).setup();
        for (MediaPlayer player : Arrays.asList(game.get().you_win, game.get().you_lose, game.get().claim_coins)) {
            // A device's player won't start again once stopped; Robolectric's must be told to act so.
            shadowOf(player).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        }
        // Pressing OK on the first dialog is what brings up the first question that
        // okBuildsTheFirstQuestion inspects.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        waitFor(1);
        return game;
    }

    /**
     * idleFor moves the main looper's clock forward and runs each task due in that span in time
     * order; nothing timed runs between calls.
     */
    private static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(EasyGameActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /**
     * Acts on the latest dialog only, so any step that opens a new dialog changes what the next
     * tap hits.
     */
    private static void tap(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * Taps the first option whose number equals game.Answer when right is true, or differs from it
     * when false. If none matches, nothing is tapped. Because only one of the four is right, a
     * wrong one always exists.
     */
    private static void tapOption(EasyGameActivity game, boolean right) {
        for (int i = 0; i < OPTIONS.length; i++) {
            if ((Integer.parseInt(text(game, OPTION_TEXTS[i])) == game.Answer) == right) {
                game.findViewById(OPTIONS[i]).performClick();
                return;
            }
        }
    }

    /**
     * Symbols are compared by the resource id each drawable was created from.
     */
    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the length of the last vibration, or 0 when none was recorded.
     */
    private static long vibration(EasyGameActivity game) {
        return shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    /**
     * Waits a second before reading, so any timed update of the balance has run. The shown text
     * and the stored number must then both equal coins.
     */
    private void assertCoins(EasyGameActivity game, int coins) {
        waitFor(1000);
        assertEquals(String.valueOf(coins), text(game, R.id.my_coins));
        assertEquals(coins, store.GetSharedPrefrence("my_coins"));
    }

    /** After 5 s of the last question's 10, a new question's countdown shows more than 5 again. */
    private static void assertCountdownRestarted(EasyGameActivity game) {
        assertTrue(Integer.parseInt(text(game, R.id.countDownTime)) > 5);
    }

    @Test
    public void okBuildsTheFirstQuestion() {
        // A balance of 20 is enough to open the level.
        EasyGameActivity game = play(20).get();
        // These parses only check that both number fields hold integers; an exception fails the
        // test.
        Integer.parseInt(text(game, R.id.number_one));
        Integer.parseInt(text(game, R.id.number_two));
        int symbol = drawable(game.findViewById(R.id.img_symbol));
        assertTrue(Arrays.asList(R.drawable.plus, R.drawable.minus, R.drawable.multiply, R.drawable.divide).contains(symbol));
        // Exactly one of the four options may equal the answer.
        assertEquals(1, Arrays.stream(OPTION_TEXTS).filter(id -> Integer.parseInt(text(game, id)) == game.Answer).count());
        // The countdown starts at 10, matching the Easy level's time extra checked in
        // MainActivityTest.
        assertEquals("10", text(game, R.id.countDownTime));
    }

    @Test
    public void rightAnswerEarnsFiveAndGoesOn() {
        EasyGameActivity game = play(20).get();
        // Waiting half the countdown lets assertCountdownRestarted tell a fresh countdown from the
        // old one.
        waitFor(5000);
        tapOption(game, true);
        tap(R.id.continiue_win_dialog);
        // 20 + 5 = 25.
        assertCoins(game, 25);
        assertCountdownRestarted(game);

        tapOption(game, true);
        // The sound cut short by the last continue plays again.
        assertTrue(game.you_win.isPlaying());
        tap(R.id.home_win_dialog);
        assertTrue(game.isFinishing());
    }

    @Test
    public void wrongAnswerVibratesCostsFiveAndGoesOn() {
        EasyGameActivity game = play(20).get();
        tapOption(game, false);
        // A wrong answer vibrates for 100 ms; a time-out vibrates for 200.
        assertEquals(100, vibration(game));
        tap(R.id.continiue_win_dialog);
        // 20 - 5 = 15.
        assertCoins(game, 15);

        tapOption(game, false);
        assertTrue(game.you_lose.isPlaying());
        tap(R.id.home_win_dialog);
        assertTrue(game.isFinishing());
    }

    @Test
    public void timeOutCostsTen() {
        EasyGameActivity game = play(30).get();
        // 11 s passes the 10 s countdown. The time-out dialog is recognised by its ten view.
        waitFor(11000);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.ten));
        assertEquals(200, vibration(game));
        tap(R.id.claim);
        // 30 - 10 = 20, and claiming keeps the game open.
        assertCoins(game, 20);
        assertFalse(game.isFinishing());

        // The next question's countdown runs out too; home then leaves with 20 - 10 = 10.
        waitFor(10000);
        tap(R.id.home);
        assertCoins(game, 10);
        assertTrue(game.isFinishing());
    }

    @Test
    public void skipCostsTwoAfterADelay() {
        EasyGameActivity game = play(20).get();
        // The skip dialog stays up for 1500 ms. At 1499 ms nothing has been charged yet; at 1500
        // ms it closes and 20 - 2 = 18.
        waitFor(5000);
        game.findViewById(R.id.nesxtClick).performClick();
        Dialog skip = ShadowDialog.getLatestDialog();
        assertTrue(skip.isShowing());
        waitFor(1499);
        assertEquals(20, store.GetSharedPrefrence("my_coins"));
        waitFor(1);
        assertFalse(skip.isShowing());
        assertCoins(game, 18);
        assertCountdownRestarted(game);

        // A skip in the countdown's last second brings no time-out.
        for (int wait = 0; wait < 100 && !text(game, R.id.countDownTime).equals("00"); wait++) {
            waitFor(100);
        }
        game.findViewById(R.id.nesxtClick).performClick();
        waitFor(1500);
        // No vibration means neither a time-out nor a wrong answer happened; the balance is 18 - 2
        // = 16.
        assertEquals(0, vibration(game));
        assertCoins(game, 16);
    }

    @Test
    public void lowBalanceOffersTheVideoInsteadOfAQuestion() {
        // 7 - 5 leaves 2 coins after the wrong answer, so continuing offers the video instead of a
        // question.
        ActivityController<EasyGameActivity> controller = play(7);
        EasyGameActivity game = controller.get();
        tapOption(game, false);
        tap(R.id.continiue_win_dialog);
        // The rewarded video's show() runs its listener through the reward and the close at once,
        // so the claim dialog follows immediately.
        tap(R.id.videoicon_dialog);
        // On a phone the video plays over the game, which resumes when it closes.
        controller.pause().resume();
        assertFalse(game.isFinishing());
        tap(R.id.claim);
        // 2 + 50 = 52.
        assertCoins(game, 52);
    }

    @Test
    public void lowBalanceWithoutVideoToastsAndCloseLeaves() {
        EasyGameActivity game = play(7).get();
        tapOption(game, false);
        tap(R.id.continiue_win_dialog);
        tap(R.id.videoicon_dialog);
        // Right after a video, before the next one loads, Next at 2 coins offers the video again.
        Dialog claim = ShadowDialog.getLatestDialog();
        game.findViewById(R.id.nesxtClick).performClick();
        // A new dialog opened in place of the claim one.
        assertNotSame(claim, ShadowDialog.getLatestDialog());
        tap(R.id.videoicon_dialog);
        // show() cleared the loaded flag and any reload is only posted, so the video is not loaded
        // yet.
        assertEquals("Your video not Loaded try letter", ShadowToast.getTextOfLatestToast());

        game.findViewById(R.id.nesxtClick).performClick();
        // Closing the offer dialog leaves the game.
        tap(R.id.close_dialog);
        assertTrue(game.isFinishing());
    }

    @Test
    public void resumingWithFewerThanFiveCoinsLeaves() {
        ActivityController<EasyGameActivity> controller = play(7);
        tapOption(controller.get(), false);
        tap(R.id.continiue_win_dialog);
        // Coming back with 2 coins, below 5, finishes the game.
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void soundToggleMutesAndRestores() {
        EasyGameActivity game = play(20).get();
        ImageView toggle = game.findViewById(R.id.img_togle);
        // The first click mutes all three players and shows icon_unmute; the second click sets
        // volume 1 and shows icon_mute.
        for (int volume : new int[] {0, 1}) {
            toggle.performClick();
            assertEquals(volume == 0 ? R.drawable.icon_unmute : R.drawable.icon_mute,
                    drawable(toggle));
            for (ShadowMediaPlayer player : Arrays.asList(shadowOf(game.you_win), shadowOf(game.you_lose), shadowOf(game.claim_coins))) {
                // A delta of 0 demands exact volumes.
                assertEquals(volume, player.getLeftVolume(), 0);
                assertEquals(volume, player.getRightVolume(), 0);
            }
        }
    }

    @Test
    public void backButtonAndSystemBackLeave() {
        // Each pass uses a fresh game, leaving once by the on-screen button and once by system
        // back.
        for (boolean systemBack : new boolean[] {false, true}) {
            EasyGameActivity game = play(20).get();
            if (systemBack) {
                game.onBackPressed();
            } else {
                game.findViewById(R.id.backbtn).performClick();
            }
            // The stand-in's interstitial is no longer loaded once shown.
            assertFalse(game.mInterstitialAd.isLoaded());
            assertTrue(game.isFinishing());
            // After leaving, 11 s must bring no time-out dialog.
            waitFor(11000);
            assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.ten));
        }

        // A screen rebuilt on turning the phone leaves no countdown behind either.
        ActivityController<EasyGameActivity> turned = play(20).recreate();
        waitFor(11000);
        assertEquals(0, vibration(turned.get()));
    }

    @Test
    public void factorsOfANumber() {
        // Solution is an inner class, so it needs an EasyGameActivity instance; one made with new
        // has had no lifecycle call.
        EasyGameActivity.Solution solution = new EasyGameActivity().new Solution();
        // Factors come in ascending order, including 1 and the number itself: 13 gives two factors
        // and 1 gives one.
        assertEquals(Arrays.asList(1, 2, 3, 4, 6, 9, 12, 18, 36), solution.allFactors(36));
        assertEquals(Arrays.asList(1, 13), solution.allFactors(13));
        assertEquals(Arrays.asList(1), solution.allFactors(1));
    }

    @Test
    public void answerMatchesTheNumbersAndOperatorShown() {
        EasyGameActivity game = play(20).get();
        Set<Integer> seen = new HashSet<>();
        // Asking 200 questions makes it very likely that all four operators appear, which the
        // final check requires.
        for (int question = 0; question < 200; question++) {
            game.next_Click_Func();
            int a = Integer.parseInt(text(game, R.id.number_one));
            int b = Integer.parseInt(text(game, R.id.number_two));
            int symbol = drawable(game.findViewById(R.id.img_symbol));
            seen.add(symbol);
            if (symbol == R.drawable.plus) {
                assertEquals(a + b, game.Answer);
            } else if (symbol == R.drawable.minus) {
                assertEquals(a - b, game.Answer);
            } else if (symbol == R.drawable.multiply) {
                assertEquals(a * b, game.Answer);
            } else {
                // Division must be exact, with a divisor above 1.
                assertEquals(0, a % b);
                assertTrue(b > 1);
                assertEquals(a / b, game.Answer);
                // A prime first number is asked as a product instead.
                assertTrue(IntStream.range(2, a).anyMatch(d -> a % d == 0));
            }
        }
        assertEquals(4, seen.size());
    }

    @Test
    public void shufflesKeepTheSameElements() {
        int[] numbers = {7, 12, 10, 3};
        EasyGameActivity.shuffleArray(numbers);
        // Sorting after the shuffle checks only that the same elements remain, whatever their
        // order.
        Arrays.sort(numbers);
        assertEquals("[3, 7, 10, 12]", Arrays.toString(numbers));
        String[] symbols = {"", "-", "+", "x", "÷"};
        EasyGameActivity.shuffleStringArray(symbols);
        Arrays.sort(symbols);
        // The empty string sorts first, then by character code: + (43), - (45), x (120), ÷ (247).
        assertEquals("[, +, -, x, ÷]", Arrays.toString(symbols));
    }
}
