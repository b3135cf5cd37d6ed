/*
 * Follows a tap on the third thumbnail through to the photo screen and back. It checks the intent
 * the gallery starts, the decoded full-size bitmap, the Up button, and that Up restarts the
 * gallery and finishes the photo screen.
 */
package com.dalrolor.frasescristianas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tapping a thumbnail shows that photo full size. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    @Test
    public void tapOpensThePhotoOfThatPosition() {
        Gallery118562 gallery = GalleryTest.launch();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // getChildAt(2) is the third thumbnail of the unscrolled grid, so the extra must be 2.
        recycler.getChildAt(2).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery118562_Content.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("index_position", -1));

        // Built with the captured intent so that getIntent() carries the position; setup() runs
        // the activity through resume.
        Gallery118562_Content content = Robolectric.buildActivity(Gallery118562_Content.class, intent).setup().get();
        // The load ran inline under the executor set in launch(), but its result is delivered on
        // the main looper, so idling sets the drawable.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView photo = content.findViewById(R.id.photo);
        // The full-size photos differ in width: 400 + 40 * position.
        assertEquals(480, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // Up shows because findParent loads Gallery118562.
        assertTrue((content.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Home makes onOptionsItemSelected start the parent with CLEAR_TOP and finish this screen.
        shadowOf(content).clickMenuItem(android.R.id.home);
        assertEquals(Gallery118562.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
        assertTrue(content.isFinishing());
    }
}
