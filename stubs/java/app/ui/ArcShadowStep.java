// Stand-in for the material shape-path arc shadow operation that PathBuilder records; plain bodies.
package app.ui;

public class ArcShadowStep {
    public ArcShadowStep(ArcStep arc) {
    }
}
