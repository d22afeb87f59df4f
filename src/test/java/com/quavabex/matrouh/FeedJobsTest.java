/*
 * Drives the community feed of MainActivity under Robolectric against a backend that AppRun brings
 * up before every test, acting only through real views: the compose dialog opened from the first
 * child of the content container, the like row, comment header and delete button on each card, and
 * the comments and confirm AlertDialogs. Cards are found by the FeedPost each one holds as its
 * view tag, and every post body carries a per-test tag so it matches only posts that test wrote.
 * Accounts are registered or logged in through AccountActivity and dropped by clearing the auth
 * preferences, so the session outlives any one activity. A fresh activity from community() reads
 * the backend again, which is how the tests tell stored state from what a card changed locally;
 * after each click that reaches the network, AppRun.settle runs before anything is asserted.
 */
package com.quavabex.matrouh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quavabex.matrouh.model.FeedPost;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.ImageCache;
import app.ui.ResultHandler2;
import app.ui.SessionUtils;

/** The community feed jobs: list, write (with a photo), like, read and add comments, delete. */
@RunWith(RobolectricTestRunner.class)
public class FeedJobsTest {
    /**
     * Static, so it keeps counting across the new instance JUnit makes for each test; it feeds the
     * tag, registered names and phone numbers, keeping them apart even when two clock readings
     * collide.
     */
    private static int seq;
    /**
     * Appended to every post body, comment and registered name this test writes, so lookups skip
     * posts that earlier tests left on the shared backend.
     */
    private String tag;

    @Before
    public void start() {
        // The one test that stops the backend also calls this in its finally block, so later tests
        // start from a running backend.
        AppRun.backend();
        // Base 36 of the nanosecond clock modulo one billion, then the next seq: a reading of
        // 123456789 gives "21i3v9", and with seq at 1 the tag is "21i3v91".
        tag = Long.toString(System.nanoTime() % 1_000_000_000L, 36) + (++seq);
    }

    /**
     * The seeded admin account posts, then a second activity loads the feed, so every field
     * checked comes from the stored post drawn as a card.
     */
    @Test
    public void communityTabListsThePostsAsCards() {
        login("01000000000", "Admin@2024");
        MainActivity main = community();
        String body = "الجو تحفة " + tag;
        publish(main, body);

        MainActivity fresh = community();
        // Child 0 of the community tab is the compose button ahead of the cards, the position that
        // publish and the other tests click.
        assertEquals("اكتب منشور أو اسأل المصيفين", ((Button) fresh.contentContainer.getChildAt(0)).getText().toString());
        View card = card(fresh, body);
        assertEquals(SessionUtils.getProfile(fresh).name, text(card, R.id.tv_post_author));
        // The badge and the relative time come from the author's role and the post's age; a post
        // just written shows the "now" label.
        assertEquals("الإدارة", text(card, R.id.tv_post_badge));
        assertEquals("الآن", text(card, R.id.tv_post_time));
        // No area was picked in the compose spinner, so the card falls back to the default area
        // text.
        assertEquals("مرسى مطروح", text(card, R.id.tv_post_area));
        // The likes label has a leading space before the word and the count in brackets, and reads
        // 0 on a new post.
        assertEquals(" إعجاب (0)", text(card, R.id.tv_post_likes));
        assertEquals("تعليقات (0)", text(card, R.id.tv_post_comments));
        // A text-only post has no media, so the image view is taken out of the layout rather than
        // left empty.
        assertEquals(View.GONE, card.findViewById(R.id.img_post_media).getVisibility());
    }

