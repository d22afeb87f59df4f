/*
 * Multi-role class whose four Object fields hold different types depending on the constructor,
 * with kind choosing the branch in onSuccess and onError. Image loading takes the Context
 * constructor, through getInstance: loadImage looks in the memory cache and otherwise hands an
 * ImageLoadTask to the thread pool. The int constructor supplies the adjacency map for visit, a
 * depth-first ordering of dependencies. The activity constructor holds a host screen plus three
 * form values that onSuccess reads to save a booking, create a session or apply a beach flag. Each
 * method casts fields to the types its matching constructor stored, so it only works on instances
 * from that constructor.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import com.quavabex.matrouh.AccountActivity;
import com.quavabex.matrouh.AdminDashboardActivity;
import com.quavabex.matrouh.QuavabexActivity;
import com.quavabex.matrouh.PropertyDetailActivity;
import com.quavabex.matrouh.model.Beach;
import com.quavabex.matrouh.util.AuthManager;

import java.io.File;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Field types depend on the constructor used, and every method casts them accordingly. Kind 0, 1
 * and 2 with a QuavabexActivity are network callbacks; 6 wraps action modes; 4 builds the lookup
 * tree.
 */
public final class ResultHandler2 implements MessageCallback {
  /**
   * Shared image-loader instance, created lazily by getInstance.
   */
  public static ResultHandler2 instance;

  public final int kind;

  /**
   * Holds the ImageCache in the loader, the first form value in network callbacks, the
   * ActionMode.Callback in mode wrapping, and the MetadataList in the lookup tree.
   */
  public final Object memoryCache;

  /**
   * Holds the cache directory File in the loader, the second form value in callbacks, the
   * adjacency CompactMap for visit, the Context for wrappers, and the two-chars-per-entry
   * codepoint array in the lookup tree.
   */
  public final Object diskCacheDir;

  /**
   * Holds the four-thread pool in the loader, the third form value in callbacks, the mode-wrapper
   * list, and the NodeMap in the lookup tree.
   */
  public final Object executor;

  /**
   * Holds the main-thread Handler in the loader, the host activity in callbacks, the Menu-wrapper
   * cache, and the Typeface in the lookup tree.
   */
  public final Object mainHandler;

  /**
   * The activity is stored untyped in mainHandler, and each branch of onSuccess or onError casts
   * it to the activity type that branch expects.
   */
  public ResultHandler2(QuavabexActivity activity, Serializable first, String second, String third, int kind) {
    this.kind = kind;
    this.mainHandler = activity;
    this.memoryCache = first;
    this.diskCacheDir = second;
    this.executor = third;
  }

