/*
 * Collects four form fields, checks them in a fixed order and, when all pass, pushes a
 * Register_Another_User under User_Mobile_register/<saved login>, then opens Register_IMEI_details
 * and closes itself. The login key is read once in onCreate from the "demo" shared preferences and
 * is used as both the path segment and the uid. A tap on save hides the button behind a progress
 * bar, and the button comes back either through rejected or through the write's failure listener.
 */
package com.garrovik.tmp_red;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.garrovik.tmp_red.model.Register_Another_User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Registers a customer's phone: the Aadhaar name and number, the phone model and the mobile
 * number go to User_Mobile_register/<login>/<new key>, where Register_IMEI_details lists them until
 * their IMEI is filled in.
 */
public class aadhar_varification extends AppCompatActivity {
    EditText aadhar_card_name, aadnhar_card_no, mobile_name, mobile_no;
    Button save_button;
    ProgressBar progressBarsave_button;
    private DatabaseReference myRef;
    /**
     * Read once in onCreate. When nothing is saved under that preference key, the default string
     * given there becomes the database path segment and the uid.
     */
    String mAuth_SharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhar_varification);
        aadhar_card_name = (EditText) findViewById(R.id.aadhar_card_name);
        aadnhar_card_no = (EditText) findViewById(R.id.aadnhar_card_no);
        mobile_name = (EditText) findViewById(R.id.mobile_name);
        mobile_no = (EditText) findViewById(R.id.mobile_no);
        save_button = (Button) findViewById(R.id.save_button);
        progressBarsave_button = (ProgressBar) findViewById(R.id.progressBarsave_button);
        myRef = FirebaseDatabase.getInstance().getReference();
        mAuth_SharedPreferences = getSharedPreferences("demo", MODE_PRIVATE).getString("mAuth_SharedPreferences", "Save a note and it will show up here");

        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is hidden before any check, so the user cannot tap it again while a
                // check or write is in progress. Each rejection path and the failure listener make
                // it visible again.
                progressBarsave_button.setVisibility(View.VISIBLE);
                save_button.setVisibility(View.INVISIBLE);
                String aadhar_card_name_String = aadhar_card_name.getText().toString();
                String aadnhar_card_no_String = aadnhar_card_no.getText().toString();
                String mobile_name_String = mobile_name.getText().toString();
                String mobile_no_String = mobile_no.getText().toString();

                // The checks run in this order: name, Aadhaar number, model, mobile number. Only
                // the first field that fails gets an error on a tap. The length checks count
                // characters, not digits, so "12345678901" (11 characters) fails and any
                // 12-character string passes.
                if (TextUtils.isEmpty(aadhar_card_name_String)) {
                    rejected(aadhar_card_name, "EMPTY");
                } else if (aadnhar_card_no_String.length() != 12) {
                    rejected(aadnhar_card_no, "INVALID NO");
                } else if (TextUtils.isEmpty(mobile_name_String)) {
                    rejected(mobile_name, "EMPTY");
                } else if (mobile_no_String.length() != 10) {
                    rejected(mobile_no, "INVALID NO");
                } else {
                    Register_Another_User register_another_user = new Register_Another_User();
                    register_another_user.setAadhar_card_name(aadhar_card_name_String);
                    register_another_user.setAadnhar_card_no(aadnhar_card_no_String);
                    register_another_user.setMobile_name(mobile_name_String);
                    register_another_user.setMobile_no(mobile_no_String);
                    // The date is day/month/four-digit year, formatted in the device's default
                    // locale.
                    register_another_user.setDate(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date()));
                    register_another_user.setUid(mAuth_SharedPreferences);
                    // push() creates a new unique child key, so each save adds a separate pending
                    // entry instead of overwriting the last one. The key field of the record is
                    // not set here.
                    myRef.child("User_Mobile_register").child(mAuth_SharedPreferences).push().setValue(register_another_user).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Intent intent = new Intent(getApplicationContext(), Register_IMEI_details.class);
                            // Passes a fixed string under the phoneNo extra. Its meaning is
                            // decided by the screen that receives it.
                            intent.putExtra("phoneNo", "aadhar");
                            startActivity(intent);
                            // Finishing drops this form from the back stack, so Back on the list
                            // screen does not return to a form that is already saved.
                            finish();
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // A failed write only restores the button. No message is shown, and
                            // the fields keep their text so the user can retry.
                            progressBarsave_button.setVisibility(View.INVISIBLE);
                            save_button.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared by every failed check: restores the button and shows the error text on the offending
     * field.
     */
    private void rejected(EditText field, String error) {
        progressBarsave_button.setVisibility(View.INVISIBLE);
        save_button.setVisibility(View.VISIBLE);
        field.setError(error);
    }
}
