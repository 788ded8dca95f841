/*
 * Binds each registration record to a read-only row showing model, mobile number, Aadhaar number,
 * IMEI and date. Total_Registration passes in the records along with its own progress bar and
 * finish text. Every bind hides both of those views, so the finish text stays visible only while
 * the list is empty.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.garrovik.tmp_red.model.Register_Another_User;

import java.util.List;

class Total_Registration_adapter extends RecyclerView.Adapter<Total_Registration_adapter.MyHolder> {
    /**
     * The caller's list, stored by reference; rows are read from it by position on each bind.
     */
    List<Register_Another_User>  data;

    Context context;
    String selectedkey;
    String key, user_detail_click;
    String status_amount;

    String mAuth_SharedPreferences;
    private DatabaseReference myRef;
    private FirebaseAuth mAuth;
    private FirebaseDatabase database;
    int rs,count,userKill,perkill,add_cash_;
    Dialog dialog;
    private List<String> selectedkey_data_list,user_detail_list;
    private View.OnClickListener listener;
    ProgressBar progressBar_registration_activity;
    TextView finish_text_;



    public Total_Registration_adapter(Context context, List<Register_Another_User> data, String mAuth_SharedPreferences, ProgressBar progressBar_registration_activity, TextView finish_text_) {
        this.context=context;
        this.data = data;
        this.mAuth_SharedPreferences = mAuth_SharedPreferences;
        this.progressBar_registration_activity = progressBar_registration_activity;
        this.finish_text_ = finish_text_;
    }

    /**
     * Caches the row's views once per holder; six views are looked up in the constructor, the save
     * button among them.
     */
    public class MyHolder extends RecyclerView.ViewHolder{
        TextView mobile_no_match_join_by_user;
        TextView status_match_join_by_user;
        TextView kill_wining_match_join_by_user;
        TextView pubg_id_match_join_by_user,key_no_match_join_by_user,status_of_user_match_join_by_user;
        TextView name_mobile,model_name,imei_no,date_total,adhar_no;
        EditText imei_fill;
        Button save_button;


        public MyHolder(View itemView,Context ctx) {
            super(itemView);
            name_mobile=(TextView)itemView.findViewById(R.id.name_mobile);
            model_name=(TextView)itemView.findViewById(R.id.model_name);
            adhar_no=(TextView)itemView.findViewById(R.id.adhar_no);
            save_button=(Button)itemView.findViewById(R.id.save_button_);
            imei_no=(TextView)itemView.findViewById(R.id.imei_no);
            date_total=(TextView)itemView.findViewById(R.id.date_total);


        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View v= LayoutInflater.from(context).inflate(R.layout.activity_total_registration_adapter,parent,false);
        MyHolder myHolder=new MyHolder(v,context);


        return myHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        database = FirebaseDatabase.getInstance();
        myRef = database.getReference();


        String mobile_name = data.get(position).getMobile_name();
        holder.model_name.setText(mobile_name);
        // A bound row proves the list has entries, so the screen's loading and finish views are
        // both hidden.
        progressBar_registration_activity.setVisibility(View.GONE);
        finish_text_.setVisibility(View.GONE);

        Log.e("{_", data.get(position).getMobile_no()+"_");
        holder.name_mobile.setText(String.valueOf(data.get(position).getMobile_no()));
        holder.adhar_no.setText(String.valueOf(data.get(position).getAadnhar_card_no()));
        // If the record has no IMEI, String.valueOf shows the text null instead of throwing.
        holder.imei_no.setText(String.valueOf(data.get(position).getImei()));
        holder.date_total.setText(String.valueOf(data.get(position).getDate()));




    }

    @Override
    public int getItemCount() {
        // Follows the shared list's current size, so it reflects whatever the screen last loaded.
        return data.size();

    }


}
