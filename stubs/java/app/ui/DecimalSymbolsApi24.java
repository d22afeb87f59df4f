// Stand-in for the core TextViewCompat API 24 DecimalFormatSymbols helper; plain platform call.
package app.ui;

import android.icu.text.DecimalFormatSymbols;
import java.util.Locale;

public class DecimalSymbolsApi24 {
    public static DecimalFormatSymbols getInstance(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }
}
