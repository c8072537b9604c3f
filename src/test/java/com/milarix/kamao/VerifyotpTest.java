package com.milarix.kamao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerifyotpTest {

    static Verifyotp start(String phonenumber) {
        return Robolectric.buildActivity(Verifyotp.class, new Intent().putExtra("phonenumber", phonenumber)).setup().get();
    }

    /** The code last sent by SMS, which the sign-in stand-in writes to the log. */
    static String sentCode() {
        // The last line under this tag comes from the latest verifyPhoneNumber call; its last six
        // characters are the zero-padded code, so "SMS to +911111111111: 004217" gives "004217".
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("PhoneAuthProvider");
        String message = sms.get(sms.size() - 1).msg;
        return message.substring(message.length() - 6);
    }

    static void typeAndVerify(Verifyotp activity, String code) {
        ((EditText) activity.findViewById(R.id.editTextCode)).setText(code);
        activity.findViewById(R.id.buttonverify).performClick();
        // Idling lets the sign-in task's listeners, toasts and activity starts run before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void signIn(String phonenumber) {
        typeAndVerify(start(phonenumber), sentCode());
    }

    @Test
    public void theCodeSentSignsInAndOpensProfile() {
        Verifyotp activity = start("+919876543210");
        assertTrue(ShadowToast.showedToast("OTP SENT"));
        typeAndVerify(activity, sentCode());

        assertEquals("Login Successfull", ShadowToast.getTextOfLatestToast());
        assertEquals("+919876543210", FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Profile.class.getName(), next.getComponent().getClassName());
        Profile profile = Robolectric.buildActivity(Profile.class, next).setup().get();
        assertEquals("Profile", profile.getSupportActionBar().getTitle());
    }

    @Test
    public void shortOrWrongCodesSignNobodyIn() {
        Verifyotp activity = start("+911111111111");
        String code = sentCode();

        // Five digits must be refused before any sign-in: the field shows an error and the latest
        // toast is still OTP SENT.
        typeAndVerify(activity, code.substring(0, 5));
        assertEquals("Enter code...", ((EditText) activity.findViewById(R.id.editTextCode)).getError().toString());
        assertEquals("OTP SENT", ShadowToast.getTextOfLatestToast());

        // Adding one modulo a million and re-padding always gives a different six-digit code:
        // 004217 becomes 004218 and 999999 becomes 000000.
        typeAndVerify(activity, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        assertEquals("Incorrect Otp", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noNumberFailsVerification() {
        start(null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("fAILED TO VERIFY"));
    }
}
