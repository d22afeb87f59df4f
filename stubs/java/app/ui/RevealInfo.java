// Stand-in for material's CircularRevealWidget.RevealInfo that the circular reveal copies pass around; plain fields.
package app.ui;

public class RevealInfo {
    public float centerX;
    public float centerY;
    public float radius;

    public RevealInfo(RevealInfo other) {
        this.centerX = other.centerX;
        this.centerY = other.centerY;
        this.radius = other.radius;
    }
}
