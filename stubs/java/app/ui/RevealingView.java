// Stand-in for material's CircularRevealWidget as RevealAnimatorListener names it; the same contract.
package app.ui;

public interface RevealingView extends CircularRevealWidget {
}
