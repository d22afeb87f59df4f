/*
 * Receives a chosen coordinate with a GPS-origin flag, plus address text.
 */
package app.ui;

public interface LocationSelectionListener {

    void onLocationSelected(double lat, double lng, boolean fromGps);

    void onAddressChanged(String text);
}
