/*
 * Lists the entries stored under User_Mobile_register for the phone number that OtpVerifyActivity
 * saved in the "demo" preferences, and loads a banner ad. onCreate attaches a live listener to
 * that node; each change rebuilds the item list from the snapshot's children, installs a new
 * adapter and swaps the progress bar for the finish text. onDestroy detaches the same listener
 * from the same path. Back returns to MainActivity only when the "phoneNo" extra holds "aadhar".
 */
package com.garrovik.tmp_red;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.garrovik.tmp_red.model.Register_Another_User;

import java.util.ArrayList;
import java.util.List;

public class Register_IMEI_details extends AppCompatActivity
{
    private List<Register_Another_User> register_another_users_list;
    private List<String> user_detail_list,selectedkey_list,selectedkey_data_list;
    private RecyclerView recyclerView,recycleview_match_join_by_user;
    ProgressBar progressBartotal_registration_activity;
    TextView finish_text,count_matchjoin_by_user;
    Register_IMEI_details_adapter register_imei_details_adapter;
    private FirebaseDatabase database;
    private DatabaseReference myRef;
    private FirebaseAuth mAuth;
    /**
     * Static, so the value outlives this instance and is shared by every instance of the class.
     */
    static String selectedkey;
    static String selectedkeyuser;
    String mAuth_SharedPreferences,adar;
    FirebaseUser firebaseUser;
    Register_Another_User register_another_user;
    SharedPreferences getShared;
    private AdView mAdView;
    /**
     * Kept so onDestroy can detach exactly the listener added in onCreate.
     */
    ValueEventListener user_mobile_register_listener;
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_imei_details);
        recyclerView=findViewById(R.id.recycleview_match_join_by_user);

        finish_text=findViewById(R.id.finish_text);
        progressBartotal_registration_activity=findViewById(R.id.progressBartotal_registration_activity);
        progressBartotal_registration_activity.setVisibility(View.VISIBLE);
        finish_text.setVisibility(View.GONE);

        // Despite the extra's name, this value is only compared with "aadhar" in onBackPressed.
        adar=getIntent().getStringExtra("phoneNo");
        mAdView=findViewById(R.id.adView_);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        database=FirebaseDatabase.getInstance();
        myRef=database.getReference();
        register_another_users_list=new ArrayList<>();
        user_detail_list=new ArrayList<>();
        selectedkey_list  =new ArrayList<>();
        selectedkey_data_list =new ArrayList<>();
        mAuth=FirebaseAuth.getInstance();
        getShared = getSharedPreferences("demo", MODE_PRIVATE);
        // If no number has been saved, the default note text becomes the path segment, so the
        // listener watches a node named after that text.
        mAuth_SharedPreferences=getShared.getString("mAuth_SharedPreferences", "Save a note and it will show up here");
        // The listener fires once with the current data and again on every change under this node
        // until it is removed in onDestroy.
        user_mobile_register_listener = myRef.child("User_Mobile_register").child(mAuth_SharedPreferences).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot)
            {
                // Cleared first because every callback delivers the whole node again; otherwise
                // entries would repeat.
                register_another_users_list.clear();
                for (DataSnapshot dataSnapshot:snapshot.getChildren())
                {
                    Log.e("upladno",dataSnapshot+"uyudtotc8");
                    Register_Another_User  register_another_user=dataSnapshot.getValue(Register_Another_User.class);
                    // The child key is not part of the stored value, so it is copied onto the
                    // model for the adapter.
                    register_another_user.setKey(dataSnapshot.getKey());
                    register_another_users_list.add(register_another_user);
                }
                recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
                recyclerView.setHasFixedSize(true);
                // A new adapter is built on every change and receives the progress bar and finish
                // text so it can update them itself.
                register_imei_details_adapter=new Register_IMEI_details_adapter(getBaseContext(),register_another_users_list,mAuth_SharedPreferences,progressBartotal_registration_activity,finish_text);
                recyclerView.setAdapter(register_imei_details_adapter);
                progressBartotal_registration_activity.setVisibility(View.INVISIBLE);
                // Runs on every data change, not only the first load, so each later update also
                // shows this toast.
                Toast.makeText(Register_IMEI_details.this, "Finish", Toast.LENGTH_SHORT).show();
                finish_text.setVisibility(View.VISIBLE);
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error)
            {
                Toast.makeText(getBaseContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                progressBartotal_registration_activity.setVisibility(View.INVISIBLE);
            }
        });
    }
    public void selectedkey(String selectedkey)
    {
        // Assigned through the class name because the parameter shadows the static field.
        Register_IMEI_details.selectedkey=selectedkey;
    }

    @Override
    public void onBackPressed() {
        // Comparing the literal first keeps this false, without an exception, when the extra was
        // missing.
        if("aadhar".equals(adar))
        {
            startActivity(new Intent(getApplicationContext(),MainActivity.class));
        }
        // Still called after the start, so this screen closes and MainActivity takes its place.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal depends on rebuilding the same path, which holds because mAuth_SharedPreferences
        // is not reassigned after onCreate.
        myRef.child("User_Mobile_register").child(mAuth_SharedPreferences).removeEventListener(user_mobile_register_listener);
    }
}
