/*
 * Closing screen whose exit button label counts down once per second. onCreate wires both click
 * listeners and builds a one-second TickTimer, onResume starts it, and onDestroy stops it before
 * calling Sensors.release. The listeners are created as fields, so they hold this activity before
 * onCreate runs.
 */
package com.soldario.compass;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.soldario.compass.free.R;
import com.soldario.util.Sensors;
import com.soldario.util.TickListener;
import com.soldario.util.TickTimer;

/**
 * Final screen with a Google Play button and an exit button showing a countdown.
 *
 */
public class ActivityFinal extends Activity {

    private ImageButton gPlayButton;
    private Button exitButton;

    View.OnClickListener gPlayClickListener = new GPlayClickListener(this);
    View.OnClickListener exitClickListener = new ExitClickListener(this);
    TickListener tickListener = new FinalTickListener(this);
    TickTimer countdownTimer;
    /**
     * Set to 6 in onCreate, while the label first shows 5, one less than the stored count.
     */
    int countdown;

    /**
     * The counter is appended in parentheses only when it is positive: 3 gives the label plus "
     * (3)", and 0 or less gives the plain label.
     */
    final void updateExitLabel(int counter) {
        String button = getResources().getString(R.string.final_exit);
        if (counter > 0)
            button += " (" + counter + ")";
        exitButton.setText(button);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final);

        gPlayButton = (ImageButton) findViewById(R.id.button_gplay);
        exitButton = (Button) findViewById(R.id.button_exit);

        gPlayButton.setOnClickListener(gPlayClickListener);
        exitButton.setOnClickListener(exitClickListener);

        // How long the countdown should be (in seconds)
        countdown = 6;
        // Show initial countdown in button
        updateExitLabel(countdown - 1);
        // Schedule the ticks
        countdownTimer = new TickTimer(1000, tickListener);
    }

    @Override
    protected void onDestroy() {
        countdownTimer.stop();
        Sensors.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The timer is started on every resume but stopped only in onDestroy.
        countdownTimer.start();
    }
}
