/*
 * Builds server state through direct posts: two users who follow each other, a published photo
 * work, a gallery template and a created gallery. It then drives MainGroup from the Mine tab
 * through the gallery list, the gallery page, the share sheet and the friend picker. At the end it
 * checks the rich message that lands in the private conversation with the friend. The main field
 * holds the activity so current() can return whatever fragment currently fills root_container. A
 * second test calls the friend-list error listener directly and checks the retry counter and how
 * quickly it returns.
 */
package com.hotel.tourway.activitys;

import static com.hotel.tourway.AppDriver.idleUntil;
import static com.hotel.tourway.AppDriver.post;
import static com.hotel.tourway.fragments.PhotoWorksDetailTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.daimajia.swipe.SwipeLayout;
import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.fragments.GalleryWebViewFragment;
import com.hotel.tourway.fragments.Mine;
import com.hotel.tourway.fragments.PhotoGalleryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.RichContentMessage;

/** A gallery of mine shared to a friend inside the app, from the gallery's share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareToFriendTest {

    private MainGroup main;

    /**
     * Re-read after every step, because each tap replaces the fragment in root_container.
     */
    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    @Test
    public void galleryIsSentToTheChosenFriend() throws Exception {
        String me = AppDriver.loggedIn("13900040001", "Gus");
        String friendToken = AppDriver.register("13900040002", "secret1", "Hal");
        String myId = AppDriver.userId(me), friend = AppDriver.userId(friendToken);
        // Follows are posted in both directions with operation "1", so the two users are linked
        // both ways before the picker lists friends.
        post("/app/user!operationOfFollower.action", "access_token", me, "afosAususerid", friend, "operationId", "1");
        post("/app/user!operationOfFollower.action", "access_token", friendToken, "afosAususerid", myId, "operationId", "1");
        String work = post("/app/photoWorks!publish.action", "access_token", me, "apwFullimage", "g.jpg")
                .getJSONObject("data").get("apwPhotoworksid").toString();
        String template = post("/admin/galleryTemplate", "apgtTemplatetitle", "Classic")
                .getJSONObject("data").getString("apgtTemplateid");
        // Preview returns the new gallery id. The create call below must then be made with that
        // same id for the gallery to appear in the list.
        String gallery = post("/app/photoGallery!previewPhotoGallery.action", "access_token", me,
                "apgPhotogalleryname", "Summer trip", "apgApgttemplateid", template, "photoworksids", work)
                .getJSONObject("data").get("photogalleryid").toString();
        post("/app/photoGallery!createPhotoGallery.action", "access_token", me, "apgPhotogalleryid", gallery);

        main = Robolectric.buildActivity(MainGroup.class).setup().get();
        // MainGroup connects to IM asynchronously. Waiting until the current IM user is this user
        // ensures the message sent later goes out from this user.
        idleUntil(() -> myId.equals(RongIMClient.getCurrentUserId()));
        main.findViewById(R.id.mine_menu).performClick();
        // Mine is not the fragment in root_container, so all fragments are searched to find it and
        // tap its gallery title.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Mine) {
                f.getView().findViewById(R.id.photo_gallery_title).performClick();
            }
        }
        // With one created gallery, the adapter reports three items, and the gallery is the row at
        // position 1, which the next line reads.
        idleUntil(() -> current() instanceof PhotoGalleryFragment && current().getView() != null
                && current().getView().<RecyclerView>findViewById(R.id.recyclerview).getAdapter().getItemCount() == 1 + 2);
        View galleryRow = row(current().getView().findViewById(R.id.recyclerview), 1);
        assertEquals("Summer trip", ((TextView) galleryRow.findViewById(R.id.title_show)).getText().toString());
        galleryRow.findViewById(R.id.photo_works_show).performClick();
        idleUntil(() -> current() instanceof GalleryWebViewFragment);
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.share).getVisibility());
        current().getView().findViewById(R.id.share).performClick();

        idleUntil(() -> current() instanceof com.hotel.tourway.fragments.ShareFragment && current().getView() != null);
        GridView targets = current().getView().findViewById(R.id.share_gridView);
        // Position 2 of the share grid is passed both as the position and as the id, and builds
        // that cell's own view for the click.
        targets.performItemClick(targets.getAdapter().getView(2, null, targets), 2, 2); // the app itself
        // Waits until the friend list adapter holds exactly one entry, the friend followed both
        // ways above.
        idleUntil(() -> current() instanceof ShareFragment
                && ((ShareFragment) current()).adapter.getCount() == 1);
        ListView friends = current().getView().findViewById(R.id.friend_listview);
        View row = friends.getAdapter().getView(0, null, friends);
        assertEquals("Hal", ((TextView) row.findViewById(R.id.nick_name_show)).getText().toString());
        ((SwipeLayout) row.findViewById(R.id.swipe)).getSurfaceView().performClick();
        // Clears earlier toasts, so the poll below can only be satisfied by a toast raised after
        // confirming the dialog.
        ShadowToast.reset();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        // The first message in the private conversation with the friend's id is the card that was
        // just sent.
        Message sent = RongIMClient.getMessages(Conversation.ConversationType.PRIVATE, friend).get(0);
        RichContentMessage card = (RichContentMessage) sent.getContent();
        // The card must carry the gallery id as a JSON string field in its extra, a URL ending in
        // the gallery path, and the gallery name as its title.
        assertTrue(card.getExtra().contains("\"apgPhotogalleryid\":\"" + gallery + "\""));
        assertTrue(card.getUrl(), card.getUrl() != null && card.getUrl().endsWith("/h5/gallery/" + gallery));
        assertEquals("Summer trip", card.getTitle());
    }

    @Test
    public void friendsRetryLeavesTheScreenFree() {
        ShareFragment share = new ShareFragment();
        // Starting at 4, one error response must raise retryCount to exactly 5. The one-second
        // bound checks that handling the error does not hold up the caller.
        share.retryCount = 4;
        long start = System.currentTimeMillis();
        new ShareFriendsErrorListener(share).onErrorResponse(new VolleyError());
        assertTrue(System.currentTimeMillis() - start < 1000);
        assertEquals(5, share.retryCount);
    }
}
