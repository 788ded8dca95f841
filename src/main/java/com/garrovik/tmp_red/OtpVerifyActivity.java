/*
 * Checks a one-time code typed by the user against the code passed in by the launching intent or
 * generated on resend, and on a match registers the phone number in the Realtime Database before
 * opening UserData. The expected code lives in otp_String: onCreate fills it from the "otp" extra,
 * OTPHttp overwrites it and texts the new value through an SMS gateway, and verifyCode only
 * compares against it. A match writes "register" under Mobile/<phoneNo>, saves the number in the
 * "demo" preferences and starts UserData on a fresh task. The Firebase phone-auth callbacks route
 * an auto-read SMS code into the same verifyCode comparison, and signInTheUserByCredentials
 * repeats the registration steps after a credential sign-in.
 */
package com.garrovik.tmp_red;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.garrovik.tmp_red.model.User_name;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OtpVerifyActivity extends AppCompatActivity
{
    private FirebaseAuth mAuth;
    private FirebaseUser current_user;
    private DatabaseReference myRef,myRef1;
    EditText otp;
    String otp_String;
    /**
     * Set from the verification id the phone-auth provider reports in onCodeSent.
     */
    String verificationCodeBySystem;
    String phoneNo;
    Button verify_btn;
    TextView tvMobile,tvResendBtn;
    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verify);
        mAuth=FirebaseAuth.getInstance();
        myRef = FirebaseDatabase.getInstance().getReference();
        current_user=mAuth.getCurrentUser();
        otp=findViewById(R.id.etC1);
        tvMobile=findViewById(R.id.tvMobile);
        verify_btn=findViewById(R.id.btnVerify);
        progressBar=findViewById(R.id.progressBarVerify);
        progressBar.setVisibility(View.GONE);
        tvResendBtn=findViewById(R.id.tvResendBtn);

        phoneNo=getIntent().getStringExtra("phoneNo");
        // With no "otp" extra this stays null until a resend, and verifyCode then rejects every
        // code because equals(null) is false.
        otp_String=getIntent().getStringExtra("otp");
        tvMobile.setText(phoneNo);

        verify_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String code = otp.getText().toString();
                // Only input shorter than six characters stops here: "12345" is rejected, while
                // "1234567" reaches verifyCode and fails the exact-match test there.
                if (code.isEmpty() || code.length() < 6)
                {
                    otp.setError("Wrong OTP...");
                    otp.requestFocus();
                    return;
                }
                else
                {
                    progressBar.setVisibility(View.VISIBLE);
                    // The button is hidden while the database write is pending so it cannot be
                    // tapped again; every failure path shows it again.
                    verify_btn.setVisibility(View.INVISIBLE);
                    verifyCode(code);
                }
            }
        });

        tvResendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                progressBar.setVisibility(View.VISIBLE);
                // The bar is hidden after 5000 ms whether or not the HTTP request has finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                },5000);
                // OTPHttp replaces otp_String, so after a resend the code from the original intent
                // no longer matches.
                OTPHttp(phoneNo);
            }
        });
    }
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken)
        {
            super.onCodeSent(s, forceResendingToken);
            verificationCodeBySystem = s;
        }

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            // getSmsCode can be null when the provider verifies the number without reading an SMS;
            // only a real code is passed on, and it is still checked against otp_String.
            String code = phoneAuthCredential.getSmsCode();
            if (code != null) {
                progressBar.setVisibility(View.VISIBLE);
                verifyCode(code);
            }
        }

        @Override
        public void onVerificationFailed(FirebaseException e)
        {
            Toast.makeText(OtpVerifyActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    };

    private void sendVerificationCodeToUser(String phoneNo)
    {
        // A 60-second timeout bounds the provider's automatic SMS retrieval; results come back
        // through mCallbacks.
        PhoneAuthOptions options =
                PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                        .setActivity(this)
                        .setPhoneNumber(phoneNo)       // Phone number to verify
                        .setTimeout(60L, TimeUnit.SECONDS) // Timeout and unit
                        .setCallbacks(mCallbacks)          // OnVerificationStateChangedCallbacks
                        .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }
    private void verifyCode(String code)
    {
        // Exact string equality, so leading zeros count: "047193" does not match "47193".
        if(code.equals(otp_String))
        {
            // Navigation happens only after this write succeeds, so the next screen can rely on
            // the Mobile entry existing.
            myRef.child("Mobile").child(phoneNo).setValue("register").addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid)
                {
                    User_name user_name=new User_name();
                    user_name.setAuthUid(mAuth.getUid());
                    user_name.setPhoneNo(phoneNo);
                    //Shared Preferences
                    SharedPreferences.Editor editor = getSharedPreferences("demo", MODE_PRIVATE).edit();
                    // Register_IMEI_details reads this key from the same "demo" file to choose the
                    // database node it listens to.
                    editor.putString("mAuth_SharedPreferences", phoneNo);
                    editor.apply();

                    Intent intent=new Intent(getApplicationContext(), UserData.class);
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back from UserData does
                    // not return to this screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("phoneNo",phoneNo);
                    startActivity(intent);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e)
                {
                    progressBar.setVisibility(View.INVISIBLE);
                    verify_btn.setVisibility(View.VISIBLE);
                    Toast.makeText(OtpVerifyActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    // The activity closes after restoring its views, so the user must start
                    // verification again.
                    finish();
                }
            });
        }
        else
        {
            progressBar.setVisibility(View.INVISIBLE);
            verify_btn.setVisibility(View.VISIBLE);
            otp.setError("Wrong OTP...");
        }
    }

    private void signInTheUserByCredentials(PhoneAuthCredential credential) {
        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // Passing the activity scopes the listener to it, so the callback is dropped once the
        // activity stops.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(OtpVerifyActivity.this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task)
            {
                if (task.isSuccessful())
                {
                    // Same registration and navigation steps as the success path of verifyCode.
                    myRef.child("Mobile").child(phoneNo).setValue("register").addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid)
                        {
                            User_name user_name=new User_name();
                            user_name.setAuthUid(mAuth.getUid());
                            user_name.setPhoneNo(phoneNo);
                            //Shared Preferences
                            SharedPreferences.Editor editor = getSharedPreferences("demo", MODE_PRIVATE).edit();
                            editor.putString("mAuth_SharedPreferences", phoneNo);
                            editor.apply();

                            Intent intent=new Intent(getApplicationContext(), UserData.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("phoneNo",phoneNo);
                            startActivity(intent);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e)
                        {
                            progressBar.setVisibility(View.INVISIBLE);
                            verify_btn.setVisibility(View.VISIBLE);
                            Toast.makeText(OtpVerifyActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
                else
                {
                    Toast.makeText(OtpVerifyActivity.this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }




    //OTP_HTTP: generates a new six-digit code and sends it through the SMS gateway
    void OTPHttp(String Phone_no)
    {
        // A new client is built for each send, so repeated resends share no connection pool.
        OkHttpClient client = new OkHttpClient();
        // Each digit is drawn independently from 0 to 9 with SecureRandom, giving 10^6 equally
        // likely codes.
        Random rand = new SecureRandom();
        int n1 = rand.nextInt(10);
        int n2 = rand.nextInt(10);
        int n3= rand.nextInt(10);
        int n4 = rand.nextInt(10);
        int n5 = rand.nextInt(10);
        int n6= rand.nextInt(10);
        // Starting with "" makes every + a string concatenation, so digits 0,4,7,1,9,3 give
        // "047193" with the leading zero kept, not their sum.
        otp_String=""+ n1 + n2+n3+n4+n5+n6;
        Log.e("{_",otp+"{_");
        // Only the phone number is encoded explicitly; the rest of the query text, including the
        // spaces in the message, is left to OkHttp's URL parsing.
        String url = "http://nimbusit.biz/api/SmsApi/SendSingleApi?UserID=YOUR_USER_ID&Password=YOUR_PASSWORD&SenderID=YOUR_SENDER_ID" +
                "&Phno="+Uri.encode(Phone_no)+"&Msg=Use "+otp_String+" as OTP to verification code for TMP. EXAMPLE&EntityID=YOUR_ENTITY_ID&TemplateID=YOUR_TEMPLATE_ID";
        Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue returns at once and runs the request on OkHttp's own thread; otp_String already
        // holds the new code even if the send later fails.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("{_",e+"{_");
                // OkHttp callbacks run off the main thread, so the toast is posted back to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OtpVerifyActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is not read and a non-success status shows nothing to the user; closing
                // the response releases its connection.
                response.isSuccessful();
                response.close();
            }
        });
    }
}