    /**
     * A spinner choice, a camera bitmap and a body go in; the dialog must close, and the reloaded
     * card must show the new author, the chosen area and an uploaded image.
     */
    @Test
    public void writePostWithCameraPhotoAndAreaClosesTheDialogAndReloads() throws Exception {
        String name = register();
        MainActivity main = community();
        main.contentContainer.getChildAt(0).performClick();
        Dialog compose = main.composeDialog;
        assertTrue(compose.isShowing());
        // Index 2 picks the third area in the compose spinner; the card later shows that area's
        // name.
        find(compose.getWindow().getDecorView(), Spinner.class).setSelection(2);
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The camera returns its thumbnail as the "data" extra of the result intent, which is what
        // the activity reads.
        Intent camera = new Intent();
        camera.putExtra("data", photo);
        attach(main, 0, MediaStore.ACTION_IMAGE_CAPTURE, camera);
        // The attached photo is held as a JPEG data URI until the post is sent.
        assertTrue(main.pendingPhotoPath.startsWith("data:image/jpeg;base64,"));
        String body = "شاطئ كليوباترا النهارده " + tag;
        submit(main, body);

        assertFalse(compose.isShowing());
        assertEquals("تم نشر تجربتك في مجتمع مطروح الروح بنجاح!", ShadowToast.getTextOfLatestToast());
        View card = card(main, body);
        assertEquals(name, text(card, R.id.tv_post_author));
        assertEquals("شاطئ كليوباترا", text(card, R.id.tv_post_area));
        assertEquals(View.VISIBLE, card.findViewById(R.id.img_post_media).getVisibility());
        // The backend replaced the inline data URI by a URL under its media path, so the photo was
        // uploaded and not echoed back.
        assertTrue(((FeedPost) card.getTag()).mediaUrl.startsWith("https://app.example/media/"));

        // The same photo by its relative path is cached on disk under that path, where the next load looks.
        String path = Uri.parse(((FeedPost) card.getTag()).mediaUrl).getPath();
        // Loads by the path alone, so the disk file checked below must be keyed by the md5 of that
        // path.
        main.imageLoader.loadImage(path, new ImageView(main), 0);
        // Loading finishes asynchronously: the memory cache is polled every 50 ms for at most 200
        // rounds, about 10 s, before the disk is checked.
        for (int i = 0; i < 200 && ((ImageCache) main.imageLoader.memoryCache).get(path) == null; i++) Thread.sleep(50);
        assertTrue(new File((File) main.imageLoader.diskCacheDir, ResultHandler2.md5(path)).exists());
    }

    /**
     * Runs as a guest with no login, so the author comes out as the guest name and no delete
     * button appears.
     */
    @Test
    public void composeChecksGalleryPhotoAndGuestNames() {
        MainActivity main = community();
        main.contentContainer.getChildAt(0).performClick();
        // A body of spaces counts as empty: the send is refused with a toast and the dialog stays
        // open for another try.
        submit(main, "   ");
        assertEquals("يرجى كتابة نص المنشور أو التجربة", ShadowToast.getTextOfLatestToast());
        assertTrue(main.composeDialog.isShowing());

        Uri picked = Uri.parse("content://media/external/images/media/" + tag);
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The gallery result is only a content URI; the shadow content resolver answers it with
        // these PNG bytes, so the activity decodes a real image.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        // Item 1 of the attach dialog is the gallery, which must start an ACTION_PICK request.
        attach(main, 1, Intent.ACTION_PICK, new Intent().setData(picked));
        assertEquals("تم إرفاق الصورة بالمنشور", ShadowToast.getTextOfLatestToast());
        String body = "سؤال من زائر " + tag;
        submit(main, body);

        View card = card(main, body);
        assertEquals("زائر مطروح", text(card, R.id.tv_post_author));
        assertEquals(View.VISIBLE, card.findViewById(R.id.img_post_media).getVisibility());
        // Guests see no delete button on a card, even on a post they wrote.
        assertEquals(View.GONE, card.findViewById(R.id.btn_post_delete).getVisibility());
        card.findViewById(R.id.tv_post_comments).performClick();
        AlertDialog comments = ShadowAlertDialog.getLatestAlertDialog();
        // Lets the comments finish loading before sending, so the empty-input check and the reload
        // after the send act on a settled dialog.
        AppRun.settle(10000);
        // Sending with an empty input is refused with a toast.
        comments.findViewById(R.id.btn_send_comment).performClick();
        assertEquals("يرجى كتابة تعليقك أولاً", ShadowToast.getTextOfLatestToast());
        sendComment(comments, "سؤالي لسه " + tag);
        // The only row carries the guest name as its author.
        assertEquals("زائر مطروح", text(((ViewGroup) comments.findViewById(R.id.container_comments_list)).getChildAt(0), R.id.tv_comment_author));
    }

