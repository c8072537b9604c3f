/*
 * Shows the profile screen by inflating activity_profile and titling the support action bar
 * "Profile", the title VerifyotpTest checks after sign-in.
 */
package com.milarix.kamao;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Profile extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setTitle("Profile");
    }
}
