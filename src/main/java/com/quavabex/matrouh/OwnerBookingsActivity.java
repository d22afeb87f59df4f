/*
 * Shows booking requests to owners or schedulers only; anyone else gets a toast and the screen
 * closes. Otherwise onCreate wires the back button and runs an ApiTask on NetworkUtils.EXECUTOR
 * with the profile's auth token, giving the token to its ApprovalsCallback as well.
 */
package com.quavabex.matrouh;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.ui.ApprovalsCallback;
import app.ui.AuthHelper;
import app.ui.ClickListener;
import app.ui.NetworkUtils;
import app.ui.ApiTask;

public class OwnerBookingsActivity extends QuavabexActivity {
    public LinearLayout bookingsContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_bookings);
        // Access is allowed if either role check passes; the return stops setup after finish.
        if (!AuthHelper.isOwner(this) && !AuthHelper.isScheduler(this)) {
            Toast.makeText(this, "طلبات الحجز للمالك أو السمسار فقط", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        bookingsContainer = this.findViewById(R.id.owner_bookings_container);
        this.findViewById(R.id.btn_owner_bookings_back).setOnClickListener(new ClickListener(this, 8));
        String authToken = AuthHelper.getProfile(this).authToken;
        ApprovalsCallback callback = new ApprovalsCallback(this, authToken, 25);
        NetworkUtils.EXECUTOR.execute(new ApiTask(authToken, callback, 6));
    }
}
