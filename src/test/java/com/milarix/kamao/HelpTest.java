package com.milarix.kamao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    static void setHelp(String english, String hindi) {
        Map<String, Object> text = new HashMap<>();
        text.put("English", english);
        text.put("Hindi", hindi);
        FirebaseFirestore.getInstance().collection("Help").document("text").set(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertFollowsHelp(Class<? extends Activity> screen, int textId, String language) {
        // The first values are written before the activity starts, so the screen must show data
        // already stored; the second write checks that a running screen follows later changes.
        setHelp("English 1", "Hindi 1");
        TextView text = Robolectric.buildActivity(screen).setup().get().findViewById(textId);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(language + " 1", text.getText().toString());
        setHelp("English 2", "Hindi 2");
        assertEquals(language + " 2", text.getText().toString());
    }

    @Test
    public void englishHelpFollowsHelpText() {
        assertFollowsHelp(englishhelp.class, R.id.englishtxt, "English");
    }

    @Test
    public void hindiHelpFollowsHelpText() {
        assertFollowsHelp(hindihelp.class, R.id.hinditxt, "Hindi");
    }
}
