/*
 * Shows the English help text kept in the Help/text Firestore document and keeps it current while
 * the screen is visible. onResume attaches a snapshot listener and onPause removes it. Each event
 * triggers a fresh get() of the same document, whose English field is put into the text view.
 */
package com.milarix.kamao;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;

import javax.annotation.Nullable;

public class englishhelp extends AppCompatActivity {

    private TextView Livemessage;
    FirebaseFirestore db =FirebaseFirestore.getInstance();
    ListenerRegistration registration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_englishhelp);
        getSupportActionBar().setTitle("In English");

        Livemessage = findViewById(R.id.englishtxt);
    }

    @Override
    public void onResume(){
        super.onResume();
        Livemsg();
    }

    @Override
    public void onPause(){
        super.onPause();
        // registration is always set by the preceding onResume, since Livemsg runs there
        // unconditionally.
        registration.remove();
    }

    protected void Livemsg(){
        registration = db.collection("Help").document("text").addSnapshotListener(new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                // The snapshot passed in is not used; the document is read again and shown only if
                // it exists, and a failed read changes nothing.
                db.collection("Help").document("text").get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if(documentSnapshot.exists()){
                            String text =documentSnapshot.getString("English");
                            Livemessage.setText(text);
                        }

                    }
                });
            }
        });
    }
}
