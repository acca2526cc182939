/*
 * Shows the splash layout for splashDelay milliseconds (3000, three seconds), then starts
 * MainActivity and finishes itself so Back on the main screen does not return here.
 */
package com.belteno.socialbrowser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.os.Handler;

public class Splash_Activity extends AppCompatActivity {
    private static int splashDelay = 3000;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_);

        // The Handler posts to the main thread's queue, since onCreate runs there.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                Intent mainIntent = new Intent(Splash_Activity.this, MainActivity.class);
                Splash_Activity.this.startActivity(mainIntent);
                Splash_Activity.this.finish();
            }
        }, splashDelay);

    }
}
