/*
 * Robolectric tests that build the emergency directory activity and pick entry cards by position
 * in its list container. They click a card's call, map or share button, or long-press the card,
 * then check what resulted: the intent the application recorded as started, the latest dialog, the
 * clipboard or the latest toast. Each test opens a fresh activity. Card 0 has no known place and
 * card 4 has coordinates, so the two cards cover both map paths.
 */
package com.quavabex.matrouh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The emergency directory: its cards, and calling, mapping and sharing an entry. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyJobsTest {

    /**
     * setup() drives the activity through create, start and resume, so the list is filled before
     * any card is read.
     */
    private EmergencyDirectoryActivity open() {
        return Robolectric.buildActivity(EmergencyDirectoryActivity.class).setup().get();
    }

    /**
     * Cards are found by child index, so these tests also pin the order of the directory's
     * entries; reordering them breaks the indexes used below.
     */
    private static View card(EmergencyDirectoryActivity a, int i) {
        return ((ViewGroup) a.findViewById(R.id.container_emergency_list)).getChildAt(i);
    }

    private static Button button(View card, int id) {
        return card.findViewById(id);
    }

    /**
     * Takes the next recorded started intent off the shadow application's queue, or null when none
     * is left, so each click is followed by exactly one read.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void directoryShowsEveryEntryAndDimsTheMapWhereThePlaceIsUnknown() {
        EmergencyDirectoryActivity a = open();
        ViewGroup list = a.findViewById(R.id.container_emergency_list);
        assertEquals(19, list.getChildCount());
        View ambulance = card(a, 0);
        assertTrue(AppRun.texts(ambulance).contains("هيئة الإسعاف المصرية"));
        assertEquals("اتصال — 123", button(ambulance, R.id.btn_em_call).getText().toString());
        // Alpha tells an entry with a place (1.0) from one without (0.6), and the zero delta
        // demands the exact value.
        assertEquals(1.0f, button(ambulance, R.id.btn_em_call).getAlpha(), 0f);
        assertEquals("مطروح على الخريطة", button(ambulance, R.id.btn_em_map).getText().toString());
        assertEquals(0.6f, button(ambulance, R.id.btn_em_map).getAlpha(), 0f);
        // Card 4 carries coordinates, so its map button gets the plain label at full opacity.
        View hospital = card(a, 4);
        assertEquals("الخريطة", button(hospital, R.id.btn_em_map).getText().toString());
        assertEquals(1.0f, button(hospital, R.id.btn_em_map).getAlpha(), 0f);
    }

    @Test
    public void callOpensTheDialerOnTheNumber() {
        EmergencyDirectoryActivity a = open();
        button(card(a, 4), R.id.btn_em_call).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0464933355", dial.getDataString());
    }

    @Test
    public void mapNavigatesToThePlaceOrSearchesItsName() {
        EmergencyDirectoryActivity a = open();
        button(card(a, 4), R.id.btn_em_map).performClick();
        Intent nav = started();
        // With coordinates the map action asks for navigation to latitude,longitude. Without them
        // it runs a geo query on the URI-encoded entry name.
        assertEquals("google.navigation:q=31.3534,27.2378", nav.getDataString());
        button(card(a, 0), R.id.btn_em_map).performClick();
        Intent search = started();
        assertEquals("geo:0,0?q=" + Uri.encode("هيئة الإسعاف المصرية"), search.getDataString());
    }

    @Test
    public void shareSendsTheEntryAndLongPressOffersItsActions() {
        EmergencyDirectoryActivity a = open();
        button(card(a, 4), R.id.btn_em_share).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser, so the real send intent is the chooser's EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Only the text up to the link scheme is fixed, so the body of the location link is left
        // free.
        assertTrue(text, text.startsWith("مستشفى مطروح العام\nرقم التليفون: 0464933355\nالموقع: https://"));
        assertTrue(text, text.endsWith("— من دليل الطوارئ في تطبيق مرسى مطروح"));

        assertTrue(card(a, 4).performLongClick());
        AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("مستشفى مطروح العام", shadowOf(actions).getTitle().toString());
        // Item 1 of the long-press menu copies the number, and item 0 dials, as card 0 shows
        // below.
        shadowOf(actions).clickOnItem(1);
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("0464933355", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("تم نسخ الرقم 0464933355", ShadowToast.getTextOfLatestToast());

        card(a, 0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("tel:123", started().getDataString());
    }

    @Test
    public void withNoAppToTakeThemEachActionSaysSo() {
        EmergencyDirectoryActivity a = open();
        // With checkActivities(true), starting an intent that no activity resolves fails, so each
        // action below must show its own toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        View card = card(a, 4);
        button(card, R.id.btn_em_call).performClick();
        assertEquals("مفيش تطبيق اتصال على الجهاز", ShadowToast.getTextOfLatestToast());
        button(card, R.id.btn_em_map).performClick();
        assertEquals("مفيش تطبيق خرائط ولا متصفح على الجهاز. الموقع: مستشفى مطروح العام", ShadowToast.getTextOfLatestToast());
        button(card, R.id.btn_em_share).performClick();
        assertEquals("مفيش تطبيق للمشاركة على الجهاز", ShadowToast.getTextOfLatestToast());
        // Nothing is recorded as started, because every launch was refused.
        assertNull(started());
    }
}
