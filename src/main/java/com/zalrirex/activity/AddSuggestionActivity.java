/*
 * Sends one suggestion typed into a text field to the server through the shared Request client
 * when the button is pressed. Before sending, the click handler checks connectivity and rejects
 * empty text with a toast. While the call runs a progress dialog is shown, and both callbacks hide
 * it. The activity runs full screen without a title bar, and its up arrow closes it.
 */
package com.zalrirex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrirex.R;
import com.zalrirex.Request;
import com.zalrirex.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddSuggestionActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, because the framework throws
        // once the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_suggestion);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final EditText edtSuggestion=findViewById(R.id.edtSuggestion);
        Button btnAddSuggestion=findViewById(R.id.btnAddSuggestion);

        btnAddSuggestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    if (Utility.isConnected(AddSuggestionActivity.this)) {

                        // Only a zero-length string is rejected, so text made of spaces alone
                        // passes and is sent.
                        if (!edtSuggestion.getText().toString().isEmpty()) {
                            // ProgressDialog.show already displays the dialog, so the following
                            // show call on a visible dialog leaves it as it is.
                            final ProgressDialog progressDialog = ProgressDialog.show(AddSuggestionActivity.this, "", "Please Wait...", true);
                            progressDialog.show();

                            // The text is read from the field again at send time. Retrofit's
                            // enqueue runs the call off the main thread and, on Android, delivers
                            // both callbacks on the main thread, so they can touch the views.
                            Request.create().addSuggestion(edtSuggestion.getText().toString()).enqueue(new Callback<Boolean>() {
                                @Override
                                public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                                    progressDialog.hide();
                                    // The field is cleared only when the server answers true. On
                                    // an error response, a false answer or a network failure the
                                    // typed text stays in the field.
                                    if (response.isSuccessful() && Boolean.TRUE.equals(response.body())) {
                                        edtSuggestion.setText("");
                                        Toast.makeText(AddSuggestionActivity.this, "Suggestion added sucessfully", Toast.LENGTH_SHORT).show();

                                    }
                                }

                                @Override
                                public void onFailure(Call<Boolean> call, Throwable t) {
                                    // On failure only the dialog is hidden; no message is shown
                                    // and the typed text stays.
                                    progressDialog.hide();
                                }
                            });

                        }else {
                            Toast.makeText(AddSuggestionActivity.this, "Please enter suggestion", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(AddSuggestionActivity.this, "ઈન્ટરનેટ જોડાણ ઉપલબ્ધ નથી",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                    // finish runs for the up arrow, and the call then still continues to the
                    // superclass handler for every item.
                    finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
