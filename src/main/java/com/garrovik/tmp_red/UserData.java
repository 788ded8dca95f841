/*
 * Registration form that collects a name, shop name, shop address and a password entered twice,
 * then stores them as a User_name record in the Firebase Realtime Database under "User/<phoneNo>".
 * The phone number arrives as the "phoneNo" intent extra and becomes both the record key and a
 * field of the record. Each tap on the save button re-reads every field and runs one chain of
 * checks. Only when all checks pass is the write started, and its result decides whether
 * MainActivity opens or this screen closes.
 */
package com.garrovik.tmp_red;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.garrovik.tmp_red.model.User_name;

public class UserData extends AppCompatActivity {
    ProgressBar progressBarsend;
    Button save_button;
    EditText name,shop_name,addrees,password_user,password_user_conform;
    /**
     * Filled from the EditTexts on every save tap, so each one holds the text from the most recent
     * attempt.
     */
    String name_String,shop_name_String,addrees_String,password_user_String,password_user_conform_String;
    String phone_String;
    /**
     * Root reference of the default database; both the save and the "Mobile" read build their
     * paths from it.
     */
    private DatabaseReference myRef;
    private DatabaseReference myRef1;
    private FirebaseAuth mAuth;
    String phoneNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data);
        mAuth=FirebaseAuth.getInstance();
        myRef= FirebaseDatabase.getInstance().getReference();
        progressBarsend=findViewById(R.id.progressBarsend);
        // Hidden until a save is attempted, and hidden again on every validation failure or write
        // failure.
        progressBarsend.setVisibility(View.GONE);

       

        save_button=findViewById(R.id.save_button);
        name=findViewById(R.id.name);
        addrees=findViewById(R.id.addrees);
        shop_name=findViewById(R.id.shop_name);
        password_user=findViewById(R.id.password_user);
        password_user_conform=findViewById(R.id.password_user_conform);

        // Needed before save, because it is used as the child key of the written record and is
        // passed on to MainActivity.
        phoneNo = getIntent().getStringExtra("phoneNo");
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown at once; each validation branch below must hide it again, because only the
                // success path leaves this screen.
                progressBarsend.setVisibility(View.VISIBLE);
                name_String=name.getText().toString();
                addrees_String=addrees.getText().toString();
                shop_name_String=shop_name.getText().toString();
                password_user_String=password_user.getText().toString();
                password_user_conform_String=password_user_conform.getText().toString();
                // The checks form one else-if chain, so only the first failing field gets an
                // error. For example, with the name filled and the shop name empty, only shop_name
                // shows "Shop Name is required", even if the password is also empty.
                if(TextUtils.isEmpty(name_String))
                {
                    progressBarsend.setVisibility(View.INVISIBLE);
                    name.setError("Name is required");
                }else
                if(TextUtils.isEmpty(shop_name_String))
                {
                    progressBarsend.setVisibility(View.INVISIBLE);
                    shop_name.setError("Shop Name is required");
                }else
                if(TextUtils.isEmpty(addrees_String))
                {
                    progressBarsend.setVisibility(View.INVISIBLE);
                    addrees.setError("Shop addrees is required");                } else
                if(TextUtils.isEmpty(password_user_String))
                { progressBarsend.setVisibility(View.INVISIBLE);
                    password_user.setError("enter the password");                } else
                if(TextUtils.isEmpty(password_user_conform_String))
                { progressBarsend.setVisibility(View.INVISIBLE);
                    password_user_conform.setError("enter the password");                }else
                if(password_user_String.length()<6)
                { progressBarsend.setVisibility(View.INVISIBLE);
                    password_user.setError("enter password 6 digit or more");                   }else


                if(password_user_String.equals(password_user_conform_String)==false)
                {progressBarsend.setVisibility(View.INVISIBLE);
                    password_user_conform.setError("password is not match ");

                }else {

                    // Reached only when all fields are non-empty, the password has at least 6
                    // characters and both entries are equal.
                    User_name user_name=new User_name();
                    user_name.setYour_name(name_String);
                    user_name.setShop_name(shop_name_String);
                    user_name.setShop_Address(addrees_String);
                    user_name.setAuthUid(mAuth.getUid());
                    // The confirmation text is stored, which here equals the password because the
                    // check above has passed.
                    user_name.setPassword_user(password_user_conform_String);
                    user_name.setPhoneNo(phoneNo);
                    // setValue replaces whatever is stored at User/<phoneNo>, so saving again with
                    // the same number overwrites the earlier record.
                    myRef.child("User").child(phoneNo).setValue(user_name).addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            Toast.makeText(UserData.this, "successfully ", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back
                            // from MainActivity does not return to this form.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra("phoneNo", phoneNo);
                            startActivity(intent);
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            progressBarsend.setVisibility(View.INVISIBLE);
                            Toast.makeText(UserData.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            // On failure the activity closes and the typed values are lost.
                            finish();
                        }
                    });

                }



            }
        });
    }



    /**
     * Reads the "Mobile" node once and does not keep listening. The snapshot's string form is
     * stored in phone_String.
     */
    void user_amount_data()
    {
        myRef.child("Mobile").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                phone_String =dataSnapshot.toString();
                Toast.makeText(UserData.this, "phone_String", Toast.LENGTH_SHORT).show();


            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.w("result", "Failed to read value.", error.toException());

            }
        });
    }
}
