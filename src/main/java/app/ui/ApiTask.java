/*
 * Runs one of many request or delivery steps chosen by kind, so a single Runnable class serves
 * both a network call and the hand-off of its outcome. The fetch kinds (1, 6, 11, 16, 23) call
 * NetworkUtils.getRequest, parse the JSON body and post a follow-up task to
 * NetworkUtils.MAIN_HANDLER with this task as its owner, carrying either the parsed result or the
 * caught exception. For most fetch kinds the follow-up is an ApiTask that reaches the callback
 * through owner.owner, so a fetch task's own owner must be the type its result kinds cast to.
 * Response kinds such as 2, 7, 12, 24 and 26 read a JSONObject's success flag and pass on either
 * the object or an exception built from its error text.
 */
package app.ui;

import android.graphics.Bitmap;

import com.quavabex.matrouh.model.FeedPost;
import com.quavabex.matrouh.model.Property;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiTask implements Runnable {
	/**
	 * Selects the branch in run(); fetch kinds pair with delivery kinds, e.g. 6 posts 4 on success
	 * and 5 on failure.
	 */
	public final int kind;
	public final Object value;
	public final Object owner;

	/**
	 * Builds a follow-up posted by a fetch kind: owner is the posting task, so the delivery kind
	 * can reach that task's own owner.
	 */
	public ApiTask(Runnable owner, Object value, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.value = value;
	}

	/**
	 * General form: value is the kind's input (a request string, path part, response, result or
	 * exception) and owner is the callback holder or task to report to.
	 */
	public ApiTask(Object value, Object owner, int kind) {
		this.kind = kind;
		this.value = value;
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Shared by kinds 2, 7 and 12, which each read a success flag from a response object.
		JSONObject response;
		switch(this.kind) {
			case 0:
				((DashboardHolder)((ApiTask)this.owner).owner).onFailure((Exception)this.value);
				return;
			case 1:
				try {
					// Any failure here, including a body that is not valid JSON, is caught and
					// posted as kind 0; a body with no members array passes null on.
					String body = NetworkUtils.getRequest("https://app.example/api/admin/members", (String)this.value);
					NetworkUtils.MAIN_HANDLER.post(new ResponseRunnable(this, (new JSONObject(body)).optJSONArray("members"), 29));
					return;
				} catch (Exception e) {
					NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, e, 0));
					return;
				}
			case 2:
				response = (JSONObject)this.value;
				// A missing success flag counts as false, so the response goes to onFailure with
				// the error text, or the fixed default message when error is absent.
				if (response.optBoolean("success", false)) {
					((ResultCallback)((CommentsHolder)this.owner).callback).onSuccess(response);
					return;
				}

				((ResultCallback)((CommentsHolder)this.owner).callback).onFailure(new Exception(response.optString("error", "فشل تحديث العضوية")));
				return;
			case 3:
				((ResultCallback)((CommentsHolder)this.owner).callback).onFailure((Exception)this.value);
				return;
			case 4:
				ApprovalsCallback bookingsCallback = (ApprovalsCallback)((ApiTask)this.owner).owner;
				JSONArray bookings = (JSONArray)this.value;
				// A missing bookings array is replaced by an empty one so the callback never
				// receives null.
				if (bookings == null) {
					bookings = new JSONArray();
				}

				bookingsCallback.onSuccess(bookings);
				return;
			case 5:
				((ApprovalsCallback)((ApiTask)this.owner).owner).onFailure((Exception)this.value);
				return;
			case 6:
				try {
					String body = NetworkUtils.getRequest("https://app.example/api/host/bookings", (String)this.value);
					NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, (new JSONObject(body)).optJSONArray("bookings"), 4));
					return;
				} catch (Exception e) {
					NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, e, 5));
					return;
				}
			case 7:
				response = (JSONObject)this.value;
				if (response.optBoolean("success", false)) {
					((ResultHandler)((ActionTask)this.owner).owner).onSuccess(response);
					return;
				}

				((ResultHandler)((ActionTask)this.owner).owner).onFailure(new Exception(response.optString("error", "فشل تحديث الحجز")));
				return;
			case 8:
				((ResultHandler)((ActionTask)this.owner).owner).onFailure((Exception)this.value);
				return;
			case 9:
				((ApprovalsCallback)((ApiTask)this.owner).owner).onSuccess((JSONObject)this.value);
				return;
			case 10:
				((ApprovalsCallback)((ApiTask)this.owner).owner).onFailure((Exception)this.value);
				return;
			case 11:
				try {
					String body = NetworkUtils.getRequest("https://app.example/api/admin/approvals", (String)this.value);
					// Unlike the other fetches, the whole parsed object is delivered rather than
					// one array taken from it.
					NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, new JSONObject(body), 9));
					return;
				} catch (Exception e) {
					NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, e, 10));
					return;
				}
			case 12:
				response = (JSONObject)this.value;
				if (response.optBoolean("success", false)) {
					((UploadTask)this.owner).callback.onSuccess(response);
					return;
				}

				((UploadTask)this.owner).callback.onFailure(new Exception(response.optString("error", "فشل تحديث الطلب")));
				return;
			case 13:
				((UploadTask)this.owner).callback.onFailure((Exception)this.value);
				return;
			case 14:
				ResultHandler propertyHandler = (ResultHandler)((ApiTask)this.owner).owner;
				Property property = (Property)this.value;
				if (property != null) {
					propertyHandler.onSuccess(property);
					return;
				}

				propertyHandler.onFailure(new Exception("Property not found"));
				return;
			case 15:
				((ResultHandler)((ApiTask)this.owner).owner).onFailure((Exception)this.value);
				return;
			case 16:
				try {
					// value is appended to the path, e.g. "42" gives .../api/properties/42, and
					// null is passed as the second argument.
					String body = NetworkUtils.getRequest("https://app.example/api/properties/" + (String)this.value, (String)null);
					// When this yields null, kind 14 reports it as a Property not found failure
					// instead of a success.
					Property loaded = Property.fromJson((new JSONObject(body)).optJSONObject("property"));
					NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, loaded, 14));
					return;
				} catch (Exception e) {
					NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, e, 15));
					return;
				}
			case 17:
				((ResultCallback)((TaskRunnable)this.owner).target).onSuccess((ArrayList)this.value);
				return;
			case 18:
				((ResultCallback)((TaskRunnable)this.owner).target).onFailure((Exception)this.value);
				return;
			case 19:
				((FetchTask)this.owner).callback.onSuccess((ArrayList)this.value);
				return;
			case 20:
				((FetchTask)this.owner).callback.onFailure((Exception)this.value);
				return;
			case 21:
				((HubResultHandler)((ApiTask)this.owner).owner).onResult((ArrayList)this.value);
				return;
			case 22:
				((HubResultHandler)((ApiTask)this.owner).owner).onError((Exception)this.value);
				return;
			case 23:
				try {
					String body = NetworkUtils.getRequest("https://app.example/api/feed", (String)this.value);
					JSONArray posts = (new JSONObject(body)).optJSONArray("posts");
					ArrayList items = new ArrayList();
					// A missing posts array yields an empty list, and entries for which
					// FeedPost.fromJson returns null are skipped, so three posts with one null
					// result give a list of two.
					if (posts != null) {
						int index = 0;

						while(true) {
							if (index >= posts.length()) {
								break;
							}

							FeedPost post = FeedPost.fromJson(posts.optJSONObject(index));
							if (post != null) {
								items.add(post);
							}

							++index;
						}
					}

					NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, items, 21));
					return;
				} catch (Exception e) {
					NetworkUtils.MAIN_HANDLER.post(new ApiTask(this, e, 22));
					return;
				}
			case 24:
				JSONObject bookingResponse = (JSONObject)this.value;
				if (bookingResponse.optBoolean("success", false)) {
					((BookingRequestTask)this.owner).callback.onResult(bookingResponse);
					return;
				}

				((BookingRequestTask)this.owner).callback.onError(new Exception(bookingResponse.optString("error", "تعذر تسجيل الحجز")));
				return;
			case 25:
				((BookingRequestTask)this.owner).callback.onError((Exception)this.value);
				return;
			case 26:
				JSONObject flagResponse = (JSONObject)this.value;
				if (flagResponse.optBoolean("success", false)) {
					((UpdateBeachTask)this.owner).callback.onSuccess(flagResponse);
					return;
				}

				((UpdateBeachTask)this.owner).callback.onFailure(new Exception(flagResponse.optString("error", "فشل تعديل الراية")));
				return;
			case 27:
				((UpdateBeachTask)this.owner).callback.onFailure((Exception)this.value);
				return;
			case 28:
				// url must be non-null. A null tag counts as a mismatch, so the bitmap is
				// dropped.
				ImageLoadTask imageTask = (ImageLoadTask)this.owner;
				// only apply the bitmap if the view still shows the requested image
				if (imageTask.url.equals((String)imageTask.imageView.getTag())) {
					imageTask.imageView.setImageBitmap((Bitmap)this.value);
					return;
				}

				return;
			default:
				((Dispatcher)this.value).dispatch(this.owner);
		}
	}
}
