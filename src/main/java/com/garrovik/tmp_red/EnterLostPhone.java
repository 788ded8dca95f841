/*
 * Collects a lost-phone report (owner name, 15-character IMEI, 10-character mobile number, phone
 * name, reward amount and a photo of the bill or box) and stores it in Firebase. The camera button
 * runs opencamra, which either asks for camera permission or creates a MediaStore entry, keeps its
 * Uri in image_url and starts the camera to write there. onRequestPermissionsResult repeats that
 * launch once permission is granted, and onActivityResult shows the preview and sets
 * image_boolean. Save validates the fields in order, uploads the photo to Firebase Storage, and
 * only after that upload succeeds writes a Lost_phone record to the Realtime Database; it then
 * clears the form and opens Your_Phone_details.
 */
package com.garrovik.tmp_red;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.garrovik.tmp_red.model.Lost_phone;

public class EnterLostPhone  extends AppCompatActivity {
    /**
     * Input fields for the report; their text is copied into the String fields below each time
     * save is pressed.
     */
    EditText full_name, imei_no, mobile_no, mobile_name,prize_amount;
    /**
     * Copies of the field text taken on save; the asynchronous Firebase callbacks read
     * imei_no_String later, after the click handler has returned.
     */
    String full_name_String, imei_no_String, mobile_no_String, mobile_name_String,prize_amount_String;
    Button save_button,verify_button,firstCamera,secondCamera;
    /**
     * tez previews the captured photo; a successful save clears and hides it again.
     */
    private ImageView tez,tez1;
    /**
     * Each progress bar is shown in place of its button while work runs, so the button cannot be
     * pressed twice.
     */
    ProgressBar progressBarsave_button,progressBarverify_button;
    /**
     * Reassigned on every save to a path built from the IMEI and mobile number.
     */
    StorageReference storageReference;
    /**
     * Uri of the MediaStore entry the camera writes into; opencamra or onRequestPermissionsResult
     * creates it, save uploads it, and a successful save sets it back to null.
     */
    Uri image_url;
    private final int TAKE_PICTURE = 6352;
    private final int PICK_IMAGE = 12345;


    /**
     * Root of the Realtime Database; reports are written under its Lost_phone child.
     */
    private DatabaseReference myRef, myRef1;
    private FirebaseAuth mAuth, mAuth1;
    /**
     * Request code that onRequestPermissionsResult checks to recognise the camera permission
     * reply.
     */
    private static final int REQUEST_CAMERA_ACCESS_PERMISSION = 5674;
    /**
     * Request code passed to the camera and compared in onActivityResult; it is static, so every
     * instance of this screen shares it, and the camera button resets it to 1001.
     */
    private static int CAPTURE_CODE = 1001;

