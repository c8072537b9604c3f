/*
 * Checks that Redeem, opened with a Paytm number while FirebaseAuth has no current user, shows the
 * toast "Server not responding try after some time". It is kept apart from RedeemTest, whose start
 * signs a number into the process-wide FirebaseAuth instance.
 */
package com.milarix.kamao;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A class of its own, so that its process has nobody signed in. */
@RunWith(RobolectricTestRunner.class)
public class RedeemSignedOutTest {

    @Test
    public void withNobodySignedInTheServerDoesNotRespond() {
        Robolectric.buildActivity(Redeem.class, new Intent().putExtra("paytmnumber", "9999999999")).setup();
        assertEquals("Server not responding try after some time", ShadowToast.getTextOfLatestToast());
    }
}
