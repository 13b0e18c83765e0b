/*
 * Robolectric tests that open a photo work from the Home grid into its detail screen and check
 * both what the screen shows and what the server then records, through AppDriver.post calls.
 * openWork is the shared setup. It creates an author, publishes a work with one comment, logs the
 * viewer in, launches MainGroup and taps the first grid row. It also fills the main, workId and
 * viewer fields that current() and serverWork() read later, so it must run first in every test.
 * row forces a layout so list rows can be read, and toastAfter captures the toast that a click
 * raises. Each test passes its own viewer phone, so no two tests share accounts or works.
 */
package com.hotel.tourway.fragments;

import static com.hotel.tourway.AppDriver.idleUntil;
import static com.hotel.tourway.AppDriver.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.activitys.PhotoViewPager;
import com.hotel.tourway.server.TourwayServer;
import com.hotel.tourway.utils.AppStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A photo work opened from the home feed: its detail and comments, likes, comments. */
@RunWith(RobolectricTestRunner.class)
public class PhotoWorksDetailTest {

    /**
     * Set by openWork and read by current(), serverWork() and the tests; they hold the launched
     * activity, the published work's id and the viewer's access token.
     */
    private MainGroup main;
    private String workId;
    private String viewer;

    /** Ann publishes a work and comments on it; the viewer (phone) opens it from Home's grid. */
    private PhotoWorksDetailFragment openWork(String viewerPhone, String description) throws Exception {
        // The author's phone is built from the viewer's: "13900010001".substring(4) is "0010001",
        // giving "13910010001", so author and viewer never share a number.
        String ann = AppDriver.register("1391" + viewerPhone.substring(4), "secret1", "Ann");
        // The image URL ends in viewerPhone + ".png", the file name that
        // fullSizeImageOpensAndIsSaved later expects in AppStorage.appDir.
        String id = workId = post("/app/photoWorks!publish.action", "access_token", ann, "apwFullimage", TourwayServer.baseUrl() + "/avatar/" + viewerPhone + ".png",
                "apwDescription", description).getJSONObject("data").get("apwPhotoworksid").toString();
        post("/app/photoWorks!commentPhotoWork.action", "access_token", ann, "apwPhotoworksid", id,
                "commentcontent", "First!");
        viewer = AppDriver.loggedIn(viewerPhone, "Bob");
        main = Robolectric.buildActivity(MainGroup.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.photo_works_recyclerview);
        // The grid loads asynchronously, so the test idles until row() can find a bound first row
        // before it clicks it.
        idleUntil(() -> row(grid, 0) != null);
        row(grid, 0).findViewById(R.id.root_container).performClick();
        // detail.adapter counts the work's head item plus the loaded comments (the paging test
        // expects 1 + 20 for twenty comments), so "more than one" waits until Ann's "First!"
        // comment has arrived.
        idleUntil(() -> current() instanceof PhotoWorksDetailFragment
                && ((PhotoWorksDetailFragment) current()).adapter.getItemCount() > 1);
        return (PhotoWorksDetailFragment) current();
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    /**
     * Returns the bound item view at an adapter position, or null when the list has no adapter,
     * has too few items, or has no holder for that position. ProfileTest and PhotoWorksListsTest
     * reuse it.
     */
    public static View row(RecyclerView list, int position) {
        if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) {
            return null;
        }
        // Without a measure and layout pass the list attaches no view holders, so
        // findViewHolderForAdapterPosition would keep returning null; 1080 by 4000 pixels leaves
        // room for several rows at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void workFromHomeShowsDetailAndComments() throws Exception {
        PhotoWorksDetailFragment detail = openWork("13900010001", "Sunset over the lake");
        View head = row(detail.recyclerView, 1); // 0 is the pull-to-refresh header
        assertEquals("Sunset over the lake", text(head, R.id.photo_works_desc_show));
        assertEquals("Ann", text(head, R.id.nick_name_show));
        View comment = row(detail.recyclerView, 2);
        assertEquals("First!", text(comment, R.id.c_comment_detail_show));
        assertEquals("Ann", text(comment, R.id.c_nick_name_show));
        // Ann's single comment from openWork is the only one, so the counter reads "1".
        assertEquals("1", detail.commentCountView.getText().toString());
    }

    private JSONObject serverWork() throws Exception {
        return post("/app/photoWorks!detailPhotoWork.action", "access_token", viewer, "apwPhotoworksid", workId)
                .getJSONObject("data");
    }

