/*
 * Immutable holder for one parsed point; both values are fixed at construction, with no range
 * check.
 */
package app.ui;

/**
 * A latitude/longitude pair read from a maps link.
 */
public final class Coordinates {
    public final double latitude;
    public final double longitude;

    public Coordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
