// Stand-in for androidx CardView that EdgeTreatment reads; plain bodies.
package app.ui;

public class CompatCardView {
    public boolean getUseCompatPadding() {
        return false;
    }

    /**
     * Always false; CardView defaults to true.
     */
    public boolean getPreventCornerOverlap() {
        return false;
    }
}
