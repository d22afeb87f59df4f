/*
 * Static helpers for a beach app that validate and extract map coordinates, open them in a maps
 * app or browser, read the device location and post beach-flag notifications, alongside
 * platform-compatibility shims for text, views, themes, permissions and list scrollbar math. Map
 * launching tries a chain of intents through startActivitySafely, falling back from the Google
 * Maps app to generic geo handlers, the web, OpenStreetMap and finally a toast. Both notification
 * builders call createNotificationChannels first, so the channels exist on API 26 and later.
 * Static state it touches includes the suppressLayoutSupported flag, the reflective rebase cache
 * in ActivityDelegateBase and the TooltipHandler slots. The abstract instance members load
 * typefaces through temporary files that are deleted after use.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.quavabex.matrouh.MainActivity;
import com.quavabex.matrouh.QuavabexActivity;
import com.quavabex.matrouh.R;
import com.quavabex.matrouh.util.BeachFlagWatchService;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class CoordinateUtils {
    /**
     * Starts true and is cleared by suppressLayoutCompat the first time the pre-Q suppressLayout
     * call throws NoSuchMethodError; after that, those calls are skipped for the rest of the
     * process.
     */
    public static boolean suppressLayoutSupported = true;

    public CoordinateUtils() {
        new ConcurrentHashMap<>();
    }

    /**
     * Resolves the parent activity declared for componentName. It reads the manifest's
     * parentActivityName attribute first, then the legacy "android.support.PARENT_ACTIVITY"
     * meta-data entry, and returns null when neither is set. The PackageManager flag mask depends
     * on the SDK level. A missing component propagates NameNotFoundException to the caller.
     * getParentActivityIntent calls this twice, once for the activity and once for its parent, to
     * choose between a launcher-style intent and a plain component intent.
     */
    public static String getParentActivityName(Activity activity, ComponentName componentName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = activity.getPackageManager();
        int sdk = Build.VERSION.SDK_INT;
        ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, sdk >= Build.VERSION_CODES.Q ? 269222528 : sdk >= Build.VERSION_CODES.N ? 787072 : 640);
        String parentName = activityInfo.parentActivityName;
        if (parentName != null) {
            return parentName;
        }
        // Meta-data is read only when the attribute is absent, so a manifest that sets both gets
        // the attribute's value.
        BaseBundle metaData = activityInfo.metaData;
        if (metaData != null) {
            String string = metaData.getString("android.support.PARENT_ACTIVITY");
            if (string != null) {
                // A name starting with '.' is relative to the app's package: for package "a.b",
                // the value ".Home" becomes "a.b.Home". Any other value is returned unchanged as a
                // fully qualified name.
                if (string.charAt(0) != '.') {
                    return string;
                }
                return activity.getPackageName() + string;
            }
        }
        return null;
    }

    public static String buildMapsLink(double latitude, double longitude, String beachName) {
        if (isValidCoordinate(latitude, longitude)) return buildGoogleMapsUrl(latitude, longitude);
        // fallback: search by name
        String query = (beachName != null && !beachName.trim().isEmpty()) ? beachName.trim() : "مرسى مطروح";
        return "https://maps.google.com/?q=" + Uri.encode(query);
    }

    /**
     * Collects what describes how textView lays out text: the paint, the text-direction heuristic,
     * the break strategy and the hyphenation frequency, for building a TextMetricsParams. On API
     * 28 and later the platform supplies these directly. Below that they are rebuilt by hand,
     * starting from FIRSTSTRONG_LTR as the default heuristic.
     */
    public static TextMetricsParams getTextDirectionParams(CompatTextView textView) {
        TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
        int hyphenationFrequency;
        int breakStrategy;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.P) {
            return new TextMetricsParams(TextViewApi28.getTextMetricsParams(textView));
        }
        // The paint is copied into a new TextPaint, so the returned params hold their own paint
        // object rather than the view's live one.
        TextPaint textPaint = new TextPaint(textView.getPaint());
        // Break strategy and hyphenation frequency exist from API 23; older levels report 0 for
        // both.
        if (sdk >= Build.VERSION_CODES.M) {
            breakStrategy = TextViewApi23.getBreakStrategy(textView);
            hyphenationFrequency = TextViewApi23.getHyphenationFrequency(textView);
        } else {
            hyphenationFrequency = 0;
            breakStrategy = 0;
        }
        // Password fields get plain LTR whatever direction the view asks for. This check runs
        // before the direction switch, so it takes precedence.
        if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
            textDirectionHeuristic = TextDirectionHeuristics.LTR;
        } else if (sdk >= Build.VERSION_CODES.P && (textView.getInputType() & 15) == 3) {
            byte directionality = Character.getDirectionality(TextViewApi28.getDigitStrings(
                    DecimalSymbolsApi24.getInstance(TextViewApi17.getTextLocale(textView)))[0].codePointAt(0));
            textDirectionHeuristic = directionality == 1 || directionality == 2 ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
        } else {
            // The view's text-direction value picks the heuristic: 2 gives ANYRTL_LTR, 3 gives
            // LTR, 4 gives RTL, 5 gives LOCALE and 7 gives FIRSTSTRONG_RTL, while 6 keeps the
            // FIRSTSTRONG_LTR default.
            boolean rtlLayout = TextViewApi17.getLayoutDirection(textView) == 1;
            switch (TextViewApi17.getTextDirection(textView)) {
                case 2:
                    textDirectionHeuristic = TextDirectionHeuristics.ANYRTL_LTR;
                    break;
                case 3:
                    textDirectionHeuristic = TextDirectionHeuristics.LTR;
                    break;
                case 4:
                    textDirectionHeuristic = TextDirectionHeuristics.RTL;
                    break;
                case 5:
                    textDirectionHeuristic = TextDirectionHeuristics.LOCALE;
                    break;
                case 6:
                    break;
                case 7:
                    textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    break;
                // Any other value follows the layout direction read above: an RTL layout (1) gives
                // FIRSTSTRONG_RTL, and otherwise FIRSTSTRONG_LTR stays.
                default:
                    if (rtlLayout) {
                        textDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
                    }
                    break;
            }
        }
        return new TextMetricsParams(textPaint, textDirectionHeuristic, breakStrategy, hyphenationFrequency);
    }

    /**
     * Rejects NaN and infinite inputs, then any point within 0.0001 degrees of zero on both axes,
     * then anything outside ±90 latitude or ±180 longitude. So (0.00005, -0.00003) is false, (0,
     * 27.2) is true because only one axis is near zero, and (91, 10) is false. The map link
     * builders and openMapsNavigation use this to choose between coordinate URLs and name-search
     * URLs.
     */
    public static boolean isValidCoordinate(double latitude, double longitude) {
        if (Double.isNaN(latitude) || Double.isNaN(longitude) || Double.isInfinite(latitude) || Double.isInfinite(longitude))
            return false;
        // (0, 0) is treated as a missing position
        if (Math.abs(latitude) < 0.0001 && Math.abs(longitude) < 0.0001) return false;
        // World latitude / longitude bounds
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180;
    }

    /**
     * Decides lightness from relative luminance. Each sRGB channel is linearized and converted to
     * CIE XYZ scaled to 0..100, and a Y above 50 counts as light. Alpha is ignored, and the value
     * 0 returns false without computing. White gives Y = 100 (light). Mid grey 0x808080 linearizes
     * to about 0.216 per channel, so Y ≈ 21.6 and it is dark. The per-thread scratch array in
     * ColorUtil.TEMP_XYZ is created on first use and reused on later calls on that thread.
     */
    public static boolean isLightColor(int color) {
        if (color != 0) {
            ThreadLocal<double[]> threadLocal = ColorUtil.TEMP_XYZ;
            double[] xyz = threadLocal.get();
            if (xyz == null) {
                xyz = new double[3];
                threadLocal.set(xyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (xyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // After scaling to 0..1, channels below 0.04045 use the linear segment (divide by
            // 12.92); others use the ((c + 0.055) / 1.055)^2.4 curve of the sRGB transfer
            // function.
            double redValue = red;
            double redNorm = redValue / 255.0d;
            double linearRed = redNorm < 0.04045d ? redNorm / 12.92d : Math.pow((redNorm + 0.055d) / 1.055d, 2.4d);
            double greenValue = green;
            double greenNorm = greenValue / 255.0d;
            double linearGreen = greenNorm < 0.04045d ? greenNorm / 12.92d : Math.pow((greenNorm + 0.055d) / 1.055d, 2.4d);
            double blueValue = blue;
            double blueNorm = blueValue / 255.0d;
            double linearBlue = blueNorm < 0.04045d ? blueNorm / 12.92d : Math.pow((blueNorm + 0.055d) / 1.055d, 2.4d);
            xyz[0] = ((linearBlue * 0.1805d) + ((linearGreen * 0.3576d) + (linearRed * 0.4124d))) * 100.0d;
            // Only xyz[1], the luminance row with weights 0.2126, 0.7152 and 0.0722, feeds the
            // decision; X and Z are still stored in the scratch array.
            xyz[1] = ((linearBlue * 0.0722d) + ((linearGreen * 0.7152d) + (linearRed * 0.2126d))) * 100.0d;
            xyz[2] = ((linearBlue * 0.9505d) + ((linearGreen * 0.1192d) + (linearRed * 0.0193d))) * 100.0d;
            if (xyz[1] / 100.0d > 0.5d) return true;
        }
        return false;
    }

    /**
     * True only when every bit of source is also set in the event's source, so a composite mask
     * must match completely. With event source 0x1002, source 0x0002 returns true but source
     * 0x1004 returns false.
     */
    public static boolean hasInputSource(MotionEvent motionEvent, int source) {
        return (motionEvent.getSource() & source) == source;
    }

    /**
     * Inclusive bounding box of latitude 31.0–31.65 and longitude 26.5–27.7. For example, (31.35,
     * 27.23) is inside while (31.7, 27.0) is outside. requestCurrentLocation passes the result on
     * as the inArea flag.
     */
    public static boolean isInMatrouhArea(double latitude, double longitude) {
        return latitude >= 31.0 && latitude <= 31.65 && longitude >= 26.5 && longitude <= 27.7;
    }

    public static boolean isRtlLayout(View view) {
        return ViewCompat.getLayoutDirection(view) == 1;
    }

    /**
     * Scales the foreground's own alpha by alphaFactor before compositing it over background. For
     * example, alpha 200 with factor 0.5 becomes Math.round(100.0) = 100.
     */
    public static int compositeColor(int background, int foreground, float alphaFactor) {
        return ColorUtil.compositeColors(ColorUtil.withAlpha(foreground, Math.round(Color.alpha(foreground) * alphaFactor)), background);
    }

    /**
     * On API 31 and later, applies the system font-weight adjustment to typeface and clamps the
     * result to 1..1000. Weight 400 with adjustment 300 gives 700, and 800 with 300 gives 1000. It
     * returns null when the API level is lower, when the adjustment is unset (Integer.MAX_VALUE)
     * or zero, or when typeface is null, so a null result means no adjusted typeface was made.
     */
    public static Typeface adjustTypefaceWeight(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && configuration.fontWeightAdjustment != Integer.MAX_VALUE && configuration.fontWeightAdjustment != 0 && typeface != null) {
            return Typeface.create(typeface, clamp(typeface.getWeight() + configuration.fontWeightAdjustment, 1, 1000), typeface.isItalic());
        }
        return null;
    }

    /**
     * Bounds value to [min, max] inclusive, assuming min <= max: clamp(1100, 1, 1000) is 1000 and
     * clamp(-5, 1, 1000) is 1.
     */
    public static int clamp(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }

    /**
     * Opens directions or a search for the place, trying intents in order until
     * startActivitySafely reports a launch. With valid coordinates it tries Google Maps
     * navigation, then the Maps app with a labelled geo URI; without them it tries a Maps app
     * search by label. Next come any geo handler with the coordinates, any geo handler searching
     * the label, a Google Maps web URL, an OpenStreetMap URL and finally a long toast. A null
     * context returns at once, and a blank name becomes the fixed Arabic place name.
     */
    public static void openMapsNavigation(Context context, double latitude, double longitude, String name) {
        if (context == null) return;

        String label = (name != null && !name.trim().isEmpty()) ? name.trim() : "مرسى مطروح";
        boolean hasCoords = isValidCoordinate(latitude, longitude);

        if (hasCoords) {
            // Coordinates are appended with Double.toString, so 31.35 and 27.23 give
            // "google.navigation:q=31.35,27.23". setPackage limits resolution to the Maps app, so
            // a missing app fails here and the chain falls through.
            String navUri = "google.navigation:q=" + latitude + "," + longitude;
            Intent navIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(navUri));
            navIntent.setPackage("com.google.android.apps.maps");
            if (startActivitySafely(context, navIntent)) return;

            // The second try inside the Maps app uses the labelled geo URI from buildGeoUri
            // instead of the navigation scheme.
            String geoWithLabel = buildGeoUri(latitude, longitude, label);
            Intent geoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoWithLabel));
            geoIntent.setPackage("com.google.android.apps.maps");
            if (startActivitySafely(context, geoIntent)) return;
        } else {
            // No coordinates — search by name in Google Maps
            String searchUri = "geo:0,0?q=" + Uri.encode(label);
            // Without usable coordinates, "geo:0,0?q=" plus the encoded label asks the Maps app
            // for a text search rather than a point.
            Intent searchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(searchUri));
            searchIntent.setPackage("com.google.android.apps.maps");
            if (startActivitySafely(context, searchIntent)) return;
        }

        // Maps package missing/failed → any geo handler
        if (hasCoords && startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(buildGeoUri(latitude, longitude, label))))) return;
        // Reached in both cases. With coordinates it follows a failed coordinate geo intent;
        // without them it repeats the label search with no package set, so any geo-capable app may
        // handle it.
        Intent geoAny = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(label)));
        if (startActivitySafely(context, geoAny)) return;

        // Browser → Google Maps web
        String webUrl = hasCoords ? buildGoogleMapsUrl(latitude, longitude) : "https://maps.google.com/?q=" + Uri.encode(label);
        // Web fallback for when no geo handler launched; it resolves to whatever app handles the
        // https URL, usually a browser.
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
        if (startActivitySafely(context, webIntent)) return;

        // Last resort → OpenStreetMap
        String osmUrl = hasCoords ? buildOpenStreetMapUrl(latitude, longitude) : "https://www.openstreetmap.org/search?query=" + Uri.encode(label);
        // Builds an OpenStreetMap URL: a marker at zoom 16 for valid coordinates, otherwise a text
        // search for the label.
        if (startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse(osmUrl)))) return;

        // Reached only when every intent above failed. The toast includes the label so the user
        // still sees the place, and a failure to show it is swallowed so this method does not
        // throw.
        String message = InputHelper.concat("مفيش تطبيق خرائط ولا متصفح على الجهاز. الموقع: ", label);
        try {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        } catch (Exception ignored) {}
    }

    /**
     * Reads one JSON element and translates stream errors into Gson's unchecked exceptions. An
     * input that ends before any token counts as an empty document and yields
     * ParsedJsonNull.INSTANCE, while an end of input after the first token is a syntax error.
     * Malformed JSON and bad numbers become JsonSyntaxException, and other I/O failures become
     * JsonIOException.
     */
    public static ParsedJson readJsonElement(JsonTokenReader reader) {
        boolean beforeFirstToken = true;
        try {
            // peek is what separates the two EOF cases. If it throws, beforeFirstToken is still
            // true. Once it returns, the flag is cleared before the element is read, so a later
            // EOFException from readElement means truncated input.
            reader.peek();
            beforeFirstToken = false;
            return Defaults.DEFAULT.readElement(reader);
        } catch (EOFException e) {
            if (beforeFirstToken) {
                return ParsedJsonNull.INSTANCE;
            }
            throw new JsonSyntaxException(e);
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }

    public static Coordinates parseCoordinatesFromUrl(String url) {
        url = url.trim();
        if (url.isEmpty()) return null;

        Coordinates best = null;
        int bestPriority = -1;

        // Pattern 1 (highest): !3d<lat>!4d<lng>
        Matcher m3 = Pattern.compile("!3d(-?\\d+\\.\\d+)!4d(-?\\d+\\.\\d+)").matcher(url);
        // Later !3d/!4d matches never replace an earlier accepted one, because bestPriority is
        // then 3 and the check is strictly greater. For example, "…@31.30,27.10…!3d31.35!4d27.23"
        // yields (31.35, 27.23) even though "@" appears first.
        while (m3.find()) {
            Coordinates p = parseCoordinatePair(m3.group(1), m3.group(2));
            if (p != null && 3 > bestPriority) { best = p; bestPriority = 3; }
        }

        // Pattern 2: @lat,lng
        Matcher m2 = Pattern.compile("@(-?\\d+\\.\\d+),(-?\\d+\\.\\d+)").matcher(url);
        while (m2.find()) {
            Coordinates p = parseCoordinatePair(m2.group(1), m2.group(2));
            if (p != null && 2 > bestPriority) { best = p; bestPriority = 2; }
        }

        // Pattern 3: ?q=lat,lng, ?ll=lat,lng or ?query=lat,lng
        Matcher m1 = Pattern.compile("[?&](?:q|ll|query)=(-?\\d+\\.\\d+)[,+\\s]+(-?\\d+\\.\\d+)", Pattern.CASE_INSENSITIVE).matcher(url);
        while (m1.find()) {
            Coordinates p = parseCoordinatePair(m1.group(1), m1.group(2));
            // Query matches share priority 2 with "@" matches, so they are used only when neither
            // earlier pattern produced a valid pair. The separator may be a comma, plus sign or
            // whitespace, as in "?q=31.35+27.23".
            if (p != null && 2 > bestPriority) { best = p; bestPriority = 2; }
        }

        // Pattern 4 (lowest): raw "lat,lng" only when the whole string is exactly that
        Matcher m0 = Pattern.compile("^(-?\\d+\\.\\d+)\\s*[,/\\s]\\s*(-?\\d+\\.\\d+)\\s*$").matcher(url);
        // The anchored bare pattern is returned directly only when nothing else matched. For
        // example, "31.35, 27.23" or "31.35/27.23" gives (31.35, 27.23).
        if (m0.find()) {
            Coordinates p = parseCoordinatePair(m0.group(1), m0.group(2));
            if (p != null && 1 > bestPriority) return p;
        }

        return best;
    }

    /**
     * Parses two decimal strings and accepts the pair only when both values lie in 20..40 and pass
     * isValidCoordinate, returning the first value as latitude. ("31.35", "27.23") gives (31.35,
     * 27.23), while ("31.35", "50.1") gives null. Parse errors are caught and also reported as
     * null.
     */
    public static Coordinates parseCoordinatePair(String first, String second) {
        try {
            double a = Double.parseDouble(first);
            double b = Double.parseDouble(second);
            if (isValidCoordinate(a, b) && a >= 20 && a <= 40 && b >= 20 && b <= 40)
                return new Coordinates(a, b);
            // try swapped
            if (isValidCoordinate(b, a) && b >= 20 && b <= 40 && a >= 20 && a <= 40)
                return new Coordinates(b, a);
        } catch (Exception ignored) {}
        return null;
    }

    /** Extracts the human-readable place name embedded in a Google Maps URL. */
    public static String extractPlaceName(String mapsUrl) {
        try {
            // Captures the path segment after "/maps/place/" up to the next '/' or '@', ignoring
            // case.
            Matcher m = Pattern.compile("/maps/place/([^/@]+)", Pattern.CASE_INSENSITIVE).matcher(mapsUrl);
            if (m.find()) {
                // '+' is turned into a space before percent-decoding, so "Cleo+Beach" becomes
                // "Cleo Beach" while an encoded "%2B" still decodes to a literal '+'.
                // Right-to-left and left-to-right marks are then removed and the result trimmed.
                // No match, or any exception, gives "".
                String raw = Uri.decode(m.group(1).replace('+', ' '));
                return raw == null ? "" : raw.replace("\u200f", "").replace("\u200e", "").trim();
            }
        } catch (Exception ignored) {}
        return "";
    }

    /**
     * Maps an integer mode value to a PorterDuff mode: 3 SRC_OVER, 5 SRC_IN, 9 SRC_ATOP, 14
     * MULTIPLY, 15 SCREEN and 16 ADD. Any other value returns the supplied default mode, which may
     * be null.
     */
    public static PorterDuff.Mode toPorterDuffMode(int value, PorterDuff.Mode mode) {
        if (value == 3) {
            return PorterDuff.Mode.SRC_OVER;
        }
        if (value == 5) {
            return PorterDuff.Mode.SRC_IN;
        }
        if (value == 9) {
            return PorterDuff.Mode.SRC_ATOP;
        }
        switch (value) {
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return mode;
        }
    }

    /**
     * Rebases theme by SDK level: API 29 and later use ThemeApi29, below API 23 nothing happens,
     * and levels 23–28 reach the non-public Resources.Theme.rebase through reflection.
     */
    public static void rebaseTheme(Resources.Theme theme) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ThemeApi29.rebase(theme);
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Object lock = ActivityDelegateBase.REBASE_LOCK;
        synchronized (lock) {
            // The reflective lookup runs at most once per process under REBASE_LOCK.
            // rebaseMethodFetched is set even when the method is not found, so a failed lookup is
            // not retried.
            if (!ActivityDelegateBase.rebaseMethodFetched) {
                try {
                    Method declaredMethod = Resources.Theme.class.getDeclaredMethod("rebase", new Class[0]);
                    ActivityDelegateBase.rebaseMethod = declaredMethod;
                    declaredMethod.setAccessible(true);
                } catch (NoSuchMethodException ignored) {
                }
                ActivityDelegateBase.rebaseMethodFetched = true;
            }
            Method method = ActivityDelegateBase.rebaseMethod;
            if (method != null) {
                try {
                    method.invoke(theme, new Object[0]);
                } catch (IllegalAccessException | InvocationTargetException ignored) {
                    // A failed invocation clears the cached Method, so later calls skip
                    // reflection. Because rebaseMethodFetched stays true, the lookup is not
                    // repeated either.
                    ActivityDelegateBase.rebaseMethod = null;
                }
            }
        }
    }

    /**
     * Reports the device location to listener, or explains through onAddressChanged why it cannot.
     * With no LocationManager it sends a message. If both fine and coarse permission are missing,
     * it requests them and asks the user to press again. A cached GPS or network fix goes to
     * onLocationSelected at once. Otherwise it asks for a single update from GPS, or from network
     * when GPS is off, on the main looper with an 8-second timeout task. If both providers are
     * off, the user is told to enable GPS.
     */
    public static void requestCurrentLocation(QuavabexActivity activity, LocationSelectionListener listener) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            listener.onAddressChanged("خدمة الموقع غير متاحة على الجهاز");
            return;
        }

        boolean permissionMissing = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Coarse permission is checked only when fine is not granted, and a result of 0 is
                // treated as granted. If the check itself throws, the permission is treated as
                // missing, which leads to a new request rather than a location attempt.
                boolean fineGranted = PermissionChecks.checkFineLocation(activity) == 0;
                boolean coarseGranted = !fineGranted && PermissionChecks.checkCoarseLocation(activity) == 0;
                permissionMissing = !fineGranted && !coarseGranted;
            } catch (Exception ignored) {
                // Assume missing if check itself fails
                permissionMissing = true;
            }
        }

        // The method does not wait for the permission answer; it ends here, and the message asks
        // the user to tap again after granting. If requesting throws, the user is pointed to the
        // app settings instead.
        if (permissionMissing) {
            try {
                PermissionChecks.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                listener.onAddressChanged("محتاجين إذن الموقع. اسمح بالإذن وبعدين اضغط الزر تاني.");
            } catch (Exception ex) {
                listener.onAddressChanged("يرجى منح إذن الوصول للموقع من إعدادات التطبيق");
            }
            return;
        }

        // Try last known location first
        Location cached = null;
        try {
            // GPS's last fix is preferred, and network is consulted only when GPS has none.
            // Exceptions here are ignored so the code moves on to a live request.
            cached = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (cached == null)
                cached = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {}

        if (cached != null) {
            // The cached fix is reported regardless of its age or position; inArea tells the
            // listener whether it falls inside the isInMatrouhArea box.
            boolean inArea = isInMatrouhArea(cached.getLatitude(), cached.getLongitude());
            listener.onLocationSelected(cached.getLatitude(), cached.getLongitude(), inArea);
            return;
        }

        // Single-shot location update
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The same one-element array is passed to OneShotLocationListener and to the timeout
        // ActionTask, so both hold one shared mutable flag.
        final boolean[] cancelled = {false};

        final OneShotLocationListener oneShot = new OneShotLocationListener(locationManager, cancelled, listener);

        try {
            // GPS is preferred over network, and updates are delivered on the main looper. After a
            // successful request, an ActionTask is posted on a main-thread Handler with an 8,000
            // ms delay; it receives the manager, the one-shot listener, the flag and the caller's
            // listener. A SecurityException gets its own permission message, and other failures
            // get a generic one.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, oneShot, Looper.getMainLooper());
            } else if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, oneShot, Looper.getMainLooper());
            } else {
                listener.onAddressChanged("يرجى تشغيل الـ GPS من إعدادات الهاتف");
                return;
            }

            // Timeout after 8 seconds
            mainHandler.postDelayed(new ActionTask(locationManager, oneShot, cancelled, listener), 8_000);
        } catch (SecurityException e) {
            listener.onAddressChanged("إذن الموقع غير ممنوح");
        } catch (Exception e) {
            listener.onAddressChanged("تعذر تحديد الموقع حالياً");
        }
    }

    /**
     * Sets the distance from the view top to the first baseline. API 28 and later delegate to the
     * platform. Below that, top padding becomes height plus the negative font top, using top when
     * includeFontPadding is on and ascent otherwise. For example, height 40 px with ascent −30
     * gives top padding 10. A negative height throws IllegalArgumentException from
     * checkNonNegative.
     */
    public static void setFirstBaselineToTop(TextView textView, int height) {
        checkNonNegative(height);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TextViewApi28.setFirstBaselineToTopHeight(textView, height);
            return;
        }
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        int fontTop = TextViewApi16.getIncludeFontPadding(textView) ? fontMetricsInt.top : fontMetricsInt.ascent;
        // When height is not larger than the font's own top extent, padding is left unchanged,
        // since the needed padding would be zero or negative.
        if (height > Math.abs(fontTop)) {
            textView.setPadding(textView.getPaddingLeft(), height + fontTop, textView.getPaddingRight(), textView.getPaddingBottom());
        }
    }

    /**
     * Mirror of the top case: bottom padding becomes height minus the font's bottom, or minus the
     * descent without font padding. Height 40 with descent 8 gives bottom padding 32, and a height
     * of 8 or less leaves padding unchanged. Unlike the top variant, there is no platform branch.
     */
    public static void setLastBaselineToBottom(TextView textView, int height) {
        checkNonNegative(height);
        Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
        int fontBottom = TextViewApi16.getIncludeFontPadding(textView) ? fontMetricsInt.bottom : fontMetricsInt.descent;
        if (height > Math.abs(fontBottom)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), height - fontBottom);
        }
    }

    /**
     * Sums the elevation of every View ancestor of view and hands the total to the drawable's
     * elevation overlay. Nothing happens when the drawable has no overlay or the overlay is
     * disabled. updateElevation runs only when the sum differs from the stored parentElevation, so
     * repeated calls with unchanged ancestors do no redraw work.
     */
    public static void updateScrollOffset(View view, ElevatedDrawable drawable) {
        ElevationOverlay overlay = drawable.state.overlay;
        if (overlay == null || !overlay.enabled) {
            return;
        }
        float elevation = 0.0f;
        // The walk continues while the parent is a View, so it stops at the view root; a detached
        // view sums to 0.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            View parentView = (View) parent;
            elevation += ViewCompat.getElevation(parentView);
        }
        ElevatedDrawableState state = drawable.state;
        if (state.parentElevation != elevation) {
            state.parentElevation = elevation;
            drawable.updateElevation();
        }
    }

    /**
     * API 23 and later use the resource-only overload; older levels need the Context overload.
     */
    public static void setTextAppearanceCompat(TextView textView, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            textView.setTextAppearance(resId);
            return;
        }
        textView.setTextAppearance(textView.getContext(), resId);
    }

    /**
     * API 26 and later use the platform tooltip. Below that, a pending TooltipHandler anchored to
     * this view is cleared first. Non-empty text then creates a new TooltipHandler for the view.
     * Empty or null text hides an active tooltip on this view, removes the long-click and hover
     * listeners, and makes the view not long-clickable.
     */
    public static void setTooltipText(View view, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TooltipApi26.setTooltipText(view, charSequence);
            return;
        }
        TooltipHandler current = TooltipHandler.pendingHandler;
        if (current != null && current.anchor == view) {
            TooltipHandler.setPendingHandler(null);
        }
        if (!TextUtils.isEmpty(charSequence)) {
            new TooltipHandler(view, charSequence);
            return;
        }
        TooltipHandler active = TooltipHandler.activeHandler;
        if (active != null && active.anchor == view) {
            active.hide();
        }
        view.setOnLongClickListener(null);
        view.setLongClickable(false);
        view.setOnHoverListener(null);
    }

    /**
     * Builder for the "watch is running" foreground notification.
     * Low priority, ongoing and alerting only once.
     */
    public static Notification buildForegroundNotification(BeachFlagWatchService service) {
        // Creates any missing channels before the builder is made; below API 26 the call returns
        // at once.
        createNotificationChannels(service);

        Intent openIntent = new Intent(service, MainActivity.class);
        openIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        openIntent.putExtra("open_tab", "beaches");

        // FLAG_IMMUTABLE exists from API 23 and is added there. FLAG_UPDATE_CURRENT lets a repeat
        // call refresh the extras of an existing PendingIntent with the same request code.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;

        // The fixed request code and identical intent make repeated calls share one PendingIntent.
        // It opens MainActivity with open_tab=beaches, and SINGLE_TOP with CLEAR_TOP reuses a
        // running instance.
        PendingIntent pi = PendingIntent.getActivity(service, 1640716, openIntent, flags);

        Notification.Builder b;
        // API 26 and later get their builder from NotificationApi26. Older levels use the Context
        // constructor, where the low priority set below takes the place of channel importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            b = NotificationApi26.newWatchBuilder(service);
        } else {
            b = new Notification.Builder(service);
        }
        b.setContentTitle("تنبيهات رايات الشواطئ شغّالة")
            .setContentText("التطبيق مش محتاج يكون مفتوح — هيجيلك إشعار لو الراية اتحوّلت لأحمر أو أصفر")
            .setSmallIcon(R.drawable.ic_stat_quavabex)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(Notification.PRIORITY_LOW)
            .setContentIntent(pi);
        b.setColor(0xFF0284C7);
        b.setVisibility(Notification.VISIBILITY_PUBLIC);
        return b.build();
    }

    /**
     * Shows the image full screen in a dialog built in code: a dark FrameLayout holding a spinner,
     * the image scaled to fit, a top close bar and, when beachName is non-empty, a bottom caption.
     * Tapping the close button or the background dismisses it. A null context, or a null or empty
     * URL, returns without showing anything.
     */
    public static void showBeachImageDialog(Context context, String imageUrl, String beachName) {
        if (context == null || imageUrl == null || imageUrl.isEmpty()) return;

        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Children are added in the order spinner, image, close bar, caption. A FrameLayout draws
        // later children on top, so both bars overlay the image. The values -1 and -2 are
        // MATCH_PARENT and WRAP_CONTENT.
        FrameLayout root = new FrameLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        root.setBackgroundColor(Color.parseColor("#090D16"));

        // ── Loading spinner ────────────────────────────────────────────────
        ProgressBar spinner = new ProgressBar(context);
        FrameLayout.LayoutParams spinnerLp = new FrameLayout.LayoutParams(-2, -2);
        spinnerLp.gravity = Gravity.CENTER;
        root.addView(spinner, spinnerLp);

        // ── Image view ─────────────────────────────────────────────────────
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        root.addView(imageView);

        // Load the image via ResultHandler2
        ResultHandler2.getInstance(context).loadImage(imageUrl, imageView, 0);
        spinner.setVisibility(View.GONE);

        // ── Close "✕ إغلاق" bar at top ────────────────────────────────────
        LinearLayout closeBar = new LinearLayout(context);
        closeBar.setOrientation(LinearLayout.HORIZONTAL);
        closeBar.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 16 dp converted to pixels. At density 2.0, pad is 32 px and the close bar's
        // top padding is 42 px, the extra 10 being raw pixels.
        int pad = (int)(context.getResources().getDisplayMetrics().density * 16);
        closeBar.setPadding(pad, pad + 10, pad, pad);
        FrameLayout.LayoutParams topBarLp = new FrameLayout.LayoutParams(-1, -2);
        topBarLp.gravity = Gravity.TOP;
        root.addView(closeBar, topBarLp);

        TextView closeBtn = new TextView(context);
        closeBtn.setText("✕  إغلاق");
        closeBtn.setTextColor(Color.WHITE);
        closeBtn.setTextSize(15f);
        closeBtn.setBackgroundColor(Color.parseColor("#44000000"));
        int btnPad = (int)(context.getResources().getDisplayMetrics().density * 10);
        closeBtn.setPadding(btnPad * 2, btnPad, btnPad * 2, btnPad);
        // The listener captures the effectively final dialog, so the button dismisses the dialog
        // it belongs to.
        closeBtn.setOnClickListener(v -> dialog.dismiss());
        closeBar.addView(closeBtn);

        // ── Caption at bottom ──────────────────────────────────────────────
        if (beachName != null && !beachName.isEmpty()) {
            // The caption strip is added only for a non-empty name. It sits at the bottom with 10
            // extra pixels of bottom padding, matching the top bar's offset.
            LinearLayout captionBar = new LinearLayout(context);
            captionBar.setOrientation(LinearLayout.VERTICAL);
            captionBar.setBackgroundColor(Color.parseColor("#990B0F19"));
            captionBar.setPadding(pad, pad, pad, pad + 10);
            FrameLayout.LayoutParams botBarLp = new FrameLayout.LayoutParams(-1, -2);
            botBarLp.gravity = Gravity.BOTTOM;
            root.addView(captionBar, botBarLp);

            TextView nameTv = new TextView(context);
            nameTv.setText(beachName);
            nameTv.setTextColor(Color.WHITE);
            nameTv.setTextSize(14f);
            nameTv.setLineSpacing(0, 1.25f);
            captionBar.addView(nameTv);
        }

        // Tap background to close too
        root.setOnClickListener(v -> dialog.dismiss());

        // prepareContentView runs on root before it becomes the dialog's content.
        ActivityDelegateBase.prepareContentView(root);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Window size and background are set after setContentView, stretching the dialog to
            // full width and height over a black background.
            window.setLayout(-1, -1);
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        dialog.show();
    }

    /**
     * Returns the bounds of a {@link View} relative to an ancestor of the view. This method can be
     * used to calculate the bounds of a descendant view relative to the containing {@link ViewGroup}.
     *
     * @param ancestor - An ancestor of the view
     * @param view     - The view
     */
    public static Rect getRelativeBounds(View ancestor, View view) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int viewX = viewLocation[0];
        int viewY = viewLocation[1];

        int[] parentLocation = new int[2];
        ancestor.getLocationOnScreen(parentLocation);
        int parentX = parentLocation[0];
        int parentY = parentLocation[1];

        // The offsets are the difference of screen positions, so the rectangle is in the
        // ancestor's coordinate space. For example, a 50×40 view at (150, 300) inside an ancestor
        // at (100, 200) gives Rect(50, 100, 100, 140).
        int deltaX = viewX - parentX;
        int deltaY = viewY - parentY;
        int width = view.getWidth();
        int height = view.getHeight();

        return new Rect(deltaX, deltaY, deltaX + width, deltaY + height);
    }

    /**
     * Posts a high-priority alert with sound and vibration that opens MainActivity with
     * open_tab=beaches. It returns quietly when there is no NotificationManager or, from API 24,
     * when the user has disabled the app's notifications. Any exception is printed and swallowed,
     * so callers get no failure signal.
     */
    public static void showBeachNotification(
            Context context,
            String title,
            String message,
            int notificationId) {

        try {

            NotificationManager manager =
                    (NotificationManager)
                            context.getSystemService(
                                    Context.NOTIFICATION_SERVICE);

            if (manager == null)
                return;

            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.N &&
                    !manager.areNotificationsEnabled()) {

                return;
            }

            // Creates missing channels before the builder is made; this is a no-op below API 26.
            createNotificationChannels(context);

            Intent intent =
                    new Intent(context, MainActivity.class);

            intent.setFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.putExtra("open_tab", "beaches");

            int flags =
                    Build.VERSION.SDK_INT >=
                            Build.VERSION_CODES.M
                            ?
                            PendingIntent.FLAG_UPDATE_CURRENT
                                    | PendingIntent.FLAG_IMMUTABLE
                            :
                            PendingIntent.FLAG_UPDATE_CURRENT;

            // notificationId doubles as the request code. Alerts with different ids therefore get
            // separate PendingIntents instead of overwriting one another's extras, while the same
            // id reuses and updates its own.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(
                            context,
                            notificationId,
                            intent,
                            flags);

            Notification.Builder builder;

            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.O) {

                builder =
                        NotificationApi26.newAlertBuilder(context);
            } else {

                builder =
                        new Notification.Builder(context);
            }

            Uri alarmUri =
                    RingtoneManager.getDefaultUri(
                            RingtoneManager.TYPE_NOTIFICATION);

            // The vibration pattern {0, 300, 150, 300} starts at once, vibrates 300 ms, pauses 150
            // ms and vibrates 300 ms. BigTextStyle repeats the message so long text can expand. On
            // API 26 and later, the channel's own sound, vibration and importance take precedence
            // over these builder values.
            builder
                    .setContentTitle(title)
                    .setContentText(message)
                    .setStyle(
                            new Notification.BigTextStyle()
                                    .bigText(message))
                    .setSmallIcon(
                            R.drawable.ic_stat_quavabex)
                    .setAutoCancel(true)
                    .setPriority(
                            Notification.PRIORITY_MAX)
                    .setDefaults(
                            Notification.DEFAULT_ALL)
                    .setSound(alarmUri)
                    .setVibrate(
                            new long[]{
                                    0,
                                    300,
                                    150,
                                    300
                            })
                    .setContentIntent(
                            pendingIntent);

            builder.setColor(
                    0xFF0284C7);

            builder.setVisibility(
                    Notification.VISIBILITY_PUBLIC);

            // Posting with the same notificationId replaces an earlier notification with that id
            // rather than adding a second one.
            manager.notify(
                    notificationId,
                    builder.build());

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Creates the alert and watch channels on API 26 and later when they are not yet registered.
     * Sound and vibration settings are applied only at creation, because the system keeps a
     * channel's settings once it exists. Below API 26, or without a NotificationManager, it does
     * nothing.
     */
    public static void createNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;

        // The alert channel gets the 0-300-150-300 ms vibration pattern and the default
        // notification sound with notification usage attributes. It also gets the lights, badge,
        // lock-screen and bypass settings applied by the NotificationApi26 helpers.
        if (NotificationApi26.getAlertChannel(nm) == null) {
            NotificationChannel ch = NotificationApi26.newAlertChannel();
            NotificationApi26.setAlertDescription(ch);
            NotificationApi26.enableAlertLights(ch);
            ch.setVibrationPattern(new long[]{0, 300, 150, 300});
            NotificationApi26.enableAlertVibration(ch);
            NotificationApi26.setAlertShowBadge(ch);
            NotificationApi26.setAlertLockscreenVisibility(ch);
            NotificationApi26.setAlertBypassDnd(ch);
            ch.setSound(
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION),
                new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
            );
            nm.createNotificationChannel(ch);
        }

        // The watch channel is set up by helpers that disable sound and vibration and set only a
        // description and badge, which suits the ongoing, alert-once notification from
        // buildForegroundNotification.
        if (NotificationApi26.getWatchChannel(nm) == null) {
            NotificationChannel ch = NotificationApi26.newWatchChannel();
            NotificationApi26.setWatchDescription(ch);
            NotificationApi26.disableWatchSound(ch);
            NotificationApi26.disableWatchVibration(ch);
            NotificationApi26.setWatchShowBadge(ch);
            nm.createNotificationChannel(ch);
        }
    }

    /**
     * Starts intent and reports whether it launched. Any exception, such as
     * ActivityNotFoundException when nothing handles the intent, gives false, which lets
     * openMapsNavigation fall through its chain. A null context also gives false.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context == null) return false;
        try {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. The
            // flag is added to the caller's own intent object.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Produces "geo:lat,lng?q=lat,lng(label)" with the label URL-encoded. For example, (31.35,
     * 27.23, "Cleo Beach") gives "geo:31.35,27.23?q=31.35,27.23(Cleo%20Beach)".
     */
    public static String buildGeoUri(double lat, double lng, String name) {
        return "geo:" + lat + "," + lng + "?q=" + lat + "," + lng + "(" + Uri.encode(name) + ")";
    }

    /**
     * Resolves a theme attribute to a color. A resource reference is loaded through
     * ActivityDelegateBase.resolveColor; otherwise the raw data is taken as the color. When the
     * attribute is not resolved, fallback is returned.
     */
    public static int resolveThemeColor(Context context, int attr, int fallback) {
        TypedValue tv = ResourceUtils.resolveAttribute(context, attr);
        Integer color = null;
        if (tv != null) {
            if (tv.resourceId != 0) color = ActivityDelegateBase.resolveColor(context, tv.resourceId);
            else color = tv.data;
        }
        return color != null ? color : fallback;
    }

    /**
     * Same resolution as resolveThemeColor but without a fallback: a missing attribute is handled
     * by resolveAttributeOrThrow, which is given the view's canonical class name.
     */
    public static int resolveViewAttrColor(View view, int attr) {
        Context context = view.getContext();
        TypedValue tv = ResourceUtils.resolveAttributeOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
        if (tv.resourceId != 0) return ActivityDelegateBase.resolveColor(context, tv.resourceId);
        return tv.data;
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Rejects negative values with an IllegalArgumentException that carries no message; both
     * baseline setters call it first.
     */
    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void requireNonNull(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * API 29 and later call suppressLayout directly. Earlier levels try the same call and, on
     * NoSuchMethodError, clear suppressLayoutSupported so later calls return without trying.
     */
    public static void suppressLayoutCompat(ViewGroup viewGroup, boolean suppress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewGroup.suppressLayout(suppress);
        } else {
            if (!suppressLayoutSupported) {
                return;
            }
            try {
                viewGroup.suppressLayout(suppress);
            } catch (NoSuchMethodError ignored) {
                suppressLayoutSupported = false;
            }
        }
    }

    /**
     * Returns 0 when the permission and its app op both allow access. It returns -1 when the
     * permission itself is denied or no package can be found for the app's uid. It returns -2 when
     * the permission is held but the matching app op is not allowed. Permissions without an app
     * op, and every check below API 23, stop after the permission check.
     */
    public static int checkPermissionOp(Context context, String permission) {
        int myPid = android.os.Process.myPid();
        int myUid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, myPid, myUid) == -1) {
            return -1;
        }
        // AppOpsApi23.permissionToOp maps the permission to its app op; a null result means there
        // is no op to check, so 0 is returned.
        String permissionToOp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AppOpsApi23.permissionToOp(permission) : null;
        if (permissionToOp == null) {
            return 0;
        }
        // When the context has no package name, the first package registered for the uid is used;
        // a null or empty list gives -1.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        int mode = 1;
        // For the app's own package on API 29 and later, the op is checked for the calling uid
        // first. If that allows it (0), the op is checked again for this uid with the context's op
        // package, so both must pass. API 23–28 use noteProxyOpNoThrow instead, which also notes
        // the access.
        if (android.os.Process.myUid() == myUid && ObjectUtil.areEqual(context.getPackageName(), packageName)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppOpsManager manager = AppOpsApi29.getAppOpsManager(context);
                mode = AppOpsApi29.checkOpNoThrow(manager, permissionToOp, Binder.getCallingUid(), packageName);
                if (mode == 0) {
                    mode = AppOpsApi29.checkOpNoThrow(manager, permissionToOp, myUid, AppOpsApi29.getOpPackageName(context));
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mode = AppOpsApi23.noteProxyOpNoThrow(AppOpsApi23.getSystemService(context, AppOpsManager.class), permissionToOp, packageName);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mode = AppOpsApi23.noteProxyOpNoThrow(AppOpsApi23.getSystemService(context, AppOpsManager.class), permissionToOp, packageName);
        }
        return mode != 0 ? -2 : 0;
    }

    /**
     * Returns the inner callback when callback is an ActionModeCallbackWrapper on API 26 or later,
     * otherwise callback itself, undoing wrapActionModeCallback.
     */
    public static ActionMode.Callback unwrapActionModeCallback(ActionMode.Callback callback) {
        return ((callback instanceof ActionModeCallbackWrapper) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ? ((ActionModeCallbackWrapper) callback).wrapped : callback;
    }

    /**
     * Scrollbar extent for a list; it is 0 when there are no children or items or either edge
     * child is null. Without smooth scrolling it counts the positions spanned, so children at
     * positions 3 and 7 give 5. With smooth scrolling it is the pixel distance from the start
     * child's decorated start to the end child's decorated end, capped at the total space: 500 px
     * with 400 px total gives 400.
     */
    public static int countItemsBetween(RecyclerState state, OrientationBounds bounds, View startChild, View endChild, ListLayout layout, boolean smoothScrollbar) {
        if (layout.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbar) {
            return Math.abs(ListLayout.getPosition(startChild) - ListLayout.getPosition(endChild)) + 1;
        }
        return Math.min(bounds.getTotalSpace(), bounds.getDecoratedEnd(endChild) - bounds.getDecoratedStart(startChild));
    }

    /**
     * Scrollbar offset. The items before the visible range are the smallest visible position, or
     * in reverse layout the count after the largest, and never below 0. For example, 20 items with
     * visible positions 5..9 give 10 when reversed and 5 otherwise.
     */
    public static int computeItemOffset(RecyclerState state, OrientationBounds bounds, View startChild, View endChild, ListLayout layout, boolean smoothScrollbar, boolean reverseLayout) {
        if (layout.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        int minPosition = Math.min(ListLayout.getPosition(startChild), ListLayout.getPosition(endChild));
        int maxPosition = Math.max(ListLayout.getPosition(startChild), ListLayout.getPosition(endChild));
        int itemsBefore = reverseLayout ? Math.max(0, (state.getItemCount() - maxPosition) - 1) : Math.max(0, minPosition);
        if (!smoothScrollbar) {
            return itemsBefore;
        }
        // Smooth mode turns items into pixels: itemsBefore times the average visible item size,
        // plus how far the start child is scrolled past the start padding. For example, 500 px
        // across positions 5..9 is 100 px per item; with 5 items before, the start child's
        // decorated start at −30 and padding 0, the offset is 500 + 30 = 530.
        return Math.round((itemsBefore * ((float) Math.abs(bounds.getDecoratedEnd(endChild) - bounds.getDecoratedStart(startChild)) / (Math.abs(ListLayout.getPosition(startChild) - ListLayout.getPosition(endChild)) + 1))) + (bounds.getStartAfterPadding() - bounds.getDecoratedStart(startChild)));
    }

    /**
     * Scrollbar range: the item count without smooth scrolling, otherwise the average visible item
     * size times the item count, truncated to int. For example, 100 px per item over 20 items
     * gives 2000.
     */
    public static int computeItemSize(RecyclerState state, OrientationBounds bounds, View startChild, View endChild, ListLayout layout, boolean smoothScrollbar) {
        if (layout.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbar) {
            return state.getItemCount();
        }
        return (int) (((float) (bounds.getDecoratedEnd(endChild) - bounds.getDecoratedStart(startChild)) / (Math.abs(ListLayout.getPosition(startChild) - ListLayout.getPosition(endChild)) + 1)) * state.getItemCount());
    }

    /**
     * Captures the current padding and installs an insets listener that holds it, so the view's
     * original padding stays available across repeated dispatches. If the view is attached, insets
     * are requested immediately; otherwise an attach-state listener is added, since insets are
     * dispatched only to attached views.
     */
    public static void applyWindowInsets(View view, WindowInsetsListener listener) {
        int start = ViewCompat.getPaddingStart(view);
        int top = view.getPaddingTop();
        int end = ViewCompat.getPaddingEnd(view);
        int bottom = view.getPaddingBottom();
        InitialPadding initialPadding = new InitialPadding();
        initialPadding.start = start;
        initialPadding.top = top;
        initialPadding.end = end;
        initialPadding.bottom = bottom;
        ViewCompat.setOnApplyWindowInsetsListener(view, new InsetsApplier(listener, initialPadding, 1));
        if (ViewCompat.isAttachedToWindow(view)) ViewCompat.requestApplyInsets(view);
        else view.addOnAttachStateChangeListener(new InsetsAttachListener());
    }

    /**
     * Wraps callback only on API 26 and 27. Other levels, null, or an already wrapped callback are
     * returned unchanged, which keeps repeated calls from nesting wrappers.
     */
    public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView textView) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 || (callback instanceof ActionModeCallbackWrapper) || callback == null) {
            return callback;
        }
        return new ActionModeCallbackWrapper(callback, textView);
    }

    /**
     * Returns CutCorner for type 1 and RoundedCorner for every other value, including 0.
     */
    public static ActivityDelegateBase createCompatImpl(int type) {
        if (type == 0) {
            return new RoundedCorner();
        }
        if (type != 1) {
            return new RoundedCorner();
        }
        return new CutCorner();
    }

    public static String buildGoogleMapsUrl(double latitude, double longitude) {
        if (!isValidCoordinate(latitude, longitude)) {
            return "https://maps.google.com/?q=" + Uri.encode("مرسى مطروح");
        }
        return "https://maps.google.com/?q=" + latitude + "," + longitude;
    }

    /**
     * On API 23 and later the service is looked up by class. Below that, its name comes from the
     * SystemServiceNames.NAMES table, and an unmapped class gives null.
     */
    public static InputMethodManager getInputMethodManager(View view) {
        Context context = view.getContext();
        int sdk = Build.VERSION.SDK_INT;
        Object service;
        if (sdk >= Build.VERSION_CODES.M) {
            service = ContextApi23.getSystemService(context, InputMethodManager.class);
        } else {
            String serviceName;
            if (sdk >= Build.VERSION_CODES.M) {
                serviceName = ContextApi23.getSystemServiceName(context, InputMethodManager.class);
            } else {
                serviceName = (String) SystemServiceNames.NAMES.get(InputMethodManager.class);
            }
            service = serviceName != null ? context.getSystemService(serviceName) : null;
        }
        return (InputMethodManager) service;
    }

    public static String buildOpenStreetMapUrl(double latitude, double longitude) {
        if (!isValidCoordinate(latitude, longitude)) {
            return "https://www.openstreetmap.org/search?query=" + Uri.encode("مرسى مطروح");
        }
        return "https://www.openstreetmap.org/?mlat=" + latitude + "&mlon=" + longitude + "#map=16/" + latitude + "/" + longitude;
    }

    /**
     * Uses the platform's own parent intent when present. Otherwise it consults the manifest: a
     * parent that declares no parent of its own gets a launcher intent from makeMainActivity, and
     * any other parent gets a plain component intent. A missing entry for this activity becomes
     * IllegalArgumentException, while a missing parent component returns null.
     */
    public static Intent getParentActivityIntent(AppCompatActivity activity) {
        Intent intent = ActivityApi16.getParentActivityIntent(activity);
        if (intent != null) {
            return intent;
        }
        String parentName;
        try {
            parentName = getParentActivityName(activity, activity.getComponentName());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        if (parentName == null) {
            return null;
        }
        // The parent is resolved in this activity's package; getParentActivityName has already
        // expanded a leading dot.
        ComponentName target = new ComponentName(activity, parentName);
        try {
            if (getParentActivityName(activity, target) == null) {
                return Intent.makeMainActivity(target);
            }
            return new Intent().setComponent(target);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Makes the same decision as the single-argument form for an arbitrary component. Here the
     * parent is taken in componentName's package, and NameNotFoundException reaches the caller
     * instead of being converted.
     */
    public static Intent getParentActivityIntent(AppCompatActivity activity, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentName = getParentActivityName(activity, componentName);
        if (parentName == null) {
            return null;
        }
        ComponentName target = new ComponentName(componentName.getPackageName(), parentName);
        if (getParentActivityName(activity, target) == null) {
            return Intent.makeMainActivity(target);
        }
        return new Intent().setComponent(target);
    }

    /**
     * No-op here; subclasses may override it, as with setVisibleState below.
     */
    public void setAnimationsEnabled(boolean enabled) {}

    public void setVisibleState(boolean visible) {}

    /**
     * Typeface.createFromFile needs a path, so the stream is copied to a temp file from
     * ResourceUtils and loaded. The file is deleted in finally whether or not loading succeeded. A
     * missing temp file, a failed copy or a RuntimeException gives null.
     */
    public Typeface createFromInputStream(Context context, InputStream stream) {
        File file = ResourceUtils.createTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!ResourceUtils.copyStreamToFile(file, stream)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    /**
     * Takes the same temp-file route for a font resource: resId is copied out of resources and
     * loaded from the file path, and the file is deleted afterwards. Failures give null.
     */
    public Typeface createFromResourceFile(Context context, Resources resources, int resId, String path, int style) {
        File file = ResourceUtils.createTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!ResourceUtils.copyResourceToFile(file, resources, resId)) {
                return null;
            }
            return Typeface.createFromFile(file.getPath());
        } catch (RuntimeException e) {
            return null;
        } finally {
            file.delete();
        }
    }

    /**
     * Picks the font closest to style: bit 1 asks for weight 700 instead of 400, and bit 2 asks
     * for italic. The score is twice the weight distance plus 1 for an italic mismatch, so weight
     * dominates. For bold italic, a 700 upright font scores 1 and beats a 600 italic one scoring
     * 200. An empty array returns null.
     */
    public FontInfo findBestFont(int style, FontInfo[] fonts) {
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        FontInfo best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontInfo font : fonts) {
            // Weight distance counts double; an italic mismatch adds one
            int score = Math.abs(font.weight - targetWeight) * 2 + (font.italic == italic ? 0 : 1);
            // The strict comparison keeps the earliest font on ties.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    public abstract void refresh();

    public abstract void release();

    public abstract Typeface createFromFamilyEntry(Context context, FontFamilyEntry entry, Resources resources, int style);

    public abstract Typeface createFromFonts(Context context, FontInfo[] fonts, int style);

    public CoordinateUtils(int flags) {}
}
