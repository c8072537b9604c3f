package com.milarix.kamao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {
    /**
     * Signed in by start and used as the document id under Userdata and as the collection name
     * under Payment.
     */
    static final String PHONE = "+919876543210";
    final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * The balance document, shared by setBalance and by the read-back after a redeem.
     */
    final DocumentReference balance = db.collection("Userdata").document(PHONE).collection("Video").document("NumberOfVideo");

    void setBalance(int points) {
        balance.set(Collections.<String, Object>singletonMap("Video", points));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Signs PHONE in first, because Redeem with nobody signed in only toasts an error (see
     * RedeemSignedOutTest), then runs Redeem through create, start and resume.
     */
    Redeem start() {
        VerifyotpTest.signIn(PHONE);
        return Robolectric.buildActivity(Redeem.class, new Intent().putExtra("paytmnumber", "9999999999")).setup().get();
    }

    /**
     * Arguments are the expected enabled states of the 1000, 2000 and 5000 point buttons, in that
     * order.
     */
    static void assertButtons(Redeem activity, boolean p1000, boolean p2000, boolean p5000) {
        assertEquals(p1000, activity.findViewById(R.id.rdmpaymt1000rs).isEnabled());
        assertEquals(p2000, activity.findViewById(R.id.rdmpaymt2000rs).isEnabled());
        assertEquals(p5000, activity.findViewById(R.id.rdmpaymt5000rs).isEnabled());
    }

    @Test
    public void redeemMovesTheBalanceAndRecordsThePayment() {
        setBalance(2500);
        Redeem activity = start();
        TextView shown = activity.findViewById(R.id.availabebalance);
        assertEquals("Current Balance: 2500 Point", shown.getText().toString());

        // The payment's document id and TimeOfRedeem are Date.toString() values taken during the
        // click; the second may tick between before and after, so both bracketing strings are
        // accepted.
        String before = new Date().toString();
        activity.findViewById(R.id.rdmpaymt2000rs).performClick();
        String after = new Date().toString();
        shadowOf(Looper.getMainLooper()).idle();

        // 2500 less the 2000 points of that button leaves 500, read back from the store rather
        // than the screen.
        assertEquals(500L, (long) balance.get().getResult().getLong("Video"));
        assertEquals("Current Balance: 500 Point", shown.getText().toString());
        // 500 is below the lowest threshold of 1000, so every button is off.
        assertButtons(activity, false, false, false);
        String month = new SimpleDateFormat("MMMM").format(new Date());
        CollectionReference payments = db.collection("Payment").document(month).collection(PHONE);
        DocumentSnapshot payment = payments.document(before).get().getResult();
        if (!payment.exists()) {
            payment = payments.document(after).get().getResult();
        }
        assertEquals("9999999999", payment.getString("Paytm number"));
        // 2000 points are recorded as an Amount of 200.
        assertEquals(200L, (long) payment.getLong("Amount"));
        String time = payment.getString("TimeOfRedeem");
        assertTrue(time.equals(before) || time.equals(after));
        assertEquals("Redeem Successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsFollowTheBalance() {
        // Thresholds are inclusive: 999 enables nothing, 1000 the first button. Later writes
        // happen with the activity already running, so Redeem must react to them.
        setBalance(999);
        Redeem activity = start();
        assertButtons(activity, false, false, false);
        setBalance(1000);
        assertButtons(activity, true, false, false);
        setBalance(2000);
        assertButtons(activity, true, true, false);
        setBalance(5000);
        assertButtons(activity, true, true, true);
    }
}
