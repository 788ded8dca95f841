/*
 * Binds pending device registrations into list rows, each with an IMEI input and a save button,
 * and runs each save as a chain of Firebase Realtime Database calls. A bind fills the row with the
 * record's model, mobile number, Aadhaar number and date, and hides the host screen's progress bar
 * and finish text. A save click accepts only input of exactly 15 characters. It then writes the
 * record under Imei/<input>, sets the IMEI on the model and writes it to Total_register/<stored
 * id>/<key>, and finally removes User_Mobile_register/<uid>/<key>. Each step starts only from the
 * success listener of the one before it.
 */
package com.garrovik.tmp_red;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.garrovik.tmp_red.model.Register_Another_User;

import java.util.List;

class Register_IMEI_details_adapter extends RecyclerView.Adapter<Register_IMEI_details_adapter.MyHolder> {
    /**
     * Only the reference is stored, so getItemCount and every bind read the caller's current
     * contents, and rows index it by adapter position.
     */
    List<Register_Another_User>  data;

    Context context;
    String selectedkey;
    String key, user_detail_click;
    String status_amount;

    /**
     * The id segment under Total_register that saved records are written to, as given by the
     * caller.
     */
    String mAuth_SharedPreferences;
    private DatabaseReference myRef;
    private FirebaseAuth mAuth;
    private FirebaseDatabase database;
    int rs,count,userKill,perkill,add_cash_;
    Dialog dialog;
    private List<String> selectedkey_data_list,user_detail_list;
    private View.OnClickListener listener;
    /**
     * The host screen's progress bar; every bind hides it, so it disappears as soon as the first
     * row is drawn.
     */
    ProgressBar progressBartotal_registration_activity;
    TextView finish_text;



    /**
     * The constructor only stores its arguments; nothing is read from the database until a row is
     * bound or clicked.
     */
    public Register_IMEI_details_adapter(Context context, List<Register_Another_User> data, String mAuth_SharedPreferences, ProgressBar progressBar_registration_activity, TextView finish_text_) {
        this.context=context;
        this.data = data;
        this.mAuth_SharedPreferences = mAuth_SharedPreferences;
        this.progressBartotal_registration_activity = progressBar_registration_activity;
        this.finish_text = finish_text_;
    }

    /**
     * Looks up the row views once so binding does not search the view tree again; seven views are
     * found in the constructor: the texts, the IMEI field, the save button and the row's progress
     * bar.
     */
    public class MyHolder extends RecyclerView.ViewHolder{
        TextView mobile_no_match_join_by_user;
        TextView status_match_join_by_user;
        TextView kill_wining_match_join_by_user;
        TextView pubg_id_match_join_by_user,key_no_match_join_by_user,status_of_user_match_join_by_user;
        TextView name_mobile,model_name,date_register,adhar_no;
        EditText imei_fill;
        Button save_button;
        ProgressBar progressBarsave_imei;