    /**
     * Runs a click and returns the text of the toast that follows it, waiting because the toast
     * may only appear after a server reply.
     */
    private static String toastAfter(Runnable click) {
        // Clears earlier toasts first, so a toast from setup or a previous click cannot satisfy
        // the wait.
        ShadowToast.reset();
        click.run();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void likeCountsOnceAndTheServerKeepsIt() throws Exception {
        PhotoWorksDetailFragment detail = openWork("13900010002", "Morning fog");
        View praise = detail.getView().findViewById(R.id.praise_container);
        // One tap shows the success toast, raises the count from 0 to 1, and serverWork(), asked
        // with the viewer's token, reports the work as praised.
        assertEquals(main.getString(R.string.comment_praise_success), toastAfter(praise::performClick));
        assertEquals("1", detail.praiseCountView.getText().toString());
        assertTrue(serverWork().getJSONObject("detailPhotoWork").getBoolean("isPraise"));
    }

    @Test
    public void secondLikeShowsTheServersRefusal() throws Exception {
        PhotoWorksDetailFragment detail = openWork("13900010003", "Harbour lights");
        // The like is sent straight to the server first, so the tap in the app is a second like,
        // and the expected toast is the server's refusal text.
        post("/app/photoWorks!praisePhotoWork.action", "access_token", viewer, "apwPhotoworksid", workId);
        View praise = detail.getView().findViewById(R.id.praise_container);
        assertEquals("You already like this photo work", toastAfter(praise::performClick));
    }

    @Test
    public void replyToACommentIsSentAndListed() throws Exception {
        PhotoWorksDetailFragment detail = openWork("13900010004", "Old town");
        // Row 2 is Ann's comment, and tapping its reply text must open the comment input.
        row(detail.recyclerView, 2).findViewById(R.id.c_reply_text_show).performClick();
        assertEquals(View.VISIBLE, detail.commentInputContainer.getVisibility());
        shadowOf(main).setCurrentFocus(detail.commentInput); // the user taps into the field
        detail.commentInput.setText("Lovely colours");
        View submit = detail.getView().findViewById(R.id.submit);
        assertEquals(main.getString(R.string.comment_content_success), toastAfter(submit::performClick));
        // Ann's comment plus the reply make two.
        assertEquals("2", detail.commentCountView.getText().toString());
        // The new comment is appended after Ann's at row 2, so it appears at row 3.
        View added = row(detail.recyclerView, 3);
        assertEquals("Lovely colours", text(added, R.id.c_comment_detail_show));
        // Index 1 is the second comment on the server; its reply target carries Ann's nickname
        // because the reply was made on her comment.
        JSONObject last = serverWork().getJSONObject("photoWorksComments").getJSONArray("list").getJSONObject(1);
        assertEquals("Lovely colours", last.getString("acsCommentcontent"));
        assertEquals("Ann", last.getJSONObject("replayAppUsers").getString("replyAusNickname"));
    }

    @Test
    public void emptyCommentIsNotSent() throws Exception {
        PhotoWorksDetailFragment detail = openWork("13900010005", "Quiet street");
        // Opens the input without typing anything, so submit must answer with the empty-content
        // toast.
        detail.getView().findViewById(R.id.comment_container).performClick();
        View submit = detail.getView().findViewById(R.id.submit);
        assertEquals(main.getString(R.string.comment_content_null), toastAfter(submit::performClick));
        // Only Ann's comment from openWork is still on the server.
        assertEquals(1, serverWork().getJSONObject("photoWorksComments").getInt("total"));
    }

    @Test
    public void fullSizeImageOpensAndIsSaved() throws Exception {
        PhotoWorksDetailFragment detail = openWork("13900010006", "Night market");
        // Row 1 is the work's head; tapping its picture starts PhotoViewPager. Robolectric does
        // not launch started activities, so the test takes the intent and builds the viewer
        // itself.
        row(detail.recyclerView, 1).findViewById(R.id.photo_works_show).performClick();
        Intent shown = AppDriver.startedActivity(PhotoViewPager.class);
        PhotoViewPager viewer = Robolectric.buildActivity(PhotoViewPager.class, shown).setup().get();
        // The work has one image, so the pager index reads "1/1".
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.page_index_show)).getText().toString());
        File saved = new File(AppStorage.appDir, "13900010006.png");
        // Deleting any earlier copy means the length check below can only pass on a fresh write.
        saved.delete();
        // The save toast is the save string followed by the directory path.
        assertEquals(main.getString(R.string.save) + AppStorage.appDir,
                toastAfter(viewer.findViewById(R.id.save)::performClick));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void authorsWorksOpenFromTheirProfile() throws Exception {
        PhotoWorksDetailFragment detail = openWork("13900010007", "Bridge at dusk");
        // Tapping the author's head opens Ann's profile; its works entry opens a list that should
        // hold only Ann's one work.
        row(detail.recyclerView, 1).findViewById(R.id.head_image_show).performClick();
        idleUntil(() -> current() instanceof UserProfileFragment && current().getView() != null);
        current().getView().findViewById(R.id.photoworks_title).performClick();
        idleUntil(() -> current() instanceof LikedPhotoWorksFragment2
                && ((LikedPhotoWorksFragment2) current()).adapter.getItemCount() == 1);
        // Position 0 of this list is not a work, so the first work is read at position 1.
        View work = row(((LikedPhotoWorksFragment2) current()).photoList, 1);
        assertEquals("1", text(work, R.id.reply_show)); // Ann's own comment
        work.findViewById(R.id.photo_works_show).performClick();
        // current() != detail requires a new detail fragment rather than the one opened from Home.
        idleUntil(() -> current() instanceof PhotoWorksDetailFragment && current() != detail
                && ((PhotoWorksDetailFragment) current()).adapter.getItemCount() > 1);
        assertEquals("Bridge at dusk", text(row(((PhotoWorksDetailFragment) current()).recyclerView, 1),
                R.id.photo_works_desc_show));
    }

    /**
     * Builds the grid cell for a position through the grid's own adapter and clicks it, passing
     * the position as the item id too. Both WeChat tests tap position 0.
     */
    private static void tapShareTarget(ShareFragment sheet, int position) {
        GridView grid = sheet.getView().findViewById(R.id.share_gridView);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void shareToWechatIsReportedToTheServer() throws Exception {
        // Registers a package with this name as installed in the shadow package manager.
        // wechatSharingNeedsTheWechatApp omits this step and gets the missing-app toast instead.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        PhotoWorksDetailFragment detail = openWork("13900010008", "Mountain lake");
        detail.getView().findViewById(R.id.share_container).performClick();
        idleUntil(() -> current() instanceof ShareFragment && current().getView() != null);
        assertEquals(main.getString(R.string.share_success), toastAfter(() -> tapShareTarget((ShareFragment) current(), 0)));
        assertEquals(detail, current()); // only the share sheet closes
        // The share report reaches the server asynchronously, so the test polls it. The condition
        // lambda cannot throw the checked exception serverWork declares, so the exception is
        // rethrown unchecked.
        idleUntil(() -> {
            try {
                return serverWork().getJSONObject("detailPhotoWork").getInt("shareCount") == 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(serverWork().getJSONObject("detailPhotoWork").getBoolean("isShare"));
    }

    @Test
    public void wechatSharingNeedsTheWechatApp() throws Exception {
        PhotoWorksDetailFragment detail = openWork("13900010009", "Desert road");
        detail.getView().findViewById(R.id.share_container).performClick();
        idleUntil(() -> current() instanceof ShareFragment && current().getView() != null);
        assertEquals(main.getString(R.string.share_wechat_msg), toastAfter(() -> tapShareTarget((ShareFragment) current(), 0)));
        // Without the package no share is reported, so the count stays 0.
        assertEquals(0, serverWork().getJSONObject("detailPhotoWork").getInt("shareCount"));
    }

    @Test
    public void commentsLoadPageByPageWhileMoreRemain() throws Exception {
        PhotoWorksDetailFragment detail = openWork("13900010010", "Long thread");
        // Twenty more comments, numbered 2 to 21, join Ann's "First!" for 21 in all; the screen
        // does not see them until it reloads.
        for (int i = 2; i <= 21; i++) {
            post("/app/photoWorks!commentPhotoWork.action", "access_token", viewer, "apwPhotoworksid", workId,
                    "commentcontent", "Comment " + i);
        }
        // Calls the pull-to-refresh handler directly, the same call a pull gesture would trigger.
        detail.adapter.onRefresh(detail.recyclerView, detail.recyclerView.getRefreshView()); // pulled to refresh
        // A refresh loads a first page of 20 comments, leaving one on the server for the next
        // page.
        idleUntil(() -> detail.adapter.getItemCount() == 1 + 20);
        // At a height of 400 pixels most rows are off screen, so the scroll below really reaches
        // the end of the list and triggers loading the next page.
        detail.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        detail.recyclerView.layout(0, 0, 1080, 400);
        detail.recyclerView.scrollBy(0, 100000); // the user scrolls to the end of the list
        // The next page brings in the 21st comment.
        idleUntil(() -> detail.adapter.getItemCount() == 1 + 21);
        assertEquals(4, detail.recyclerView.getLoadMoreView().getState()); // the last page: no more to load
    }
}
