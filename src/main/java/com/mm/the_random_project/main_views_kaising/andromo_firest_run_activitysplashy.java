/*
 * Shows the splash layout for two seconds, then finishes itself and starts
 * root_and_MainActivity_kaising.
 */
package com.mm.the_random_project.main_views_kaising;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.mm.the_random_project.R;

public class andromo_firest_run_activitysplashy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashy_random);

        // Created on the main thread in onCreate, so the delayed Runnable also runs on the main
        // thread.
        final Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Calling finish first keeps Back from returning to the splash; startActivity
                    // still works because the instance stays usable until it is destroyed.
                    finish();
                    Intent myIntent = new Intent(andromo_firest_run_activitysplashy.this, root_and_MainActivity_kaising.class);
                    andromo_firest_run_activitysplashy.this.startActivity(myIntent);

                }
            }, 2000);

        }

 }