        public MyHolder(View itemView,Context ctx) {
            super(itemView);
            name_mobile=(TextView)itemView.findViewById(R.id.name_mobile);
            model_name=(TextView)itemView.findViewById(R.id.model_name);
            adhar_no=(TextView)itemView.findViewById(R.id.adhar_no);
            save_button=(Button)itemView.findViewById(R.id.save_button_);
            imei_fill=(EditText)itemView.findViewById(R.id.imei_fill);
            date_register=(TextView)itemView.findViewById(R.id.date_register);
            progressBarsave_imei=(ProgressBar)itemView.findViewById(R.id.progressBarsave_imei);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View v= LayoutInflater.from(context).inflate(R.layout.register_imei_details_adapter,parent,false);
        MyHolder myHolder=new MyHolder(v,context);


        return myHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The root reference is fetched on every bind, and the click handler fetches it again
        // before writing.
        database = FirebaseDatabase.getInstance();
        myRef = database.getReference();
        FirebaseAuth mAuth=FirebaseAuth.getInstance();


        String mobile_name = data.get(position).getMobile_name();
        holder.model_name.setText(mobile_name);
        Log.e("upladno", String.valueOf(data.size()) +"uyudtotc8");
        holder.name_mobile.setText(String.valueOf(data.get(position).getMobile_no()));
        holder.adhar_no.setText(String.valueOf(data.get(position).getAadnhar_card_no()));
        holder.date_register.setText(String.valueOf(data.get(position).getDate()));
        // Any bound row means the list is not empty, so the loading and finish views of the host
        // screen are hidden.
        progressBartotal_registration_activity.setVisibility(View.GONE);
        finish_text.setVisibility(View.INVISIBLE);


        // A new listener replaces the one left by the row's previous record each time a holder is
        // rebound.
        holder.save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when the button is clicked, so whatever was typed after binding
                // is used.
                String imei_fill_String=holder.imei_fill.getText().toString();
                // The spinner is shown and the button hidden before validation, and each rejecting
                // branch below swaps them back.
                holder.progressBarsave_imei.setVisibility(View.VISIBLE);
                holder.save_button.setVisibility(View.INVISIBLE);
                // Only a length of exactly 15 passes: 14 characters fail here and 16 in the next
                // branch. An empty input has length 0 and so gets this branch's message. Length
                // counts characters, so letters are not rejected.
                if(imei_fill_String.length()<15){
                    holder.progressBarsave_imei.setVisibility(View.INVISIBLE);
                    holder.save_button.setVisibility(View.VISIBLE);
                    holder.imei_fill.setError("INVALID NO");
                }else if(imei_fill_String.length()>15){
                    holder.progressBarsave_imei.setVisibility(View.INVISIBLE);
                    holder.save_button.setVisibility(View.VISIBLE);
                    holder.imei_fill.setError("INVALID NO");
                }else if(imei_fill_String.isEmpty()){
                    holder.progressBarsave_imei.setVisibility(View.INVISIBLE);
                    holder.save_button.setVisibility(View.VISIBLE);
                    holder.imei_fill.setError("Empty");
                }
                else {
                    database = FirebaseDatabase.getInstance();
                    myRef = database.getReference();
                    // The position is read from the holder at click time, because the position
                    // passed to this bind can be stale after the list changes.
                    final int position = holder.getAdapterPosition();
                    // The record is taken now, as the activity reloads the shared list whenever a
                    // save from another row completes.
                    final Register_Another_User register_another_user = data.get(position);
                    if(!imei_fill_String.isEmpty()) {
                        // store under the IMEI, update the registration, then remove the pending request
                        myRef.child("Imei").child(imei_fill_String).setValue(register_another_user).addOnSuccessListener(new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                // The model gets its IMEI only after the Imei node was written,
                                // and Total_register is written after that. A failed step stops
                                // the chain: its failure listener shows the error and the button
                                // again, and the later steps never start.
                                register_another_user.setImei(imei_fill_String);
                                // The record's key names the child under the stored id, so saving
                                // the same record again overwrites that child instead of adding
                                // one.
                                myRef.child("Total_register").child(mAuth_SharedPreferences).child(register_another_user.getKey()).setValue(register_another_user).addOnSuccessListener(new OnSuccessListener<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        // The pending request is located by the record's uid and
                                        // key. A failure here only shows a toast, and the two
                                        // earlier writes stay in place.
                                        myRef.child("User_Mobile_register").child(register_another_user.getUid()).child(register_another_user.getKey()).removeValue().addOnSuccessListener(new OnSuccessListener<Void>() {
                                            @Override
                                            public void onSuccess(Void aVoid) {
                                                Toast.makeText(context, "Successfully deleted", Toast.LENGTH_SHORT).show();
                                            }
                                        }).addOnFailureListener(new OnFailureListener() {
                                            @Override
                                            public void onFailure(@NonNull Exception e) {
                                                Toast.makeText(context, "fail to deleted", Toast.LENGTH_SHORT).show();
                                                Log.e("_data", "_       klnhy6lknhy6");
                                            }
                                        });

                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        // Restores the button so the save can be retried; the Imei
                                        // node written by the first step is left in place.
                                        holder.progressBarsave_imei.setVisibility(View.INVISIBLE);
                                        holder.save_button.setVisibility(View.VISIBLE);
                                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }).addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                // The first write failed, so nothing was stored; the button comes
                                // back for another try.
                                holder.progressBarsave_imei.setVisibility(View.INVISIBLE);
                                holder.save_button.setVisibility(View.VISIBLE);
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });


                    }
                }


            }
        });




    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so the count follows changes the caller makes to it.
        return data.size();

    }


}