    /**
     * A like changes the label and colour before the request returns, so they are checked before
     * settling; a fresh activity then shows what the backend kept.
     */
    @Test
    public void likeAndUnlikeChangeTheLabelAtOnceAndTheBackendKeepsIt() {
        register();
        MainActivity main = community();
        String body = "لايك " + tag;
        publish(main, body);
        View card = card(main, body);
        TextView likes = card.findViewById(R.id.tv_post_likes);
        card.findViewById(R.id.row_post_like).performClick();
        assertEquals(" إعجاب (1)", likes.getText().toString());
        // The liked state draws the label in this red; unliking restores the theme's secondary
        // text colour, read through resolveColor.
        assertEquals(Color.parseColor("#E11D48"), likes.getCurrentTextColor());
        AppRun.settle(10000);
        // userLiked comes from the backend for the session's user, so a new activity proves the
        // like was stored for this account.
        assertTrue(((FeedPost) card(community(), body).getTag()).userLiked);
        assertEquals(" إعجاب (1)", text(card(community(), body), R.id.tv_post_likes));

        // The same card and label view are reused, so this second click toggles back from the
        // local liked state.
        card.findViewById(R.id.row_post_like).performClick();
        assertEquals(" إعجاب (0)", likes.getText().toString());
        assertEquals(main.resolveColor(R.color.text_secondary), likes.getCurrentTextColor());
        AppRun.settle(10000);
        assertEquals(" إعجاب (0)", text(card(community(), body), R.id.tv_post_likes));
    }

    /**
     * Without a session the like still shows at once, then is rolled back when the backend refuses
     * it.
     */
    @Test
    public void aGuestLikeIsRefusedAndUndone() {
        register();
        MainActivity main = community();
        String body = "لايك زائر " + tag;
        publish(main, body);
        // Clearing the auth preferences makes the next activity load the feed as a guest.
        logout();
        View card = card(community(), body);
        card.findViewById(R.id.row_post_like).performClick();
        // The optimistic count shows before the refusal arrives, so it is read before settling.
        assertEquals(" إعجاب (1)", text(card, R.id.tv_post_likes));
        AppRun.settle(10000);
        assertEquals(" إعجاب (0)", text(card, R.id.tv_post_likes));
        assertEquals("يجب تسجيل الدخول أولاً", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The admin writes two posts and comments on one; a guest then opens both, so the rows come
     * from the backend and not from the writer's session.
     */
    @Test
    public void readCommentsShowsTheRowsOrTheNoCommentsText() {
        login("01000000000", "Admin@2024");
        MainActivity main = community();
        String quiet = "بدون تعليقات " + tag, body = "عليه تعليق " + tag;
        publish(main, quiet);
        publish(main, body);
        sendComment(comments(main, body), "الراية خضرا " + tag);
        String admin = SessionUtils.getProfile(main).name;
        logout();

        MainActivity guest = community();
        AlertDialog none = comments(guest, quiet);
        // With no comments the empty-state text shows and the list holds no rows.
        assertEquals(View.VISIBLE, none.findViewById(R.id.tv_no_comments).getVisibility());
        assertEquals(0, ((ViewGroup) none.findViewById(R.id.container_comments_list)).getChildCount());

        AlertDialog dialog = comments(guest, body);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_no_comments).getVisibility());
        // The progress view is hidden once the load has ended.
        assertEquals(View.GONE, dialog.findViewById(R.id.progress_comments).getVisibility());
        View row = ((ViewGroup) dialog.findViewById(R.id.container_comments_list)).getChildAt(0);
        assertEquals(admin, text(row, R.id.tv_comment_author));
        assertEquals("الإدارة", text(row, R.id.tv_comment_badge));
        assertEquals("الراية خضرا " + tag, text(row, R.id.tv_comment_body));
        assertEquals("الآن", text(row, R.id.tv_comment_time));
        // With no avatar the row shows the first character of the author's name.
        assertEquals(admin.substring(0, 1), text(row, R.id.tv_comment_avatar_initial));
    }

