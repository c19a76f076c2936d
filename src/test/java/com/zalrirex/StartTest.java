/*
 * Follows the first run. With no stored intro flag, MainActivity starts IntroActivity and finishes
 * itself. The intro hides Skip, and Next, Next, Done start MainActivity, which this time stays
 * open and shows HomeFragment in the content view.
 */
package com.zalrirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zalrirex.activity.IntroActivity;
import com.zalrirex.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first start shows the intro; its Done opens the home screen, and later starts go there. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartShowsIntroThenDoneOpensHome() throws Exception {
        // A mock API is started because the final MainActivity's HomeFragment requests categories
        // once it is set up.
        TestSupport.startApi();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intro = shadowOf(first).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());
        // finish was called in onCreate, so the first activity is already finishing.
        assertTrue(first.isFinishing());

        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        View skip = introActivity.findViewById(com.github.paolorotolo.appintro.R.id.skip);
        // Skip must not be VISIBLE, so the intro can only be left through Done.
        assertNotEquals(View.VISIBLE, skip.getVisibility());
        View next = introActivity.findViewById(com.github.paolorotolo.appintro.R.id.next);
        next.performClick();
        next.performClick();
        introActivity.findViewById(com.github.paolorotolo.appintro.R.id.done).performClick();
        Intent home = shadowOf(introActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        // Done has stored the flag as false, so this MainActivity no longer redirects and adds
        // HomeFragment instead.
        MainActivity later = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertFalse(later.isFinishing());
        Fragment shown = later.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(shown instanceof HomeFragment);
    }
}
