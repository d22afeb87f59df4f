// Stand-in for the core FontsContractCompat font info that CoordinateUtils.findBestFont scores.
package app.ui;

public class FontInfo {
    public int weight;
    public boolean italic;
}