    /**
     * A registered user comments without an avatar; the admin, who has a stored avatar of their
     * own, must still see the commenter's initial, so the row does not borrow the viewer's
     * picture.
     */
    @Test
    public void anAdminSeesAnotherUsersCommentWithoutAvatarAsTheirInitial() {
        String name = register();
        MainActivity main = community();
        String body = "من غير صورة " + tag;
        publish(main, body);
        sendComment(comments(main, body), "تعليقي " + tag);
        logout();
        login("01000000000", "Admin@2024");
        // The admin's own avatar, picked on this device.
        RuntimeEnvironment.getApplication().getSharedPreferences("quavabex_auth_prefs", 0).edit()
                .putString("user_avatar_base64", ChaletJobsTest.PNG).commit();

        // Comments open in a new activity after the avatar was stored, so the row is built with it
        // present.
        View row = ((ViewGroup) comments(community(), body).findViewById(R.id.container_comments_list)).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.img_comment_avatar).getVisibility());
        assertEquals(name.substring(0, 1), text(row, R.id.tv_comment_avatar_initial));
    }

    /**
     * Checks the same dialog and card right after sending, without reopening, then a new activity
     * for the stored count.
     */
    @Test
    public void addCommentClearsTheInputRaisesTheCountAndReloads() {
        String name = register();
        MainActivity main = community();
        String body = "علقوا " + tag;
        publish(main, body);
        TextView header = card(main, body).findViewById(R.id.tv_post_comments);
        header.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        AppRun.settle(10000);
        sendComment(dialog, "أول تعليق " + tag);

        // A successful send empties the input box.
        assertEquals("", ((EditText) dialog.findViewById(R.id.et_comment_input)).getText().toString());
        assertEquals("تم إضافة تعليقك بنجاح!", ShadowToast.getTextOfLatestToast());
        // The header of the card already on screen is raised to 1 straight after the send.
        assertEquals("تعليقات (1)", header.getText().toString());
        ViewGroup list = dialog.findViewById(R.id.container_comments_list);
        assertEquals(1, list.getChildCount());
        assertEquals(name, text(list.getChildAt(0), R.id.tv_comment_author));
        // A fresh load agrees, so the count is stored and not only drawn.
        assertEquals("تعليقات (1)", text(card(community(), body), R.id.tv_post_comments));
    }

    /**
     * The comments dialog is opened before the post is deleted, so it still points at a post the
     * backend no longer has.
     */
    @Test
    public void commentsOfADeletedPostShowTheirErrors() {
        register();
        MainActivity main = community();
        String body = "هيتمسح " + tag;
        publish(main, body);
        View card = card(main, body);
        card.findViewById(R.id.tv_post_comments).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        AppRun.settle(10000);
        delete(card);

        sendComment(dialog, "متأخر " + tag);
        assertEquals("فشل إضافة التعليق: المنشور غير موجود", ShadowToast.getTextOfLatestToast());
        // After the failed send the button is enabled again, so the user can retry.
        assertTrue(dialog.findViewById(R.id.btn_send_comment).isEnabled());
        // The card stays in this activity's list, so opening its comments asks the backend for a
        // post that is gone.
        card.findViewById(R.id.tv_post_comments).performClick();
        AlertDialog stale = ShadowAlertDialog.getLatestAlertDialog();
        AppRun.settle(10000);
        assertEquals("المنشور غير موجود", ShadowToast.getTextOfLatestToast());
        // A failed load still hides the progress view.
        assertEquals(View.GONE, stale.findViewById(R.id.progress_comments).getVisibility());
    }

    /**
     * Deleting reloads the list: the card is gone both from the same activity and from a new one.
     */
    @Test
    public void deletePostConfirmedRemovesItAndReloads() {
        register();
        MainActivity main = community();
        String body = "امسحوني " + tag;
        publish(main, body);
        delete(card(main, body));
        assertEquals("تم حذف المنشور بنجاح", ShadowToast.getTextOfLatestToast());
        assertNull(findCard(main, body));
        assertNull(findCard(community(), body));
    }

    /**
     * The client decides who sees the delete button and the server checks ownership: a second user
     * sees no button, the admin sees it, and a new account with the author's name sees it but is
     * refused.
     */
    @Test
    public void deleteIsOfferedToTheAuthorAndAdminOnlyAndTheServerChecksTheOwner() {
        String name = register();
        MainActivity main = community();
        String body = "بتاعي " + tag;
        publish(main, body);
        assertEquals(View.VISIBLE, card(main, body).findViewById(R.id.btn_post_delete).getVisibility());

        logout();
        register();
        assertEquals(View.GONE, card(community(), body).findViewById(R.id.btn_post_delete).getVisibility());
        logout();
        login("01000000000", "Admin@2024");
        assertEquals(View.VISIBLE, card(community(), body).findViewById(R.id.btn_post_delete).getVisibility());

        // Same name, another account: the button shows, the server refuses.
        logout();
        // Same display name as the author, but a new phone and so a new account.
        registerAs(name);
        MainActivity twin = community();
        delete(card(twin, body));
        assertEquals("فشل الحذف: لا يمكنك حذف منشور شخص آخر", ShadowToast.getTextOfLatestToast());
        // The refused post is still there after a reload.
        assertNotNull(findCard(community(), body));
    }

    /**
     * The backend is stopped mid-test; the finally block brings it up again even if an assertion
     * fails, so later tests run against a live backend.
     */
    @Test
    public void aFailedLoadOrPostShowsTheErrorAndRetryReloads() {
        register();
        MainActivity main = community();
        main.contentContainer.getChildAt(0).performClick();
        backend.Backend.stop();
        try {
            submit(main, "مش هيتنشر " + tag);
            // The toast is a fixed prefix followed by the failure's own text, which depends on how
            // the request fails; the toast text is also the assertion message.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("فشل النشر: "));
            // A failed publish leaves the dialog open and the publish button enabled again, so the
            // typed text is kept.
            assertTrue(main.composeDialog.isShowing());
            Button publish = find(main.composeDialog.getWindow().getDecorView(), Button.class, "نشر في مجتمع المصيفين");
            assertTrue(publish.isEnabled());

            // Reopening the tab reloads the feed against the stopped backend: child 1 becomes the
            // error text and child 2 the retry button.
            main.findViewById(R.id.tab_community).performClick();
            AppRun.settle(10000);
            assertEquals("السيرفر بياخد وقت طويل في الرد. الشبكة ضعيفة، جرّب تاني بعد شوية.", text(main.contentContainer.getChildAt(1)));
            Button retry = (Button) main.contentContainer.getChildAt(2);
            assertEquals("إعادة المحاولة", retry.getText().toString());
        } finally {
            AppRun.backend();
        }
        // The restarted backend holds no posts.
        ((Button) main.contentContainer.getChildAt(2)).performClick();
        AppRun.settle(10000);
        // The retry reaches the new backend, which starts empty, so the empty-feed message
        // replaces the error.
        assertEquals("مفيش منشورات حتى الآن في مجتمع مطروح.\nكن أول واحد يشارك تجربته مع المصيفين!", text(main.contentContainer.getChildAt(1)));
    }

    // ---------------------------------------------------------------- helpers

    private static MainActivity community() {
        // Builds a new MainActivity through its whole startup, lets its first load finish, then
        // opens the community tab and lets the feed load; each call reads the backend afresh.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle(10000);
        main.findViewById(R.id.tab_community).performClick();
        AppRun.settle(10000);
        return main;
    }

    /** Writes a text post through the compose dialog opened from the community tab. */
    private static void publish(MainActivity main, String body) {
        // Opens the compose dialog through the first child of the community tab, and checks that
        // it closed, as it does after a successful publish.
        main.contentContainer.getChildAt(0).performClick();
        submit(main, body);
        assertFalse(main.composeDialog.isShowing());
    }

    private static void submit(MainActivity main, String body) {
        // Works on the dialog's decor view: the body goes into the first EditText found and the
        // publish button is matched by its label; this settle is longer than the other steps.
        View root = main.composeDialog.getWindow().getDecorView();
        find(root, EditText.class).setText(body);
        find(root, Button.class, "نشر في مجتمع المصيفين").performClick();
        AppRun.settle(15000);
    }

    /** Picks camera (0) or gallery (1) in the attach dialog and returns data as the picker's result. */
    private static void attach(MainActivity main, int which, String action, Intent data) {
        find(main.composeDialog.getWindow().getDecorView(), Button.class, "إرفاق صورة").performClick();
        // Index 0 or 1 picks camera or gallery; the started request is then answered as if the
        // picker returned RESULT_OK with data, and the action check catches a wrong index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, data);
    }

    /** Opens the comments of the post and waits for them to load. */
    private static AlertDialog comments(MainActivity main, String body) {
        card(main, body).findViewById(R.id.tv_post_comments).performClick();
        // The comments open in an AlertDialog, taken as the latest one shown.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        AppRun.settle(10000);
        return dialog;
    }

    /**
     * Leaves the outcome to the caller, which checks the toast or the list.
     */
    private static void sendComment(AlertDialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.et_comment_input)).setText(text);
        dialog.findViewById(R.id.btn_send_comment).performClick();
        AppRun.settle(10000);
    }

    private static void delete(View card) {
        card.findViewById(R.id.btn_post_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm message is checked before the positive button is pressed, so a different
        // dialog fails here rather than at a later assert.
        assertEquals("متأكد إنك عايز تحذف المنشور ده نهائياً؟", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(10000);
    }

    /**
     * Scans only the direct children of the content container; the compose button and message
     * views carry no FeedPost tag and are skipped, and the first card whose body matches is
     * returned, or null.
     */
    private static View findCard(MainActivity main, String body) {
        LinearLayout list = main.contentContainer;
        for (int i = 0; i < list.getChildCount(); i++) {
            Object post = list.getChildAt(i).getTag();
            if (post instanceof FeedPost && body.equals(((FeedPost) post).body)) return list.getChildAt(i);
        }
        return null;
    }

    private static View card(MainActivity main, String body) {
        View card = findCard(main, body);
        // On a miss the failure lists every text on screen, to show what loaded instead.
        assertNotNull("no card for " + body + " in " + AppRun.texts(main.contentContainer), card);
        return card;
    }

    private static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    private static String text(View view) {
        // The view must be a TextView; anything else throws ClassCastException.
        return ((TextView) view).getText().toString();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        return find(root, type, null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, Class<T> type, String label) {
        // Depth-first in child order, returning the first match; a label is compared through
        // TextView, so it is only given for TextView types such as Button and EditText.
        if (type.isInstance(root) && (label == null || label.equals(((TextView) root).getText().toString()))) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, label);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- accounts, through AccountActivity

    private String register() {
        // The name ends with the tag and a new seq, so two registrations in one test get different
        // names.
        return registerAs("مصيف " + tag + (++seq));
    }

    private String registerAs(String name) {
        // Switches to the register tab first; the password is built from the tag, and a failed
        // registration shows its toast as the assertion message.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.tab_btn_register).performClick();
        ((EditText) account.findViewById(R.id.input_auth_name)).setText(name);
        ((EditText) account.findViewById(R.id.input_auth_phone)).setText(phone());
        ((EditText) account.findViewById(R.id.input_auth_password)).setText("Secret@" + tag);
        account.findViewById(R.id.btn_submit_auth).performClick();
        AppRun.settle(10000);
        assertTrue(ShadowToast.getTextOfLatestToast(), SessionUtils.isLoggedIn(account));
        return name;
    }

    private static void login(String phone, String password) {
        // Fills the login fields without switching tabs, unlike registerAs.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((EditText) account.findViewById(R.id.input_login_phone)).setText(phone);
        ((EditText) account.findViewById(R.id.input_login_password)).setText(password);
        account.findViewById(R.id.btn_submit_login).performClick();
        AppRun.settle(10000);
        assertTrue(ShadowToast.getTextOfLatestToast(), SessionUtils.isLoggedIn(account));
    }

    private static void logout() {
        // Clears the whole auth preferences file, dropping the session that SessionUtils reads;
        // activities built afterwards load as a guest.
        RuntimeEnvironment.getApplication().getSharedPreferences("quavabex_auth_prefs", 0).edit().clear().commit();
    }

    private static String phone() {
        // Mixes the clock with seq times 7919 and keeps eight digits, so n = 42 gives
        // "01200000042", eleven digits starting with 012; the rising seq shifts each call by 7919.
        long n = (System.nanoTime() / 7 + (++seq) * 7919L) % 100_000_000L;
        return "012" + String.format("%08d", n);
    }
}
