/*
 * Passes a query straight to ContentResolver.query, taking the cancellation signal as Object and
 * casting it, so a non-null argument of another class throws ClassCastException.
 */
package app.ui;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.CancellationSignal;

public abstract class CursorQueryHelper {
	public static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection,
							   String[] selectionArgs, String sortOrder, Object cancellationSignal) {
		return resolver.query(uri, projection, selection, selectionArgs, sortOrder, (CancellationSignal)cancellationSignal);
	}
}
