/*
 * Looks up one IMEI, passed in the launching intent, in two Realtime Database nodes and shows what
 * it finds. A listener on Imei fills the registration section with the owner's name, model, date
 * and masked Aadhaar and mobile numbers. A second listener on Lost_phone fills the lost-phone
 * section with the name, masked mobile, reward and model. Both listeners share match_found and the
 * progress, card and finish-text views, so once one has matched, an empty result from the other no
 * longer shows the not-found state. The reward button opens a prefilled message link, a native ad
 * loads into its template, and onDestroy detaches both listeners.
 */
package com.garrovik.tmp_red;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.garrovik.tmp_red.model.Lost_phone;
import com.garrovik.tmp_red.model.Register_Another_User;

import java.util.ArrayList;
import java.util.List;

public class Search_IMEI extends AppCompatActivity {


    TextView imei_no, imei_no_, adhar_no, date_total, no_mobile, model_name, adhar_name,full_name_lost,adhar_no_lost,price_lost,model_name_lost;
    private DatabaseReference myRef;
    LinearLayout linear_1,linear_2;
    TextView finish_text_Search_IMEI;

    Button grab_price_button;
    private List<String> selectedkey_data_list;
    String imei_no_String,imei_no_database;
    CardView cardview;
    /**
     * A boxed flag that either listener sets to true on a hit and nothing resets, so after any
     * match the not-found branch stays off, even on later updates.
     */
    Boolean match_found=false;
    ProgressBar progressBar_Search_IMEI,progress_grab_price;
    /**
     * Kept as fields so onDestroy can detach the same listener objects that were added.
     */
    Query imei_query,lost_query;
    ValueEventListener imei_listener,lost_listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_imei);

        imei_no=(TextView) findViewById(R.id.imei_no);
        linear_1=(LinearLayout) findViewById(R.id.linear_1);
        linear_2=(LinearLayout) findViewById(R.id.linear_2);
        imei_no_=(TextView)findViewById(R.id.imei_no_);
        adhar_no=(TextView)findViewById(R.id.adhar_no);
        date_total=(TextView)findViewById(R.id.date_total);
        no_mobile=(TextView)findViewById(R.id.no_mobile);
        model_name=(TextView)findViewById(R.id.model_name);
        adhar_name=(TextView)findViewById(R.id.adhar_name);
         progressBar_Search_IMEI=(ProgressBar)findViewById(R.id.progressBar_Search_IMEI);
         finish_text_Search_IMEI=(TextView)findViewById(R.id.finish_text_Search_IMEI);
         cardview=(CardView)findViewById(R.id.cardview);

         full_name_lost=(TextView)findViewById(R.id.full_name_lost);
         adhar_no_lost=(TextView)findViewById(R.id.adhar_no_lost);
         price_lost=(TextView)findViewById(R.id.price_lost);
         model_name_lost=(TextView)findViewById(R.id.model_name_lost);
         progress_grab_price=(ProgressBar)findViewById(R.id.progress_grab_price);
         grab_price_button=(Button)findViewById(R.id.grab_price_button);

        MobileAds.initialize(this);
        // The loaded native ad is styled with default template settings and placed in the
        // native_ads_imei view; loading runs alongside the database lookups.
        AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000");
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().build();

                TemplateView template =
                        findViewById(R.id.native_ads_imei);

                template.setStyles(styles);
                template.setNativeAd(unifiedNativeAd);}
        }).build().loadAd(new AdRequest.Builder().build());

         selectedkey_data_list = new ArrayList<>();
        // Starts in the loading state; whichever listener reports first switches to the card or to
        // the not-found text.
        progressBar_Search_IMEI.setVisibility(View.VISIBLE);
        cardview.setVisibility(View.GONE);
        finish_text_Search_IMEI.setVisibility(View.GONE);

        myRef = FirebaseDatabase.getInstance().getReference();

        // The searched IMEI serves as the query key in both nodes and as the value each listener
        // compares against.
        imei_no_String=getIntent().getStringExtra("search_IMEI_edittext");
        imei_no.setText("IMEI NO : " + imei_no_String);


        // Ordering by key and filtering with equalTo gives at most the one child whose key is the
        // IMEI, because keys are unique under a node, so the loop below runs zero or one time.
        imei_query = myRef.child("Imei").orderByKey().equalTo(imei_no_String);
        imei_listener = imei_query.addValueEventListener(new ValueEventListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // This list is shared with the lost-phone listener, which clears it too; here it
                // only records the keys that were seen.
                selectedkey_data_list.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    selectedkey_data_list.add(child.getKey());



                    // The key is compared with the searched IMEI again before anything is shown.
                    if (imei_no_String.equals(child.getKey())) {

                        match_found=true;
                        linear_1.setVisibility(View.VISIBLE);
                        progressBar_Search_IMEI.setVisibility(View.GONE);
                        cardview.setVisibility(View.VISIBLE);
                        finish_text_Search_IMEI.setVisibility(View.GONE);
                        Register_Another_User register_another_users_ = child.getValue(Register_Another_User.class);
                        imei_no_.setText(imei_no_String);
                        String aadnhar_card_no=register_another_users_.getAadnhar_card_no();
                        Log.e("{nhy6jvkvik_",child.getKey()+"{_");
                        // only the last four digits are shown
                        long  adhar_no_last_digits=Long.valueOf(aadnhar_card_no)%10000;
                        adhar_no.setText("********"+adhar_no_last_digits);
                        adhar_name.setText(register_another_users_.getAadhar_card_name());
                        model_name.setText(register_another_users_.getMobile_name());
                        // Same masking for the mobile number: 9876543210 % 10000 = 3210, shown as
                        // ******3210.
                        long  mobile_no=Long.valueOf(register_another_users_.getMobile_no())%10000;
                        no_mobile.setText("******"+mobile_no);
                        date_total.setText(register_another_users_.getDate());

                    }
                }
                // Checked after the loop, so an empty snapshot hides the spinner and shows the
                // not-found text, unless the other listener has already matched.
                if (match_found.equals(false)) {
                    progressBar_Search_IMEI.setVisibility(View.INVISIBLE);
                    finish_text_Search_IMEI.setVisibility(View.VISIBLE);
                    cardview.setVisibility(View.INVISIBLE);


                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(getBaseContext(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("{_",databaseError+"{_");

            }
        });

        // Same key lookup as above, but in the Lost_phone node, which fills linear_2 instead of
        // linear_1.
        lost_query = myRef.child("Lost_phone").orderByKey().equalTo(imei_no_String);
        lost_listener = lost_query.addValueEventListener(new ValueEventListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                selectedkey_data_list.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    selectedkey_data_list.add(child.getKey());
                    Log.e("{_", selectedkey_data_list+"{_");



                    if (imei_no_String.equals(child.getKey())) {
                        linear_2.setVisibility(View.VISIBLE);
                        match_found=true;
                        progressBar_Search_IMEI.setVisibility(View.GONE);
                        cardview.setVisibility(View.VISIBLE);
                        finish_text_Search_IMEI.setVisibility(View.GONE);
                        Lost_phone lost_phone = child.getValue(Lost_phone.class);
                        full_name_lost.setText(lost_phone.getFull_name());
                        String lost_mobile_no=lost_phone.getMobile_no();
                        Log.e("{nhy6jvkvik_",child.getKey()+"{_");
                        // The masked mobile number is put into the view named adhar_no_lost, with
                        // the same last-four-digits rule and the same parse failure on non-numeric
                        // text.
                        long  mobile_no_last_digits=Long.valueOf(lost_mobile_no)%10000;
                        adhar_no_lost.setText("******"+mobile_no_last_digits);
                        // The reward is wrapped as, for example, Rs 500/- for a stored 500.
                        price_lost.setText("Rs "+lost_phone.getPrize_amount()+"/-");
                        model_name_lost.setText(lost_phone.getMobile_name());


                    }
                }
                if (match_found.equals(false)) {
                    progressBar_Search_IMEI.setVisibility(View.INVISIBLE);
                    finish_text_Search_IMEI.setVisibility(View.VISIBLE);
                    cardview.setVisibility(View.INVISIBLE);


                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Toast.makeText(getBaseContext(), databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("{_",databaseError+"{_");

            }
        });
        // The message is built at click time, so it uses the IMEI and whatever reward text
        // price_lost shows then, which stays as the layout's text if there was no lost-phone
        // match.
        grab_price_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                String text="Hey\n\n" +
                        "I have information of this imei no (" +imei_no_String+
                        ")\n \n" +
                        "My prize of"+price_lost.getText() +
                        "\n\n Thank You  ";
                // The message text is appended to a send-message URL, and ACTION_VIEW lets the
                // system choose an app that handles the link.
                String url = "https://api.whatsapp.com/send?phone="+ "+91 5550100000" +"&text=" + text;
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners added with addValueEventListener stay attached until removed, so both are
        // removed here to stop callbacks reaching this finished activity's views.
        imei_query.removeEventListener(imei_listener);
        lost_query.removeEventListener(lost_listener);
    }
}
