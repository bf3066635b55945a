package oblebex.mathgame.funmath.learnmaths.mathslearninggame.mathsquestions.MyClasses;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One store of whole numbers shared by both activities (the coin balance is "my_coins"). A key
 * never written reads as 0.
 */
public class HelperClass {
    SharedPreferences sharedPreferences;

    public HelperClass(Context context) {
        sharedPreferences = context.getSharedPreferences("HelperClass", Context.MODE_PRIVATE);
    }

    public int GetSharedPrefrence(String key) {
        return sharedPreferences.getInt(key, 0);
    }

    public void SetSharedPrefrence(String key, int value) {
        // apply() updates the values read back at once and writes the file later, so a read right
        // after a write sees the new number.
        sharedPreferences.edit().putInt(key, value).apply();
    }
}
