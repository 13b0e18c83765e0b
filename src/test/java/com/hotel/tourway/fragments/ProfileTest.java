/*
 * Robolectric tests for the Mine tab and the screens reached from it: other users' profiles,
 * follows and fans, editing the nickname, avatar and cover uploads, the level rules page, and
 * binding a phone to an account that has none. open() launches MainGroup on tab 3 and waits until
 * the tab shows "Cleo", so every test must sign in under that nickname before calling it. The
 * tests click through the app, then read the server back through AppDriver.post to check what it
 * stored. shows, row and findWeb search a view tree depth first. pickAndCrop answers two started
 * activities in turn, in the order the app starts them.
 */
package com.hotel.tourway.fragments;

import static com.hotel.tourway.AppDriver.idleUntil;
import static com.hotel.tourway.AppDriver.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.utils.AppStorage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, other users' profiles, follows and fans, editing my info, the level rules page. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private MainGroup main;
    private String token;

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.root_container);
    }

    /** Logs in as Cleo and opens the Mine tab once it shows her profile. */
    private View mine(String phone) throws Exception {
        // Keeps the token in a field, so later server checks run as the same user.
        token = AppDriver.loggedIn(phone, "Cleo");
        return open();
    }

    private View open() {
        main = Robolectric.buildActivity(MainGroup.class).setup().get();
        // Switches the host to tab 3, whose content the test reads through tab4.
        main.tabHost.setCurrentTab(3);
        View tab = main.findViewById(R.id.tab4);
        idleUntil(() -> "Cleo".equals(text(tab, R.id.nick_name_show)));
        return tab;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * True if v or any view below it is a TextView whose whole text equals the given string; the
     * search is depth first and stops at the first match.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The row of a list that shows `text`, or null. */
    static View row(RecyclerView list, String text) {
        // Tries each adapter position in turn; row() lays the list out first, so positions that
        // fit on screen can be matched.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = PhotoWorksDetailTest.row(list, i);
            if (row != null && shows(row, text)) return row;
        }
        return null;
    }

    @Test
    public void mineShowsMyProfileAndKeepsMyId() throws Exception {
        String fan = AppDriver.register("13670000011", "secret1", "Fay");
        token = AppDriver.loggedIn("13670000012", "Cleo");
        // Fay follows Cleo before the Mine tab opens, so the first load already shows one
        // follower.
        post("/app/user!operationOfFollower.action", "access_token", fan, "afosAususerid", AppDriver.userId(token), "operationId", "1");
        View tab = open();
        // Opening Mine must have stored Cleo's user id under "uId".
        assertEquals(AppDriver.userId(token), AppStorage.getValue("uId", ""));
        assertEquals("1", text(tab, R.id.follower_number_show));
        // A new account shows level "V1".
        assertEquals("V1", text(tab, R.id.leave_show));
        assertEquals(View.GONE, tab.findViewById(R.id.bottom_container).getVisibility());
    }

    @Test
    public void followsListOpensProfileWhereIUnfollow() throws Exception {
        String dan = AppDriver.register("13670000021", "secret1", "Dan");
        String danId = AppDriver.userId(dan);
        View tab = mine("13670000022");
        // Cleo follows Dan after the tab is open but before she taps follows, so the follows list
        // loads with Dan in it.
        post("/app/user!operationOfFollower.action", "access_token", token, "afosAususerid", danId, "operationId", "1");
        tab.findViewById(R.id.follow_container).performClick();
        idleUntil(() -> current() instanceof FollowFragment && row(((FollowFragment) current()).recyclerView, "Dan") != null);
        row(((FollowFragment) current()).recyclerView, "Dan").findViewById(R.id.bg_show_info).performClick();
        idleUntil(() -> current() instanceof UserProfileFragment && "Dan".equals(text(current().getView(), R.id.nick_name_show)));
        View follow = current().getView().findViewById(R.id.follow);
        // Cleo already follows Dan, so the button offers to cancel; after the tap it must switch
        // to the follow label, and the server must list no follows.
        assertEquals(main.getString(R.string.follow_cancel), ((TextView) follow).getText().toString());
        follow.performClick();
        idleUntil(() -> main.getString(R.string.follow1).equals(((TextView) follow).getText().toString()));
        JSONObject list = post("/app/user!myFollowers.action", "access_token", token).getJSONObject("data");
        assertEquals(0, list.getJSONObject("myFollowerslist").getInt("total"));
    }

    @Test
    public void fansListShowsWhoFollowsMe() throws Exception {
        String eve = AppDriver.register("13670000031", "secret1", "Eve");
        View tab = mine("13670000032");
        // Eve follows Cleo through the server only, and the fans list must then show her.
        post("/app/user!operationOfFollower.action", "access_token", eve, "afosAususerid", AppDriver.userId(token), "operationId", "1");
        tab.findViewById(R.id.follower_container).performClick();
        idleUntil(() -> current() instanceof MyFansFragment && row(((MyFansFragment) current()).recyclerView, "Eve") != null);
    }

    @Test
    public void editNicknameFromPersonalInfo() throws Exception {
        View tab = mine("13670000041");
        tab.findViewById(R.id.head_image_show).performClick();
        idleUntil(() -> current() instanceof PersonalInfoFragment);
        current().getView().findViewById(R.id.nickname_container).performClick();
        idleUntil(() -> current() instanceof EditInfoFragment);
        EditText input = current().getView().findViewById(R.id.update_info_show);
        input.setText("Cleo Two");
        // The nickname with a space is refused with the format toast, shown at once; "CleoTwo" is
        // then accepted, and the tab and the server both change.
        current().getView().findViewById(R.id.submit_btn).performClick();
        assertEquals(main.getString(R.string.user_nick_name_format), ShadowToast.getTextOfLatestToast());
        input.setText("CleoTwo");
        current().getView().findViewById(R.id.submit_btn).performClick();
        idleUntil(() -> "CleoTwo".equals(text(tab, R.id.nick_name_show)));
        JSONObject me = post("/app/userinfo!userinfo.action", "access_token", token).getJSONObject("data");
        assertEquals("CleoTwo", me.getJSONObject("userinfo").getString("ausNickname"));
    }

    @Test
    public void levelOpensTheRulesPage() throws Exception {
        View tab = mine("13670000051");
        // Tapping the level label opens a screen whose web view must load a URL that ends in the
        // level rules path.
        tab.findViewById(R.id.leave_show).performClick();
        idleUntil(() -> current() instanceof AuthorityFragment);
        WebView web = findWeb(current().getView());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/h5/levelRule"));
    }

    private static WebView findWeb(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = findWeb(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** Answers the image picker with a picture, then the crop screen with its cropped output. */
    private void pickAndCrop() throws Exception {
        // Writes a real 40 by 30 PNG, so the app gets a readable picture file.
        java.io.File picked = java.io.File.createTempFile("pick", ".png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker intent only exists after the click that started it, and the crop intent only
        // exists after the picker result has been delivered, so the steps must run in this order.
        android.content.Intent picker = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(picker, android.app.Activity.RESULT_OK, new android.content.Intent()
                .putStringArrayListExtra("select_result", new java.util.ArrayList<>(java.util.Collections.singletonList(picked.getPath()))));
        android.content.Intent crop = shadowOf(main).getNextStartedActivity();
        android.net.Uri output = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Copies the picture to the path the crop intent asked for, standing in for the crop
        // screen's output.
        java.nio.file.Files.copy(picked.toPath(), new java.io.File(output.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(main).receiveResult(crop, android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output));
    }

    @Test
    public void newAvatarIsUploadedAndSaved() throws Exception {
        View tab = mine("13670000061");
        tab.findViewById(R.id.head_image_show).performClick();
        idleUntil(() -> current() instanceof PersonalInfoFragment);
        current().getView().findViewById(R.id.edit_head_image_container).performClick();
        pickAndCrop();
        // The upload reaches the server asynchronously, so the test polls until the profile photo
        // field is no longer empty; exceptions are rethrown unchecked because the lambda cannot
        // throw checked ones.
        idleUntil(() -> {
            try {
                return !post("/app/userinfo!userinfo.action", "access_token", token).getJSONObject("data")
                        .getJSONObject("userinfo").getString("ausProfilephoto").isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void newCoverIsUploadedAndSaved() throws Exception {
        View tab = mine("13670000071");
        // Tapping the cover image starts the same pick-and-crop flow as the avatar.
        tab.findViewById(R.id.mine_title_bg).performClick();
        pickAndCrop();
        idleUntil(() -> {
            try {
                return !post("/app/userinfo!userinfo.action", "access_token", token).getJSONObject("data")
                        .getJSONObject("userinfo").getString("abpBackgroundPicture").isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Signs in through an outside platform (no phone on the account) and opens the bind-phone form. */
    private View bindForm() throws Exception {
        // Signs in through the third-party login with nickname "Cleo", the name open() waits for;
        // this account has no phone.
        token = post("/app/user!thirdLogin.action", "ausUsersource", "2", "ausOpenid", "wx-cleo", "ausNickname", "Cleo")
                .getJSONObject("data").getString("access_token");
        AppStorage.saveValue("accessToken", token);
        open().findViewById(R.id.head_image_show).performClick();
        idleUntil(() -> current() instanceof PersonalInfoFragment);
        // The info screen must show the no-phone text before the bind screen opens.
        assertEquals(main.getString(R.string.no_bind_phone), text(current().getView(), R.id.show_bindText));
        current().getView().findViewById(R.id.bind_phone_container).performClick();
        idleUntil(() -> current() instanceof BindPhoneFragment);
        View form = current().getView();
        ((EditText) form.findViewById(R.id.input_phone_num)).setText("13670000081");
        form.findViewById(R.id.get_verification_code).performClick();
        // Requesting a code must make the server hold an SMS code for this phone with type "1";
        // the tests read it back from TourwayServer.
        idleUntil(() -> com.hotel.tourway.server.TourwayServer.lastSmsCode("13670000081", "1") != null);
        ((EditText) form.findViewById(R.id.input_password)).setText("secret2");
        return form;
    }

    private String boundPhone() throws Exception {
        return post("/app/userinfo!userinfo.action", "access_token", token).getJSONObject("data")
                .getJSONObject("userinfo").getString("ausLoginaccount");
    }

    @Test
    public void accountWithoutPhoneBindsOne() throws Exception {
        View form = bindForm();
        // The PersonalInfo fragment's view is fetched by tag before binding, so it can be checked
        // once the bind form closes.
        View info = main.getSupportFragmentManager().findFragmentByTag("PersonalInfo").getView();
        ((EditText) form.findViewById(R.id.input_new_code)).setText(com.hotel.tourway.server.TourwayServer.lastSmsCode("13670000081", "1"));
        form.findViewById(R.id.bind).performClick();
        idleUntil(() -> current() instanceof PersonalInfoFragment && "13670000081".equals(text(info, R.id.bind_phone_show)));
        assertEquals("13670000081", boundPhone());
    }

    @Test
    public void wrongSmsCodeIsRefusedAndTheFormStays() throws Exception {
        View form = bindForm();
        String code = com.hotel.tourway.server.TourwayServer.lastSmsCode("13670000081", "1");
        ((EditText) form.findViewById(R.id.input_new_code)).setText(code.equals("1234") ? "4321" : "1234");
        form.findViewById(R.id.bind).performClick();
        // The toast text comes from the server's refusal, after which the bind form must still be
        // showing and the account must have no login phone.
        idleUntil(() -> "The verification code is wrong Code:1".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(current() instanceof BindPhoneFragment);
        assertEquals("", boundPhone());
    }
}
