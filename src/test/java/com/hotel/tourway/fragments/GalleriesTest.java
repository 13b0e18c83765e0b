/*
 * Drives the gallery screens of the main activity under Robolectric against a live server,
 * checking each step both on screen and through the server's own list of my galleries. Setup gives
 * a fresh logged-in account two photo works and adds two templates. The private helpers then build
 * galleries either straight through the server (preview, then create) or through the screens
 * reached from the Mine tab. Tests chain FragmentScreens helpers: click a view, wait for the
 * expected fragment in the root container, then read views or the WebView's last loaded URL. The
 * preview flow must end on GalleryWebViewFragment before generate, share or delete can be clicked.
 */
package com.hotel.tourway.fragments;

import static com.hotel.tourway.fragments.FragmentScreens.click;
import static com.hotel.tourway.fragments.FragmentScreens.main;
import static com.hotel.tourway.fragments.FragmentScreens.mine;
import static com.hotel.tourway.fragments.FragmentScreens.publish;
import static com.hotel.tourway.fragments.FragmentScreens.top;
import static com.hotel.tourway.fragments.FragmentScreens.unique;
import static com.hotel.tourway.fragments.FragmentScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hotel.tourway.AppDriver;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Photo galleries: my list, creating one from a template and my works, saving, viewing, deleting, sharing. */
@RunWith(RobolectricTestRunner.class)
public class GalleriesTest {

    /**
     * Token of this test's account and the suffixed title of its Autumn template, which template()
     * later looks up.
     */
    private String me, autumn;
    /**
     * Id of the first work published in setUp; savedGallery puts only this work into its gallery.
     */
    private int first;

    /** I am logged in with two photo works; the operator has two gallery templates. */
    @Before
    public void setUp() throws Exception {
        // A new phone number per test gives each test its own account, so the gallery counts
        // asserted below start from zero even though the server keeps state across the run.
        me = AppDriver.loggedIn(FragmentScreens.phone(), "Me");
        first = publish(me, "leaf", "");
        publish(me, "tree", "");
        // Template titles get a counter suffix because templates pile up on the server; the Autumn
        // title is kept so its id can be found later.
        AppDriver.post("/admin/galleryTemplate", "apgtTemplatetitle", unique("Spring"), "apgtTemplatethumbnail", "t/spring.jpg");
        autumn = unique("Autumn");
        AppDriver.post("/admin/galleryTemplate", "apgtTemplatetitle", autumn, "apgtTemplatethumbnail", "t/autumn.jpg");
    }

