/*
 * Posts one chalet booking as JSON from a worker thread and relays the outcome to the main thread.
 * The constructor captures every request value in final fields. run builds the snake_case body and
 * sends it through NetworkUtils.postRequest with the optional token. It then wraps either the
 * parsed reply or the thrown exception in an ApiTask posted to MAIN_HANDLER, so the callback is
 * only reached from the main thread.
 */
package app.ui;

import org.json.JSONObject;

/**
 * Sends a chalet booking request; run it off the main thread. The reply goes to ApiTask 24
 * (success:true to callback.onResult, else the server's error) and an exception to ApiTask 25.
 */
public final class BookingRequestTask implements Runnable {
    public final String propertyId;
    public final String guestName;
    public final String guestPhone;
    public final String checkIn;
    public final String checkOut;
    public final int guests;
    public final String authToken;
    public final ResultCallback callback;

    /**
     * All fields are final, so the task is fixed once built and can be handed to another thread as
     * is.
     */
    public BookingRequestTask(String propertyId, String guestName, String guestPhone, String checkIn, String checkOut, int guests, String authToken, ResultCallback callback) {
        this.propertyId = propertyId;
        this.guestName = guestName;
        this.guestPhone = guestPhone;
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        this.guests = guests;
        this.authToken = authToken;
        this.callback = callback;
    }

    /** Posts the booking and hands the outcome to the main thread. */
    @Override
    public final void run() {
        try {
            JSONObject json = new JSONObject();
            json.put("property_id", this.propertyId);
            json.put("guest_name", this.guestName);
            json.put("guest_phone", this.guestPhone);
            json.put("check_in", this.checkIn);
            json.put("check_out", this.checkOut);
            // guests is sent as a JSON number, not text.
            json.put("guests", this.guests);
            // The token is optional: a guest may book without an account.
            String body = NetworkUtils.postRequest("https://booking.example/api/bookings", json.toString(), this.authToken, 15000);
            // Parsing the reply can itself throw when the body is not JSON. That case goes to the
            // catch below and is reported as kind 25, like a network failure.
            NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, new JSONObject(body), 24));
        } catch (Exception e) {
            // Catches every failure of the try block, including building the body and the request
            // itself.
            NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, e, 25));
        }
    }
}