  /**
   * Decodes a file at a power-of-two sample size that keeps both sides at most 1440 pixels. It
   * returns null for a null path, a file whose bounds cannot be read, or any Throwable.
   */
  public static Bitmap decodeScaledBitmap(String path) {
    Bitmap result = null;
    if (path != null) {
      try {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // This first pass reads only the width and height, so no pixel memory is allocated for the
        // full-size image.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth > 0 && o.outHeight > 0) {
          int MAX_SIDE = 1440;
          int sample = 1;
          int w = o.outWidth, h = o.outHeight;
          while (w / sample > MAX_SIDE || h / sample > MAX_SIDE) sample *= 2;
          BitmapFactory.Options decode = new BitmapFactory.Options();
          decode.inSampleSize = sample;
          decode.inPreferredConfig = Bitmap.Config.ARGB_8888;
          result = BitmapFactory.decodeFile(path, decode);
        }
      } catch (Throwable ignored) {}
    }
    return result;
  }

  /**
   * Synchronized so that concurrent first calls create only one instance. The application context
   * is stored instead of the caller's Context.
   */
  public static synchronized ResultHandler2 getInstance(Context context) {
    if (instance == null) {
      instance = new ResultHandler2(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * Returns a new ARGB bitmap the same size as src, with its corners clipped to the given radius.
   * The source bitmap itself is not changed.
   */
  public static Bitmap roundCorners(Bitmap src, int radiusPx) {
    Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    Rect rect = new Rect(0, 0, src.getWidth(), src.getHeight());
    RectF rectF = new RectF(rect);
    float r = radiusPx;
    paint.setAntiAlias(true);
    canvas.drawARGB(0, 0, 0, 0);
    // Only the opaque alpha of this mask color matters, because SRC_IN keeps the source pixels and
    // discards the mask's RGB.
    paint.setColor(0xFF424242);
    canvas.drawRoundRect(rectF, r, r, paint);
    // After this, the source pixels are drawn only where the rounded mask was painted, and the
    // corners stay transparent.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(src, rect, rect, paint);
    return result;
  }

  /**
   * Returns the MD5 of the UTF-8 bytes as lowercase hex, two digits per byte, so the result is 32
   * characters.
   */
  public static String md5(String input) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      byte[] bytes = md.digest(input.getBytes("UTF-8"));
      StringBuilder sb = new StringBuilder();
      for (byte b : bytes) sb.append(String.format("%02x", b));
      return sb.toString();
    } catch (Exception e) {
      // If the digest or encoding is unavailable, the key becomes the decimal String hashCode
      // instead, which is shorter and not hex.
      return String.valueOf(input.hashCode());
    }
  }

  /**
   * Turns the error into a message with NetworkUtils and shows it as a long toast on the host.
   * Kind 1 shows it bare; the default kind and kind 2 add a booking-failure or flag-change-failure
   * prefix.
   */
  @Override
  public void onError(Exception error) {
    switch (this.kind) {
      default: {
        String msg = NetworkUtils.errorMessage(error);
        PropertyDetailActivity a = ((PropertyDetailActivity)this.mainHandler);
        Toast.makeText(a, "تعذر تسجيل الحجز: " + msg, Toast.LENGTH_LONG).show();

        break; }

      case 1: {
        String msg = NetworkUtils.errorMessage(error);
        AccountActivity a = ((AccountActivity)this.mainHandler);
        Toast.makeText(a, msg, Toast.LENGTH_LONG).show();

        break; }

      case 2: {
        String msg = NetworkUtils.errorMessage(error);
        AdminDashboardActivity a = ((AdminDashboardActivity)this.mainHandler);
        Toast.makeText(a, "فشل تعديل الراية: " + msg, Toast.LENGTH_LONG).show();

        break; }
    }
  }

  // ترتيب طوبولوجي بالعمق أولاً؛ يرمي استثناء عند وجود دورة.
  public void visit(Object node, ArrayList result, HashSet inProgress) {
    // Depth-first topological sort using the adjacency map in diskCacheDir: each node's neighbors
    // go into result before the node itself. Example: with a to [b] and b to [c], visit(a) appends
    // c, b, then a. A node already in result is skipped, and meeting a node still in inProgress
    // means a cycle.
    if (result.contains(node)) {
      return;
    }
    if (inProgress.contains(node)) {
      throw new RuntimeException("This graph contains cyclic dependencies");
    }
    inProgress.add(node);
    // A node with no map entry is treated as having no dependencies.
    ArrayList neighbors = (ArrayList)((CompactMap)this.diskCacheDir).getOrDefault(node, null);
    if (neighbors != null) {
      int size = neighbors.size();
      for (int i = 0; i < size; i++) {
        visit(neighbors.get(i), result, inProgress);
      }
    }
    // The node leaves inProgress before it is appended, so a later path that reaches it again is
    // stopped by the result check, not reported as a cycle.
    inProgress.remove(node);
    result.add(node);
  }

  public void loadImage(String url, ImageView imageView, int radius) {
    if (imageView == null) return;
    // A null, blank or literal "null" url clears the view instead of loading.
    if (url == null || url.trim().isEmpty() || "null".equalsIgnoreCase(url.trim())) {
      imageView.setImageDrawable(null);
      return;
    }
    String key = url.trim();
    // The tag is set before the cache check, so it always holds the most recently requested key,
    // even when a cached bitmap is applied directly.
    imageView.setTag(key);

    // ذاكرة أولاً
    Bitmap mem = (Bitmap)((ImageCache)this.memoryCache).get(key);
    if (mem != null && !mem.isRecycled()) {
      // When a radius is given, a new rounded copy is made on every hit, and the cached bitmap
      // stays square.
      imageView.setImageBitmap(radius > 0 ? roundCorners(mem, radius) : mem);
      return;
    }
    // تحميل في الخلفية
    ImageLoadTask task = new ImageLoadTask(this, key, radius, imageView);
    ((ExecutorService)this.executor).execute(task);
  }

  /**
   * Finds the wrapper whose wrappedMode is this exact action mode, compared by identity, or
   * creates one and appends it. Repeat calls for one mode therefore return the same wrapper.
   */
  public ActionModeWrapper getActionModeWrapper(SupportActionMode actionMode) {
    ArrayList<ActionModeWrapper> wrappers = (ArrayList<ActionModeWrapper>)this.executor;
    for (int size = wrappers.size(), i = 0; i < size; ++i) {
      if (wrappers.get(i) != null && (wrappers.get(i)).wrappedMode == actionMode) {
        return wrappers.get(i);
      }
    }
    final ActionModeWrapper wrapper = new ActionModeWrapper((Context)this.diskCacheDir, actionMode);
    wrappers.add(wrapper);
    return wrapper;
  }

  public boolean dispatchActionItemClicked(SupportActionMode actionMode, MenuItem item) {
    final ActionModeWrapper wrapper = this.getActionModeWrapper(actionMode);
    // A fresh MenuItemWrapper is built for every click, whereas Menu wrappers are cached in
    // dispatchCreateActionMode.
    final MenuItemWrapper menuItemWrapper = new MenuItemWrapper((Context)this.diskCacheDir, (MenuItemImpl)item);
    return ((ActionMode.Callback)this.memoryCache).onActionItemClicked(wrapper, menuItemWrapper);
  }

  public boolean dispatchCreateActionMode(SupportActionMode actionMode, MenuBuilder menuBuilder) {
    final ActionModeWrapper wrapper = this.getActionModeWrapper(actionMode);
    final CompactMap objectMap = (CompactMap)this.mainHandler;
    Menu menu = (Menu)objectMap.getOrDefault(menuBuilder, null);
    // Menu wrappers are cached per MenuBuilder in mainHandler, so the callback receives the same
    // Menu object each time for the same builder.
    if (menu == null) {
      menu = new MenuWrapper((Context)this.diskCacheDir, menuBuilder);
      objectMap.put(menuBuilder, menu);
    }
    return ((ActionMode.Callback)this.memoryCache).onCreateActionMode(wrapper, menu);
  }

  @Override
  public void onSuccess(Object result) {
    // For kinds 0 to 2 these hold, in order, the departure date, the arrival date and the guest
    // name, or the phone and name values, or the flag and note values, depending on kind.
    final Object third = this.executor;
    final Object second = this.diskCacheDir;
    final Object first = this.memoryCache;
    final Object host = this.mainHandler;
    switch (this.kind) {
      default: {
        JSONObject r = (JSONObject)result;
        PropertyDetailActivity a = ((PropertyDetailActivity)host);
        Toast.makeText(a, "تم تسجيل الحجز بنجاح!", Toast.LENGTH_LONG).show();
        // Missing fields fall back to code QUAVABEX and 3 nights. The total defaults to pricePerNight
        // times nights, e.g. 500 x 3 = 1500.
        String bid = r.optString("booking_id", "QUAVABEX");
        long nights = r.optLong("nights", 3L);
        long total = r.optLong("total_egp", a.property.pricePerNight * nights);
        // The guest's booking here is recorded on this device as "<property id>:<user id>", the
        // entry the review gate (PropertyActionListener, default kind) looks for.
        try {
          String entry = a.property.id + ":" + AuthHelper.getCurrentUser(a).id;
          org.json.JSONArray done = new org.json.JSONArray(AuthHelper.getPrefs(a).getString("completed_bookings_list", "[]"));
          // Quoting the entry avoids partial matches: "1:2" is not found inside "11:2", so each
          // booking is added once.
          if (!done.toString().contains("\"" + entry + "\"")) done.put(entry);
          AuthHelper.getPrefs(a).edit().putString("completed_bookings_list", done.toString()).apply();
        } catch (Exception ignored) {}
        // إشعار داخلي في بار الإشعارات
        try {
          // Failures from the notification are swallowed so that the host-contact message below is
          // still sent.
          CoordinateUtils.showBeachNotification(a, "تم تسجيل طلب حجز الشاليه", "تم تسجيل طلب حجز " + a.property.titleAr + " بنجاح (كود: #" + bid + ")", 201);
        } catch (Exception ignored) {}
        // The message carries the property title, the guest name, the arrival and departure dates
        // with the night count, the total, and the booking code, and contactHost then sends it to
        // the host.
        String msg = "مرحباً، أود تأكيد حجز الشاليه \"" + a.property.titleAr + "\"\n" +
            "الاسم: " + first + "\nالوصول: " + second + " | المغادرة: " + third + " (" + nights + " ليالي)\n" +
            "إجمالي المبلغ: " + total + " ج.م\n" +
            "كود الحجز: #" + bid;
        PropertyDetailActivity.contactHost(a, msg);

        break; }

      case 1: {
        JSONObject body = ((JSONObject)result).optJSONObject("user");
        AccountActivity a2 = (AccountActivity)host;
        // Without a user object no profile is saved and refreshAccountState is not called.
        if (body == null) {
          // الرد ناقص — ما نفتحش جلسة.
          String note = "الحساب يمكن أنه اتنشأ على السيرفر، لكن الرد وصل ناقص فمقدرناش نفتح الجلسة.\n"
            + "سجّل دخول برقمك وكلمة المرور من تبويب «دخول».";
          Toast.makeText(a2, note, Toast.LENGTH_LONG).show();
        } else {
          String tok = body.optString("auth_token", "");
          // توكن الجلسة إجباري: نمنع حفظ جلسة بلا توكن ونوجّه لتسجيل الدخول.
          if (tok == null || tok.trim().isEmpty()) {
            String missingToken = "تم إنشاء الحساب، لكن السيرفر مبعتش توكن الجلسة.\n"
              + "سجّل دخول برقمك وكلمة المرور من تبويب «دخول».";
            Toast.makeText(a2, missingToken, Toast.LENGTH_LONG).show();
            // This break leaves the whole switch, skipping saveProfile and refreshAccountState.
            break;
          }
          AuthManager.UserProfile prof = new AuthManager.UserProfile();
          // Each missing server field falls back to what the user entered: the name, the phone,
          // the beach name in third, and the selected role.
          prof.name = body.optString("name", (String)first);
          prof.phone = body.optString("phone", (String)second);
          prof.authToken = tok;
          prof.role = body.optString("role", a2.selectedRole);
          prof.status = body.optString("status", "approved");
          prof.managedBeachSlug = body.optString("managed_beach_slug", "");
          prof.managedBeachName = body.optString("managed_beach_name", (String)third);
          prof.verified = body.optBoolean("is_verified", false);
          prof.badgeLabel = body.optString("badge_label", "");
          prof.avatarUrl = body.optString("avatar_url", "");
          SessionUtils.saveProfile(a2, prof);
          // A beach-admin account whose status is not approved, including a missing status, gets a
          // review-pending dialog instead of the success toast.
          if ("beach_admin".equals(a2.selectedRole)) {
            String account_status = prof.status;
            if (account_status != null && "approved".equalsIgnoreCase(account_status)) {
              Toast.makeText(a2, "تم إنشاء الحساب", Toast.LENGTH_LONG).show();
            } else {
              a2.createDialogBuilder()
                .setTitle("تم استلام طلبك")
                .setMessage("طلب إدارة الشاطئ قيد مراجعة الإدارة العليا. بعد الموافقة تقدر تعدل راية وأسعار شاطئك فقط.")
                .setPositiveButton("حسناً", null)
                .show();
            }
          } else {
            Toast.makeText(a2, "تم إنشاء الحساب", Toast.LENGTH_LONG).show();
          }
          // Runs only after the profile is saved, so the screen refreshes from the new session.
          a2.refreshAccountState();
        }

        break; }

      case 2: {
        JSONObject data = (JSONObject)result;
        // The local Beach object is updated in place with the values sent, and the response body
        // is not read.
        Beach beach = (Beach)first;
        beach.flag = (String)second;
        beach.flagNoteAr = (String)third;
        String t = InputHelper.concat("تم تغيير راية ", beach.nameAr, " على الخادم. الموبايلات هتتحدث خلال ثوانٍ.");
        AdminDashboardActivity a3 = (AdminDashboardActivity)host;
        Toast.makeText(a3, t, Toast.LENGTH_SHORT).show();
        // The reload runs on its own thread, while showSection runs straight away on the calling
        // thread.
        new Thread(new TaskRunnable(new AppReceiver(a3), 0)).start();
        a3.showSection("beaches");

        break; }
    }
  }

  /**
   * The memory cache gets one eighth of the maximum heap in KB. Example: a 256 MB heap gives
   * 262144 KB, so 32768 is passed to ImageCache.
   */
  public ResultHandler2(Context context) {
    this.kind = 0;
    this.executor = Executors.newFixedThreadPool(4);
    this.mainHandler = new Handler(Looper.getMainLooper());
    // ذاكرة: ~1/8 من حجم القمة
    int maxKb = (int)(Runtime.getRuntime().maxMemory() / 1024L);
    this.memoryCache = new ImageCache(maxKb / 8);
    this.diskCacheDir = new File(context.getCacheDir(), "quavabex_images");
    // The directory is created on first use, and the result of mkdirs is not checked.
    if (!((File)this.diskCacheDir).exists()) ((File)this.diskCacheDir).mkdirs();
  }

  /**
   * Every kind except 7 gets the graph structures that visit uses, with diskCacheDir as the
   * adjacency map. Kind 7 instead gets identity maps, a SparseArray and a MenuList.
   */
  public ResultHandler2(int kind) {
    this.kind = kind;
    switch (kind) {
      default: {
        this.memoryCache = new SmallMap(10);
        this.diskCacheDir = new CompactMap();
        this.executor = new ArrayList();
        this.mainHandler = new HashSet();
        break;
      }

      case 7: {
        this.memoryCache = new IdentityMap();
        this.diskCacheDir = new SparseArray();
        this.executor = new MenuList();
        this.mainHandler = new IdentityMap();
        break;
      }
    }
  }

  // يبني شجرة البحث من قائمة البيانات الوصفية.
  public ResultHandler2(Typeface typeface, MetadataList list) {
    // Reads offset-addressed tables from a ByteBuffer. offsetOf returns 0 when a field is absent;
    // otherwise the field position plus the stored relative int points to a vector, whose first
    // int is its length.
    this.kind = 4;
    this.mainHandler = typeface;
    this.memoryCache = list;
    this.executor = new NodeMap(1024);
    // An absent field 6 means an empty list, which gives a zero-length char array and no inserts.
    int countOffset = list.offsetOf(6);
    int listCount;
    if (countOffset != 0) {
      int vectorPos = countOffset + list.position;
      int vectorStart = ((ByteBuffer)list.buffer).getInt(vectorPos) + vectorPos;
      listCount = ((ByteBuffer)list.buffer).getInt(vectorStart);
    } else {
      listCount = 0;
    }
    // Two chars per entry: entry i's codepoint goes in at index i*2. A codepoint that fits one
    // char leaves the second slot as 0, and a supplementary codepoint fills both.
    this.diskCacheDir = new char[listCount * 2];
    final int loopOffset = list.offsetOf(6);
    int listLen;
    if (loopOffset != 0) {
      int vectorPos = loopOffset + list.position;
      int vectorStart = ((ByteBuffer)list.buffer).getInt(vectorPos) + vectorPos;
      listLen = ((ByteBuffer)list.buffer).getInt(vectorStart);
    } else {
      listLen = 0;
    }
    for (int i = 0; i < listLen; i++) {
      MetadataEntry entry = new MetadataEntry(this, i);

      TableView tableView = entry.getTable();

      final int codepointOffset = tableView.offsetOf(4);
      // A missing codepoint field is read as 0.
      final int codepoint = codepointOffset != 0
          ? ((ByteBuffer)tableView.buffer).getInt(codepointOffset + tableView.position)
          : 0;
      Character.toChars(codepoint, (char[])this.diskCacheDir, i * 2);

      TableView tableView2 = entry.getTable();

      int lengthOffset = tableView2.offsetOf(16);
      int elementCount;
      if (lengthOffset != 0) {
        int vectorPos = lengthOffset + tableView2.position;
        int vectorStart = ((ByteBuffer)tableView2.buffer).getInt(vectorPos) + vectorPos;
        elementCount = ((ByteBuffer)tableView2.buffer).getInt(vectorStart);
      } else {
        elementCount = 0;
      }
      // Each entry's field-16 vector must have at least one element, otherwise checkArgument fails
      // before the entry is inserted.
      CoordinateUtils.checkArgument("invalid metadata codepoint length", elementCount > 0);
      TableView tableView3 = entry.getTable();

      // The same length is read again and passed as the inclusive end index, so the NodeMap insert
      // covers indices 0 to length minus 1.
      int lengthOffset2 = tableView3.offsetOf(16);
      int elementCount2;
      if (lengthOffset2 != 0) {
        int vectorPos = lengthOffset2 + tableView3.position;
        int vectorStart = ((ByteBuffer)tableView3.buffer).getInt(vectorPos) + vectorPos;
        elementCount2 = ((ByteBuffer)tableView3.buffer).getInt(vectorStart);
      } else {
        elementCount2 = 0;
      }
      ((NodeMap)this.executor).insert(entry, 0, elementCount2 - 1);
    }
  }

  public ResultHandler2(Context context, ActionMode.Callback callback) {
    // mainHandler caches Menu wrappers; executor holds mode wrappers.
    this.kind = 6;
    // The Context is passed to every wrapper created here, and the callback is where both dispatch
    // methods forward.
    this.diskCacheDir = context;
    this.memoryCache = callback;
    this.executor = new ArrayList();
    this.mainHandler = new CompactMap();
  }
}