    /**
     * Looks a template up by title in the same list the app fetches, and throws an AssertionError
     * carrying the title when none matches.
     */
    private String template(String title) throws Exception {
        // A page size of 1000 is asked for so that templates added earlier in the run still fit on
        // one page.
        JSONArray list = AppDriver.post("/app/photoGallery!photoGalleryTemplatelist.action", "access_token", me,
                "pageSize", "1000").getJSONObject("data").getJSONObject("appPhotoGalleryTemplateList").getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("apgtTemplatetitle").equals(title)) {
                return list.getJSONObject(i).getString("apgtTemplateid");
            }
        }
        throw new AssertionError(title);
    }

    /** A saved gallery of my first work, made through the server. */
    private String savedGallery(String name) throws Exception {
        // Two calls are needed: preview makes a gallery id from the Autumn template and the first
        // work, and only the create call on that id adds it to my saved list.
        String id = AppDriver.post("/app/photoGallery!previewPhotoGallery.action", "access_token", me,
                "apgPhotogalleryname", name, "apgApgttemplateid", template(autumn), "photoworksids", String.valueOf(first))
                .getJSONObject("data").getString("photogalleryid");
        AppDriver.post("/app/photoGallery!createPhotoGallery.action", "access_token", me, "apgPhotogalleryid", id);
        return id;
    }

    /**
     * My saved galleries as the server lists them, read from data.photoGalleries.list.
     */
    private JSONArray myGalleries() throws Exception {
        return AppDriver.post("/app/userinfo!myPhotoGallerieslist.action", "access_token", me)
                .getJSONObject("data").getJSONObject("photoGalleries").getJSONArray("list");
    }

    /** Mine › galleries › the first (newest) gallery. */
    private GalleryWebViewFragment openSaved(MainGroup main) {
        click(mine(main), R.id.photo_gallery_title);
        PhotoGalleryFragment list = top(main, PhotoGalleryFragment.class);
        // view() returns the first photo_works_show found depth-first, which is the first row of
        // the list.
        FragmentScreens.view(list.getView(), R.id.photo_works_show).performClick();
        return top(main, GalleryWebViewFragment.class);
    }

    /** Mine › create gallery, Autumn template, both works, a name, preview. */
    private GalleryWebViewFragment preview(MainGroup main, String name) {
        click(mine(main), R.id.create_photo_gallery);
        CreateGalleryFragment create = top(main, CreateGalleryFragment.class);
        // Waits for the form's gallery model to be set before choosing a template, since the
        // assertion after submit reads that model.
        AppDriver.idleUntil(() -> create.galleryModel != null);
        click(create, R.id.model_gallery);
        GalleryTemplateFragment templates = top(main, GalleryTemplateFragment.class);
        FragmentScreens.view(templates.getView(), R.id.gallery_show);
        // Picks the second template cell (index 1) and reads the title shown beside it in the same
        // parent, to check that submitting copies that title into the form's model.
        View second = FragmentScreens.all(templates.getView(), R.id.gallery_show).get(1);
        String title = ((TextView) ((View) second.getParent()).findViewById(R.id.title_show)).getText().toString();
        second.performClick();
        click(templates, R.id.submit);
        top(main, CreateGalleryFragment.class);
        assertEquals(title, create.galleryModel.getDescription());
        FragmentScreens.view(create.getView(), R.id.show_click).performClick();
        PhotoWorksSelectFragment2 select = top(main, PhotoWorksSelectFragment2.class);
        FragmentScreens.view(select.getView(), R.id.photo_works_show);
        // Clicks every work cell, so both works published in setUp are selected.
        for (View photo : FragmentScreens.all(select.getView(), R.id.photo_works_show)) photo.performClick();
        click(select, R.id.submit);
        top(main, CreateGalleryFragment.class);
        ((EditText) create.getView().findViewById(R.id.gallery_name)).setText(name);
        // Only previews: nothing is saved yet, which createAndPreviewGallery confirms through
        // myGalleries.
        click(create, R.id.preview_gallery);
        return top(main, GalleryWebViewFragment.class);
    }

    @Test
    public void myGalleriesListed() throws Exception {
        savedGallery("Walks");
        savedGallery("Rides");
        MainGroup main = main();
        click(mine(main), R.id.photo_gallery_title);
        View list = top(main, PhotoGalleryFragment.class).getView();
        FragmentScreens.view(list, R.id.photo_works_show);
        // Polls rather than asserting once because the rows arrive after the server reply; exactly
        // 2 holds since the account is new.
        AppDriver.idleUntil(() -> FragmentScreens.all(list, R.id.photo_works_show).size() == 2);
    }

    @Test
    public void createAndPreviewGallery() throws Exception {
        GalleryWebViewFragment web = preview(main(), "Fall trip");
        String url = shadowOf((WebView) web.getView().findViewById(R.id.web_view)).getLastLoadedUrl();
        // A preview shows generate but no share button, and leaves the saved list empty.
        assertTrue(url, url.contains("/h5/gallery/"));
        assertEquals(View.VISIBLE, web.getView().findViewById(R.id.generate).getVisibility());
        assertEquals(View.GONE, web.getView().findViewById(R.id.share).getVisibility());
        assertEquals(0, myGalleries().length());
    }

    @Test
    public void savePreviewedGallery() throws Exception {
        GalleryWebViewFragment web = preview(main(), "Fall trip");
        // Generate saves the previewed gallery; the share button turning visible marks that the
        // save reply has been handled.
        click(web, R.id.generate);
        AppDriver.idleUntil(() -> web.getView().findViewById(R.id.share).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, web.getView().findViewById(R.id.delete).getVisibility());
        JSONArray saved = myGalleries();
        assertEquals(1, saved.length());
        assertEquals("Fall trip", saved.getJSONObject(0).getString("apgPhotogalleryname"));
    }

    /** A name of 24 characters, the most a gallery name may have, is previewed and saved. */
    @Test
    public void twentyFourCharacterNameIsAccepted() throws Exception {
        // 24 characters: Autumn gives 6, then " walk", " by", " the" and " river" add 5, 3, 4 and
        // 6.
        String name = "Autumn walk by the river";
        GalleryWebViewFragment web = preview(main(), name);
        click(web, R.id.generate);
        AppDriver.idleUntil(() -> web.getView().findViewById(R.id.share).getVisibility() == View.VISIBLE);
        assertEquals(name, myGalleries().getJSONObject(0).getString("apgPhotogalleryname"));
    }

    /** A preview reply that succeeds but holds no gallery leaves the form open. */
    @Test
    public void previewReplyWithoutGalleryKeepsTheForm() throws Exception {
        MainGroup main = main();
        click(mine(main), R.id.create_photo_gallery);
        CreateGalleryFragment create = top(main, CreateGalleryFragment.class);
        // Calls the listener directly with a reply that has success true but no data object, then
        // checks that the form is still the top fragment.
        new PreviewResponseListener(create).handlePreviewResponse("{\"success\":true,\"errorCode\":0,\"message\":\"ok\"}");
        assertEquals(create, top(main, CreateGalleryFragment.class));
    }

    @Test
    public void viewAndDeleteSavedGallery() throws Exception {
        String id = savedGallery("Walks");
        GalleryWebViewFragment web = openSaved(main());
        String url = shadowOf((WebView) web.getView().findViewById(R.id.web_view)).getLastLoadedUrl();
        // A saved gallery's page is the h5 gallery path ending in that gallery's id.
        assertTrue(url, url.endsWith("/h5/gallery/" + id));
        assertEquals(View.VISIBLE, web.getView().findViewById(R.id.delete).getVisibility());
        // Delete opens a MaterialDialog; the test clicks its negative action and then expects the
        // server list to empty.
        click(web, R.id.delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // The condition catches the checked exception of myGalleries and treats a failed request
        // as not yet deleted, so polling goes on.
        AppDriver.idleUntil(() -> {
            try {
                return myGalleries().length() == 0;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void shareSavedGalleryOpensShareSheet() throws Exception {
        savedGallery("Walks");
        MainGroup main = main();
        GalleryWebViewFragment web = openSaved(main);
        // Unlike a preview, an opened saved gallery shows share, and clicking it must bring
        // ShareFragment to the top.
        assertEquals(View.VISIBLE, web.getView().findViewById(R.id.share).getVisibility());
        click(web, R.id.share);
        top(main, ShareFragment.class);
    }
}
