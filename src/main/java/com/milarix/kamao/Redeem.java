/*
 * Shows the signed-in user's point balance from Firestore and lets them trade 1000, 2000 or 5000
 * points for a payout of 100, 200 or 500. onResume attaches a snapshot listener on the user's
 * balance document and onPause removes it. Each snapshot stores the balance, updates the label,
 * enables only the affordable buttons and binds their click handlers. A click runs p1, p2 or p3,
 * which writes the reduced balance back and, once that write succeeds, records a payment entry
 * under the current month. Writing the balance makes the listener fire again, which refreshes the
 * screen.
 */
package com.milarix.kamao;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class Redeem extends AppCompatActivity {
    private TextView AvailableBalance;
    private Button P1000,P2000,P5000;

    /**
     * Last balance taken from the listener. Click handlers are bound only inside the listener, so
     * p1, p2 and p3 always subtract from a value already read from the store.
     */
    int CurrentBalance;

    FirebaseFirestore db = FirebaseFirestore.getInstance();
    ListenerRegistration registration;
    FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

    private String UserPhoneNumber = null;

    /**
     * monthName is formatted once, when the activity object is built, as the full month name in
     * the default locale; every payment record this instance writes goes under that month.
     */
    Calendar cal = Calendar.getInstance();
    SimpleDateFormat month = new SimpleDateFormat("MMMM");
    String monthName = month.format(cal.getTime());

    /**
     * Point costs of the three buttons; hundred, twohundred and fivehundred, set in onCreate, are
     * the matching payout amounts, so 1000 points pay 100.
     */
    int thousand = 1000;
    int twothousand = 2000;
    int fivethousand = 5000;
    int hundred,twohundred,fivehundred;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem);
        getSupportActionBar().setTitle("Redeem");
        hundred=100;twohundred=200;fivehundred=500;


        AvailableBalance = findViewById(R.id.availabebalance);
        P1000=findViewById(R.id.rdmpaymt1000rs);
        P2000=findViewById(R.id.rdmpaymt2000rs);
        P5000=findViewById(R.id.rdmpaymt5000rs);

        // With no signed-in user UserPhoneNumber stays null, so onResume never attaches the
        // listener: the balance is not shown and the buttons get no click handlers.
        if(user != null) {
            UserPhoneNumber = FirebaseAuth.getInstance().getCurrentUser().getPhoneNumber();
        }
        else {
            Toast.makeText(getApplicationContext(),"Server not responding try after some time", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        if(UserPhoneNumber!=null){
            AllAboutRedeem();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // registration is still null if onResume skipped AllAboutRedeem, hence the check.
        if(registration!=null){
            registration.remove();
        }
    }

    protected void AllAboutRedeem(){
        // Listens to Userdata/{phone}/Video/NumberOfVideo. The listener fires first with the
        // current value, then after every change, including the write made by p1, p2 or p3.
        registration = db.collection("Userdata").document(UserPhoneNumber).collection("Video").document("NumberOfVideo").addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                // snapshot is null when the listener reports an error
                if(snapshot != null && snapshot.exists()){

                    // The balance is stored as a long in the Video field and narrowed to int here.
                    CurrentBalance = snapshot.getLong("Video").intValue();
                    String  str="Current Balance: "+ Integer.toString(CurrentBalance) +" Point";
                    AvailableBalance.setText(str);
                    // Each button is enabled only when the balance covers its cost; e.g. 2500
                    // points enables P1000 and P2000 but disables P5000, and 999 disables all
                    // three.
                    if(CurrentBalance>=fivethousand) {
                        P5000.setEnabled(true);
                        P2000.setEnabled(true);
                        P1000.setEnabled(true);
                    }
                    else if(CurrentBalance>=twothousand){
                        P5000.setEnabled(false);
                        P2000.setEnabled(true);
                        P1000.setEnabled(true);
                    }
                    else if(CurrentBalance>=thousand){
                        P5000.setEnabled(false);
                        P2000.setEnabled(false);
                        P1000.setEnabled(true);
                    }
                    else{
                        P5000.setEnabled(false);
                        P2000.setEnabled(false);
                        P1000.setEnabled(false);
                    }
                    // Called on every snapshot; setOnClickListener replaces any earlier handler,
                    // so each button still has just one.
                    Redeem();
                }
            }
        });

    }

    protected void Redeem(){
        P1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p1();
            }
        });
        P2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p2();

            }
        });
        P5000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p3();
            }
        });
    }
    /**
     * Redeems 1000 points: the new balance is computed from CurrentBalance, e.g. 2500 becomes
     * 1500, and written back. Only after that write succeeds is a payment of hundred recorded.
     */
    protected void p1(){
        int Balance = CurrentBalance - thousand;
        // One timestamp string serves as both the TimeOfRedeem value and the payment document ID.
        final String time = Calendar.getInstance().getTime().toString();
        // The payout number comes from the launching intent; getStringExtra gives null when the
        // extra is absent, and that null is stored as is.
        final String paytmnumber = getIntent().getStringExtra("paytmnumber");
        Map<String, Object> userdata = new HashMap<>();
        userdata.put("Video",Balance);
        // set without merge replaces the whole balance document with a map holding only Video.
        db.collection("Userdata").document(UserPhoneNumber).collection("Video").document("NumberOfVideo").set(userdata).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Map<String, Object> data = new HashMap<>();
                data.put("Paytm number",paytmnumber);
                data.put("Amount",hundred);
                data.put("TimeOfRedeem",time);
                // Payment entries live at Payment/{monthName}/{phone}/{time}. Neither write has a
                // failure listener, so a failed write shows no message.
                db.collection("Payment").document(monthName).collection(UserPhoneNumber).document(time).set(data).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(getApplicationContext(),"Redeem Successful", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

    }
    /**
     * Same steps as p1 for 2000 points and a payout of twohundred; e.g. 5000 points becomes 3000.
     */
    protected void p2(){
        int Balance = CurrentBalance - twothousand;
        final String time = Calendar.getInstance().getTime().toString();
        final String paytmnumber = getIntent().getStringExtra("paytmnumber");
        Map<String, Object> userdata = new HashMap<>();
        userdata.put("Video",Balance);
        db.collection("Userdata").document(UserPhoneNumber).collection("Video").document("NumberOfVideo").set(userdata).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Map<String, Object> data = new HashMap<>();
                data.put("Paytm number",paytmnumber);
                data.put("Amount",twohundred);
                data.put("TimeOfRedeem",time);

                db.collection("Payment").document(monthName).collection(UserPhoneNumber).document(time).set(data).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(getApplicationContext(),"Redeem Successful", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }
    /**
     * Same steps as p1 for 5000 points and a payout of fivehundred; e.g. 5200 points becomes 200.
     */
    protected void p3(){
        int Balance = CurrentBalance - fivethousand;
        final String time = Calendar.getInstance().getTime().toString();
        final String paytmnumber = getIntent().getStringExtra("paytmnumber");
        Map<String, Object> userdata = new HashMap<>();
        userdata.put("Video",Balance);
        db.collection("Userdata").document(UserPhoneNumber).collection("Video").document("NumberOfVideo").set(userdata).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Map<String, Object> data = new HashMap<>();
                data.put("Paytm number",paytmnumber);
                data.put("Amount",fivehundred);
                data.put("TimeOfRedeem",time);

                db.collection("Payment").document(monthName).collection(UserPhoneNumber).document(time).set(data).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Toast.makeText(getApplicationContext(),"Redeem Successful", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }
}
