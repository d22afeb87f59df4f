/*
 * Drives the owner's bookings screen end to end against the test backend started in the setup
 * method. Each test signs up a fresh owner with one chalet, then books it as a guest through the
 * shared ChaletJobsTest helpers. It opens OwnerBookingsActivity and waits for it to load. It then
 * acts on one booking card and checks two things: the card's texts and toasts, and the booking's
 * status as the host endpoint reports it. The unique tag keeps this run's chalet and guests apart
 * from data other tests leave in the same backend.
 */
package com.quavabex.matrouh;

import static com.quavabex.matrouh.ChaletJobsTest.addChalet;
import static com.quavabex.matrouh.ChaletJobsTest.app;
import static com.quavabex.matrouh.ChaletJobsTest.book;
import static com.quavabex.matrouh.ChaletJobsTest.call;
import static com.quavabex.matrouh.ChaletJobsTest.lastStarted;
import static com.quavabex.matrouh.ChaletJobsTest.signUp;
import static com.quavabex.matrouh.ChaletJobsTest.token;
import static com.quavabex.matrouh.ChaletJobsTest.unique;
import static com.quavabex.matrouh.ChaletJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.ui.AuthHelper;

import java.time.LocalDate;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The owner's booking requests: the list and its gate, confirm, reject and WhatsApp to the guest. */
@RunWith(RobolectricTestRunner.class)
public class OwnerBookingsJobsTest {
    private String tag, hostToken;
    private JSONObject chalet;

    /**
     * Runs before every test, so each test gets its own owner and chalet. The owner's token is
     * read straight after signUp, before anything else can change the session; status() needs it
     * even after a test signs in as someone else.
     */
    @Before
    public void ownerWithAChalet() throws Exception {
        AppRun.backend();
        tag = unique();
        signUp(1, "مالك " + tag);
        hostToken = token();
        chalet = addChalet("شاليه " + tag, "matrouh", null);
    }

    /**
     * Dates start 30 days from today so they are always in the future. fromDay and toDay are
     * offsets from that base. For example (0, 3) books three nights, and (1, 4) overlaps it on two
     * of them.
     */
    private JSONObject request(String guest, String phone, int fromDay, int toDay) throws Exception {
        LocalDate base = LocalDate.now().plusDays(30);
        return book(chalet.getString("id"), guest, phone, base.plusDays(fromDay).toString(), base.plusDays(toDay).toString());
    }

    /**
     * setup() runs the activity through resume. The settle then gives its booking request up to
     * ten seconds to finish before any card is read.
     */
    private static OwnerBookingsActivity screen() {
        OwnerBookingsActivity screen = Robolectric.buildActivity(OwnerBookingsActivity.class).setup().get();
        AppRun.settle(10000);
        return screen;
    }

    /** The card of the guest's booking. */
    private static ViewGroup card(OwnerBookingsActivity screen, String guest) {
        // Looks only at direct children of bookingsContainer, one card per booking. The trailing
        // space after the guest's name stops a guest whose name is a prefix of another's from
        // matching the wrong card.
        for (int i = 0; i < screen.bookingsContainer.getChildCount(); i++) {
            View card = screen.bookingsContainer.getChildAt(i);
            if (AppRun.texts(card).toString().contains("الضيف: " + guest + " ")) return (ViewGroup) card;
        }
        throw new AssertionError("no card for " + guest + " in " + AppRun.texts(screen.bookingsContainer));
    }

