/*
 * Signs a user in by phone number with Firebase phone authentication, then opens Profile. onCreate
 * asks Firebase to send a code to the number passed as the phonenumber extra. mCallbacks stores
 * the verification ID when the code is sent, or signs in at once if the code is retrieved
 * automatically. A typed code goes through verifycode, which pairs it with the stored verification
 * ID and hands the credential to signInWithCredential.
 */
package com.milarix.kamao;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

public class Verifyotp extends AppCompatActivity {

    EditText editTextCode;
    FirebaseAuth mAuth;
    /**
     * Set by onCodeSent; verifycode needs it to build a credential from a typed code.
     */
    String verificationId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verifyotp);
        getSupportActionBar().setTitle("Login");

        mAuth =FirebaseAuth.getInstance();

        String phonenumber = getIntent().getStringExtra("phonenumber");
        sendVerificationCode(phonenumber);
        editTextCode=findViewById(R.id.editTextCode);
        findViewById(R.id.buttonverify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = editTextCode.getText().toString().trim();
                // The text is trimmed first, and codes shorter than six characters, such as 12345,
                // are rejected with an error on the field and never sent.
                if(code.isEmpty()|| code.length()<6){
                    editTextCode.setError("Enter code...");
                    editTextCode.requestFocus();
                    return;
                }
                verifycode(code);
            }
        });
    }
    private void verifycode(String code){
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId,code);
        signInWithCredential(credential);
    }
    private void signInWithCredential(PhoneAuthCredential credential){
        // Passing this activity ties the completion listener to its lifecycle. Only an
        // invalid-credential failure shows a message; other failures end silently.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(Verifyotp.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()){
                            Toast.makeText(Verifyotp.this,"Login Successfull", Toast.LENGTH_SHORT).show();
                            task.getResult().getUser();
                            Success();
                        }
                        else {
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException){
                                Toast.makeText(Verifyotp.this,"Incorrect Otp", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }
    private void Success(){
        // Profile is started without finishing this activity, so it stays on the back stack.
        Intent v = new Intent(this,Profile.class);
        startActivity(v);
    }


    private void sendVerificationCode(String phonenumber){
        // The code is requested with a 60-second timeout; results arrive on mCallbacks, bound to
        // this activity.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phonenumber,60,TimeUnit.SECONDS, Verifyotp.this, mCallbacks);
    }

    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks= new PhoneAuthProvider.OnVerificationStateChangedCallbacks(){
        @Override
        public void onVerificationCompleted (PhoneAuthCredential credential ){
            // On automatic verification the credential may carry the SMS code; if so it is checked
            // again through verifycode with the stored ID, otherwise the credential is used
            // directly.
            String code= credential.getSmsCode();
            if(code!=null){
                verifycode(code);
            }
            else {
                signInWithCredential(credential);
            }
        }
        @Override
        public void onVerificationFailed(FirebaseException e){
            Toast.makeText(Verifyotp.this,"fAILED TO VERIFY"+ e,Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onCodeSent(String verificationId,PhoneAuthProvider.ForceResendingToken token){
            super.onCodeSent(verificationId,token);
            Toast.makeText(Verifyotp.this,"OTP SENT",Toast.LENGTH_SHORT).show();
            Verifyotp.this.verificationId= verificationId;
        }
    };


}
