package oblebex.mathgame.funmath.learnmaths.mathslearninggame.mathsquestions;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import oblebex.mathgame.funmath.learnmaths.mathslearninggame.mathsquestions.MyClasses.HelperClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void tellHostTheMedia() {
        // Robolectric's MediaPlayer plays only media it is told of; a real device reads res/raw.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void startShowsStoredBalance() {
        new HelperClass(RuntimeEnvironment.getApplication()).SetSharedPrefrence("my_coins", 12);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("12", ((TextView) activity.findViewById(R.id.my_coinss)).getText().toString());
    }
}