    /**
     * Reads the status from the backend with the host token, not from the screen. It returns null
     * when the id is not in the host's list, so an assertEquals on it then fails instead of
     * throwing.
     */
    private String status(String bookingId) throws Exception {
        JSONArray list = call("host/bookings", null, hostToken).getJSONArray("bookings");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(bookingId)) return list.getJSONObject(i).getString("status");
        }
        return null;
    }

    @Test
    public void ownerSeesTheBookingRequestsOnTheirChalets() throws Exception {
        // Books nights 0 to 3, which is why the card text reads three nights.
        JSONObject booking = request("ضيف " + tag, "01055556666", 0, 3);
        List<String> texts = AppRun.texts(card(screen(), "ضيف " + tag));
        assertEquals("شاليه " + tag, texts.get(0));
        String in = booking.getString("check_in"), out = booking.getString("check_out");
        // The card's second text packs guest, phone, dates, nights, people, total and status into
        // one string. The dates are taken from the backend's reply, so they are compared as
        // stored.
        assertEquals("الضيف: ضيف " + tag + " — 01055556666\nمن " + in + " إلى " + out + " • 3 ليالي • 2 أفراد\nالإجمالي: 2700 ج.م\nالحالة: قيد المراجعة", texts.get(1));
        assertEquals(List.of("تأكيد الحجز", "رفض", "واتساب الضيف"), texts.subList(2, 5));
    }

    @Test
    public void bookingListIsForOwnersAndSaysWhenEmpty() throws Exception {
        // The owner has no bookings yet, so the list holds only the empty-state text.
        assertEquals(List.of("لا توجد طلبات حجز على شاليهاتك حتى الآن."), AppRun.texts(screen().bookingsContainer));

        // Clearing the auth prefs logs the user out. A visitor is then sent away with the
        // owners-only toast.
        AuthHelper.getPrefs(app()).edit().clear().commit();
        assertTrue(screen().isFinishing());
        assertEquals("طلبات الحجز للمالك أو السمسار فقط", ShadowToast.getTextOfLatestToast());
        signUp(0, "ضيف " + tag);
        // Resets the toast record so the check after it proves the guest got its own toast rather
        // than the one left over from the logged-out case.
        ShadowToast.reset();
        assertTrue(screen().isFinishing());
        assertEquals("طلبات الحجز للمالك أو السمسار فقط", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmingABookingUpdatesItAndTheList() throws Exception {
        JSONObject booking = request("ضيف " + tag, "01055556666", 0, 2);
        OwnerBookingsActivity screen = screen();
        withText(card(screen, "ضيف " + tag), "تأكيد الحجز").performClick();
        AppRun.settle(10000);
        assertEquals("تم تحديث الحجز", ShadowToast.getTextOfLatestToast());
        assertEquals("confirmed", status(booking.getString("id")));
        List<String> texts = AppRun.texts(card(screen, "ضيف " + tag));
        // After a confirm the card is redrawn in place on the same screen. It keeps only the
        // WhatsApp button, since confirm and reject no longer apply.
        assertTrue(texts.get(1), texts.get(1).endsWith("الحالة: مؤكد ✓"));
        assertEquals(List.of("واتساب الضيف"), texts.subList(2, texts.size()));
    }

    @Test
    public void confirmingNightsAlreadyTakenShowsTheRefusal() throws Exception {
        // Nights 0–3 and 1–4 overlap. Once the first booking is confirmed, the backend refuses to
        // confirm the second, and the second stays pending.
        JSONObject first = request("أول " + tag, "01055556666", 0, 3);
        JSONObject second = request("تاني " + tag, "01077778888", 1, 4);
        OwnerBookingsActivity screen = screen();
        withText(card(screen, "أول " + tag), "تأكيد الحجز").performClick();
        AppRun.settle(10000);
        withText(card(screen, "تاني " + tag), "تأكيد الحجز").performClick();
        AppRun.settle(10000);
        assertEquals("الشاليه محجوز بالفعل في هذه الفترة", ShadowToast.getTextOfLatestToast());
        assertEquals("confirmed", status(first.getString("id")));
        assertEquals("pending", status(second.getString("id")));
    }

    @Test
    public void rejectingABookingAsksFirst() throws Exception {
        JSONObject booking = request("ضيف " + tag, "01055556666", 5, 7);
        OwnerBookingsActivity screen = screen();
        withText(card(screen, "ضيف " + tag), "رفض").performClick();
        // Reject opens a confirmation dialog first and sends nothing until its positive button is
        // pressed.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("تأكيد رفض الحجز", shadowOf(confirm).getTitle().toString());
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("هترفض طلب حجز ضيف " + tag + " لـ«شاليه " + tag + "»؟"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(10000);
        assertEquals("تم تحديث الحجز", ShadowToast.getTextOfLatestToast());
        assertEquals("rejected", status(booking.getString("id")));
        assertTrue(AppRun.texts(card(screen, "ضيف " + tag)).get(1).endsWith("الحالة: مرفوض"));
    }

    @Test
    public void whatsAppOpensAChatWithTheGuestAboutTheRequest() throws Exception {
        request("ضيف " + tag, "01055556666", 8, 9);
        OwnerBookingsActivity screen = screen();
        lastStarted();
        withText(card(screen, "ضيف " + tag), "واتساب الضيف").performClick();
        Intent chat = lastStarted();
        // The guest's local number 01055556666 appears in the link as 201055556666, with the
        // leading zero replaced.
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("https://wa.me/201055556666?text="));
        assertEquals("أهلاً ضيف " + tag + "، بخصوص طلب حجز «شاليه " + tag + "» على تطبيق مرسى مطروح.", chat.getData().getQueryParameter("text"));
    }
}