     /**
      * True only after a capture returns RESULT_OK; save refuses to submit while it is false, and
      * a cancelled capture or a successful save sets it back to false.
      */
     Boolean image_boolean=false;
      /**
       * Shown whenever a validation check fails; nothing here hides it again.
       */
      TextView warring_textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_lost_phone);
        mAuth = FirebaseAuth.getInstance();
        myRef = FirebaseDatabase.getInstance().getReference();

        imei_no = (EditText) findViewById(R.id.imei_no);
        mobile_no = (EditText) findViewById(R.id.mobile_no);
        mobile_name = (EditText) findViewById(R.id.mobile_name);

        save_button = (Button) findViewById(R.id.save_button);

        firstCamera = (Button) findViewById(R.id.firstCamera);
        prize_amount = (EditText) findViewById(R.id.prize_amount);

         progressBarsave_button = (ProgressBar) findViewById(R.id.progressBarsave_button);
        full_name = (EditText) findViewById(R.id.full_name);
          firstCamera = (Button) findViewById(R.id.firstCamera);
        tez=(ImageView)findViewById(R.id.tez);
        warring_textview = (TextView) findViewById(R.id.warring_textview);



        //...........................Ads create Here.......................................

        MobileAds.initialize(this);


        // Requests one native ad; when it arrives, the listener puts it into the native_ads_imei
        // TemplateView with the default template style.
        AdLoader adLoader = new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // Show the ad.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().build();
                        TemplateView template = findViewById(R.id.native_ads_imei);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());

        //...........................Ads create Here.......................................











                firstCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Resets the shared request code so the returning photo matches the CAPTURE_CODE
                // branch of onActivityResult.
                CAPTURE_CODE = 1001;
                opencamra();
            }
        });



        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button is swapped for the progress bar before validation, so every failing
                // branch below has to swap them back.
                progressBarsave_button.setVisibility(View.VISIBLE);
                save_button.setVisibility(View.INVISIBLE);



                // Text is read once per click; the checks below run on these copies.
                imei_no_String = imei_no.getText().toString();
                mobile_name_String = mobile_name.getText().toString();
                mobile_no_String = mobile_no.getText().toString();
                full_name_String = full_name.getText().toString();
                prize_amount_String = prize_amount.getText().toString();



                  // Checks run in order and only the first failure is reported. An IMEI must be
                  // exactly 15 characters: "12345" has length 5 and fails here. An empty entry has
                  // length 0, so it also lands in this branch and shows INVALID NO.
                  if (imei_no_String.length() < 15) {
                    progressBarsave_button.setVisibility(View.INVISIBLE);
                    save_button.setVisibility(View.VISIBLE);
                    warring_textview.setVisibility(View.VISIBLE);
                    imei_no.setError("INVALID NO");
                }
                 else if (imei_no_String.length() > 15) {
                    progressBarsave_button.setVisibility(View.INVISIBLE);
                    save_button.setVisibility(View.VISIBLE);
                    warring_textview.setVisibility(View.VISIBLE);
                    imei_no.setError("INVALID NO");
                }
                else if (imei_no_String.isEmpty()) {
                    progressBarsave_button.setVisibility(View.INVISIBLE);
                      save_button.setVisibility(View.VISIBLE);
                      warring_textview.setVisibility(View.VISIBLE);
                      imei_no.setError("Empty");
                  }

                else if (TextUtils.isEmpty(full_name_String)) {
                    progressBarsave_button.setVisibility(View.INVISIBLE);
                    save_button.setVisibility(View.VISIBLE);
                    warring_textview.setVisibility(View.VISIBLE);
                    full_name.setError("EMPTY");
                    }
                  else if (mobile_no_String.length() > 10) {
                    progressBarsave_button.setVisibility(View.INVISIBLE);
                      save_button.setVisibility(View.VISIBLE);
                      warring_textview.setVisibility(View.VISIBLE);
                      mobile_no.setError("INVALID NO");
                  }
                 else if (mobile_no_String.length() < 10) {
                     progressBarsave_button.setVisibility(View.INVISIBLE);
                      save_button.setVisibility(View.VISIBLE);
                      warring_textview.setVisibility(View.VISIBLE);
                     mobile_no.setError("INVALID NO");
                  }

                else if (TextUtils.isEmpty(prize_amount_String)) {
                    progressBarsave_button.setVisibility(View.INVISIBLE);
                    save_button.setVisibility(View.VISIBLE);
                    warring_textview.setVisibility(View.VISIBLE);
                    prize_amount.setError("EMPTY");
                 }

                else if (TextUtils.isEmpty(mobile_no_String)) {
                    progressBarsave_button.setVisibility(View.INVISIBLE);
                    save_button.setVisibility(View.VISIBLE);
                    warring_textview.setVisibility(View.VISIBLE);
                    mobile_no.setError("EMPTY");
                }
                  else if (TextUtils.isEmpty(mobile_name_String)) {
                    progressBarsave_button.setVisibility(View.INVISIBLE);
                    save_button.setVisibility(View.VISIBLE);
                    warring_textview.setVisibility(View.VISIBLE);
                    mobile_name.setError("EMPTY");
                    }

                  else if (image_boolean .equals(false)){

                      progressBarsave_button.setVisibility(View.INVISIBLE);
                      save_button.setVisibility(View.VISIBLE);

                      warring_textview.setVisibility(View.VISIBLE);
                      Toast.makeText(EnterLostPhone.this, "PLzz enter pic of Bill or Box", Toast.LENGTH_LONG).show();
                  }

                  else{

                      // Reads the fields again; nothing changes them between the checks and this
                      // point, so the values match the ones just checked.
                      imei_no_String = imei_no.getText().toString();
                      full_name_String = full_name.getText().toString();
                      mobile_no_String = mobile_no.getText().toString();
                      mobile_name_String = mobile_name.getText().toString();
                      prize_amount_String = prize_amount.getText().toString();






                    // Record written to the database; the photo is not part of it and is stored
                    // separately in Storage.
                    final Lost_phone upload = new Lost_phone();
                    upload.setFull_name(full_name_String);
                    upload.setImei_no(imei_no_String);
                    upload.setMobile_no(mobile_no_String);
                    upload.setMobile_name(mobile_name_String);
                    upload.setPrize_amount(prize_amount_String);

                    // For IMEI 123456789012345 and mobile 9876543210 the path is
                    // lost/123456789012345/9876543210, so a second report with the same pair
                    // uploads to the same place.
                    storageReference = FirebaseStorage.getInstance().getReference("lost" + "/" + imei_no_String + "/"+mobile_no_String);
                    storageReference.putFile(image_url)
                            .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                                @Override
                                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                                    // Nested in the upload's success callback, so a record is
                                    // written only once its photo is stored. It is keyed by IMEI,
                                    // so setValue replaces any earlier report with the same IMEI.
                                    myRef.child("Lost_phone").child(imei_no_String).setValue(upload)
                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    // Resets the form and the photo state so the next
                                                    // report must take a new picture.
                                                    imei_no.setText("");
                                                    full_name.setText("");
                                                    mobile_no.setText("");
                                                    mobile_name.setText("");
                                                    prize_amount.setText("");
                                                    image_url=null;
                                                    image_boolean=false;
                                                    tez.setImageURI(image_url);
                                                    tez.setVisibility(View.GONE);
                                                    Intent intent = new Intent(getApplicationContext(), Your_Phone_details.class);
                                                    startActivity(intent);
                                                }


                                            })
                                            .addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception e) {
                                                    // A failed database write shows the error and closes
                                                    // this screen; the photo already uploaded stays in
                                                    // Storage.
                                                    Toast.makeText(EnterLostPhone.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                                    finish();
                                                }
                                            });
                                }
                            })

                            .addOnFailureListener(new OnFailureListener() {
                                // An upload failure shows its error. The form keeps its input,
                                // and the button comes back only through the timer below.
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    Toast.makeText(EnterLostPhone.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });


                    // Brings the button back after 10000 ms (10 seconds) whatever the upload
                    // outcome; the Handler runs on the main thread's looper, so the views can be
                    // touched here.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            progressBarsave_button.setVisibility(View.INVISIBLE);
                            save_button.setVisibility(View.VISIBLE);
                        }
                    }, 10000);
                }
            }
        });








    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera request is handled here; if it is denied nothing happens, and the user
        // has to press the camera button again.
        if (requestCode == REQUEST_CAMERA_ACCESS_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, "imabgt5e ");
                values.put(MediaStore.Images.Media.DESCRIPTION, "imabgt5ejnhy6hy6vu ");
                // Creates an empty image entry in shared storage; passing its Uri as EXTRA_OUTPUT
                // makes the camera write the full photo there instead of returning it in the
                // result Intent.
                image_url = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                //camera_intent
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, image_url);

               startActivityForResult(intent, CAPTURE_CODE);

            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed capture deletes the camera's empty MediaStore entry, so a photo
        // has to be taken again; the preview stays unchanged.
        if (resultCode == RESULT_OK) {


            // The photo is read from image_url and not from data, because EXTRA_OUTPUT sent it to
            // that Uri.
            if (requestCode == CAPTURE_CODE) {
                tez.setImageURI(image_url);
                image_boolean=true;

                tez.setVisibility(View.VISIBLE);


                // Shows the saved photo's Uri as a short message.
                Toast.makeText(this, "kukvu" + image_url, Toast.LENGTH_SHORT).show();
            }


            if (requestCode == 1002) {
                tez1.setImageURI(image_url);
                image_boolean=true;

                tez1.setVisibility(View.VISIBLE);


                Toast.makeText(this, "kukvu" + image_url, Toast.LENGTH_SHORT).show();
            }
        } else if (image_url != null) {
            getContentResolver().delete(image_url, null, null);
            image_boolean=false;
        }
    }

    void opencamra() {
        // Runtime permission exists only from API 23 (M); on older versions the install-time grant
        // applies and the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The reply arrives in onRequestPermissionsResult, which opens the camera itself once
            // permission is granted, so this branch launches nothing.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_ACCESS_PERMISSION);

        } else {
            // Same steps as the grant path of onRequestPermissionsResult; both leave the new Uri
            // in image_url for onActivityResult and the upload.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "imabgtuii5e ");
            values.put(MediaStore.Images.Media.DESCRIPTION, "imabgt5ejnhy6hy6vu ");
            image_url = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            //camera_intent
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, image_url);


            startActivityForResult(intent, CAPTURE_CODE);
        }


    }
   }
