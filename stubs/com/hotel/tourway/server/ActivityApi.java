// Stand-in for the app's own server: activities (photo contests: list, detail, entering, reminder,
// winners) and photo galleries (templates, preview, create, list, delete).
package com.hotel.tourway.server;

import static com.hotel.tourway.server.TourwayServer.arr;
import static com.hotel.tourway.server.TourwayServer.no;
import static com.hotel.tourway.server.TourwayServer.o;
import static com.hotel.tourway.server.TourwayServer.url;

import com.hotel.tourway.server.Store.Activity;
import com.hotel.tourway.server.Store.Gallery;
import com.hotel.tourway.server.Store.User;
import com.hotel.tourway.server.Store.Work;
import com.hotel.tourway.server.TourwayServer.Req;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

final class ActivityApi {

    static void register(TourwayServer s) {
        Map<String, TourwayServer.Route> m = s.routes;
        // An operator's call: activities are not created from the app.
        m.put("/admin/activity", r -> {
            Activity a = new Activity();
            a.title = r.need("aasActivitytitle", "Title");
            a.description = r.p("aasActivitydescription");
            a.type = r.p("aasActivitytype").isEmpty() ? "1" : r.p("aasActivitytype");
            a.awards = r.p("aasAwardsInfo");
            a.company = r.p("aasCompanydescription");
            a.cover = r.p("aasDefaultcoverimage");
            a.start = r.p("aasStarttime").isEmpty() ? Store.now() : r.p("aasStarttime");
            a.end = r.need("aasEndtime", "End time");
            if (Store.date(a.start) == null || Store.date(a.end) == null) throw no("Times are yyyy-MM-dd HH:mm:ss");
            a.id = r.s.newId();
            r.s.activities.put(a.id, a);
            return o("aasActivityid", a.id);
        });
        // An operator closes an activity early; its entries stay.
        m.put("/admin/activityEnd", r -> {
            Activity a = r.s.activity(r.num("aasActivityid"));
            a.end = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - 1000));
            return null;
        });
        m.put("/admin/galleryTemplate", r -> {
            Store.Template t = new Store.Template();
            t.title = r.need("apgtTemplatetitle", "Title");
            t.music = r.p("apgtTemplatemusic");
            t.thumbnail = r.p("apgtTemplatethumbnail");
            t.id = r.s.newId();
            r.s.templates.put(t.id, t);
            return o("apgtTemplateid", String.valueOf(t.id));
        });
        m.put("/app/navigation!activities.action", r -> {
            User me = r.meOpt();
            return o("underway", arr(Store.newestFirst(r.s.activities, a -> !r.s.isEnd(a)), a -> r.s.activityItem(a, me)),
                    "expired", arr(Store.newestFirst(r.s.activities, r.s::isEnd), a -> r.s.activityItem(a, me)));
        });
        m.put("/app/activities!detailActivity.action", r -> detail(r, true));
        m.put("/app/activities!detailAwardActivity.action", r -> detail(r, true));
        m.put("/app/activities!awardActivityRankPhotoWorksList.action", r -> detail(r, false));
        m.put("/app/activities!awardActivityPhotoWorksList.action", r -> detail(r, false));
        m.put("/app/activities!activityRemind.action", r -> {
            User me = r.me();
            Activity a = r.s.activity(r.num("aasActivityid"));
            if (r.s.isEnd(a)) throw no("This activity has ended");
            a.reminders.add(me.id);
            return null;
        });
        m.put("/app/photoWorks!participateInActivity.action", r -> {
            User me = r.me();
            Activity a = r.s.activity(r.num("aceAasactivityid"));
            Work w = r.s.work(r.num("apwPhotoworksid"));
            if (w.owner != me.id) throw no("You can only enter your own photo works");
            if (r.s.isEnd(a) || !r.s.isStarted(a)) throw no("This activity is not open");
            if (r.s.entryOf(a, me) != null) throw no("You already entered this activity");
            a.entries.put(w.id, me.id);
            return null;
        });
        m.put("/app/userinfo!myactivitieslist.action", r -> {
            User me = r.meOpt(), u = r.target();
            return o("appActivitiesList", r.page(Store.newestFirst(r.s.activities, a -> r.s.participants(a).contains(u.id)),
                    a -> r.s.activityItem(a, me)));
        });
        m.put("/app/photoGallery!photoGalleryTemplatelist.action", r -> {
            r.me();
            return o("appPhotoGalleryTemplateList", r.page(new java.util.ArrayList<>(r.s.templates.values()), r.s::templateItem));
        });
        m.put("/app/photoGallery!previewPhotoGallery.action", ActivityApi::preview);
        m.put("/app/photoGallery!createPhotoGallery.action", r -> {
            Gallery g = mine(r, r.p("apgPhotogalleryid"));
            g.published = true;
            return null;
        });
        m.put("/app/photoGallery!delPhotoGallerys.action", r -> {
            List<Gallery> list = new java.util.ArrayList<>();
            for (String id : r.need("apgPhotogalleryids", "Gallery").split(",")) if (!id.trim().isEmpty()) list.add(mine(r, id));
            for (Gallery g : list) r.s.galleries.remove(g.id);
            return null;
        });
        m.put("/app/userinfo!myPhotoGallerieslist.action", r -> {
            User u = r.target();
            return o("photoGalleries", r.page(Store.newestFirst(r.s.galleries, g -> g.owner == u.id && g.published), r.s::galleryItem));
        });
    }

    private static JSONObject detail(Req r, boolean look) {
        User me = r.meOpt();
        Activity a = r.s.activity(r.num("aasActivityid"));
        if (look) a.looks++;
        Work mine = r.s.entryOf(a, me);
        double[] at = r.posOrMine();
        List<Work> ranking = r.s.ranking(a);
        JSONObject detail = o("aasActivityid", a.id, "aasActivitytitle", a.title, "aasActivitydescription", a.description,
                "aasActivitytype", a.type, "aasApwphotoworksid", mine == null ? "" : String.valueOf(mine.id),
                "aasAwardsinfo", a.awards, "aasCompanydescription", a.company, "aasDefaultcoverimage", url(a.cover),
                "aasStarttime", a.start, "aasEndtime", a.end, "aasWebsite", TourwayServer.page("activity/" + a.id),
                "isEnd", r.s.isEnd(a), "isParticipate", mine != null, "isRemindUser", me != null && a.reminders.contains(me.id),
                "aasLooktimes", a.looks, "aasParticipantsnumber", r.s.participants(a).size(),
                "appPhotoWorks", mine == null ? null : o("apwPhotoworksid", mine.id, "apwFullimage", url(mine.image),
                        "apwPublishaddress", mine.address, "apwPublishtime", mine.time, "ausNickname", me.nickname,
                        "ausProfilephoto", url(me.photo), "apwAususerid", me.id));
        return o("detailActivity", detail,
                "photoWorksList", r.page(ranking, w -> entry(r, w, ranking, at)),
                "rankPhotoWorksList", arr(ranking.subList(0, Math.min(3, ranking.size())), w -> entry(r, w, ranking, at)));
    }

    /** An entry: its rank (by praises) and its praise count as the integral. */
    private static JSONObject entry(Req r, Work w, List<Work> ranking, double[] at) {
        double m = Store.meters(at, w.lat, w.lng);
        return o("aceRanking", String.valueOf(ranking.indexOf(w) + 1), "apwPhotoworksid", w.id, "apwFullimage", url(w.image),
                "commentCount", w.comments.size(), "praiseCount", w.praises.size(), "distance", Store.distance(m),
                "distanceDes", Store.distanceDes(m), "integral", String.valueOf(w.praises.size()),
                "appUsers", r.s.userShort(r.s.users.get(w.owner)));
    }

    private static JSONObject preview(Req r) {
        User me = r.me();
        Gallery g = new Gallery();
        g.owner = me.id;
        g.name = r.need("apgPhotogalleryname", "Gallery name");
        Store.Template t = r.s.templates.get(r.num("apgApgttemplateid"));
        if (t == null) throw no("This template does not exist");
        g.template = t.id;
        for (String id : r.need("photoworksids", "Photo works").split(",")) {
            if (id.trim().isEmpty()) continue;
            try {
                g.works.add(r.s.work(Integer.parseInt(id.trim())).id);
            } catch (NumberFormatException e) {
                throw no("Invalid photo work " + id);
            }
        }
        g.showTime = yes(r.p("apgShowshootingtime"));
        g.showPosition = yes(r.p("apgShowshootingposition"));
        g.showDescription = yes(r.p("apgShowdescription"));
        g.address = r.p("apgPublishaddress");
        g.created = Store.now();
        g.id = r.s.newId();
        r.s.galleries.put(g.id, g);
        return o("website", TourwayServer.page("gallery/" + g.id), "photogalleryid", g.id);
    }

    private static boolean yes(String v) {
        return "1".equals(v) || "true".equalsIgnoreCase(v);
    }

    private static Gallery mine(Req r, String id) {
        User me = r.me();
        Gallery g;
        try {
            g = r.s.galleries.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            throw no("Invalid gallery " + id);
        }
        if (g == null) throw no("This gallery does not exist");
        if (g.owner != me.id) throw no("This gallery is not yours");
        return g;
    }
}
