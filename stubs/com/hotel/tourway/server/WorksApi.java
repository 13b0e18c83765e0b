// Stand-in for the app's own server: home feed, search, photo works (publish, detail, comments,
// likes, shares, lists, delete), the daily picks and what is nearby.
package com.hotel.tourway.server;

import static com.hotel.tourway.server.TourwayServer.arr;
import static com.hotel.tourway.server.TourwayServer.no;
import static com.hotel.tourway.server.TourwayServer.o;
import static com.hotel.tourway.server.TourwayServer.url;

import com.hotel.tourway.server.Store.Activity;
import com.hotel.tourway.server.Store.Comment;
import com.hotel.tourway.server.Store.Community;
import com.hotel.tourway.server.Store.User;
import com.hotel.tourway.server.Store.Work;
import com.hotel.tourway.server.TourwayServer.Req;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class WorksApi {

    static void register(TourwayServer s) {
        Map<String, TourwayServer.Route> m = s.routes;
        m.put("/admin/photoType", r -> {
            Store.PhotoType t = new Store.PhotoType();
            t.id = r.s.newId();
            t.name = r.need("apwtTypename", "Type name");
            t.code = r.p("apwtCode").isEmpty() ? t.id : r.num("apwtCode");
            t.order = r.p("apwtOrder").isEmpty() ? r.s.photoTypes.size() + 1 : r.num("apwtOrder");
            t.state = 1;
            r.s.photoTypes.put(t.id, t);
            return o("apwtPhotoworkstypeid", t.id);
        });
        m.put("/app/home!homeV1.action", WorksApi::home);
        m.put("/app/home!loadSearchData.action", r -> {
            User me = r.meOpt();
            List<User> masters = r.s.masters(me);
            return o("photoWorksTypes", arr(r.s.photoTypes.values(), WorksApi::type),
                    "activities", arr(underway(r), a -> o("aasActivityid", a.id, "aasActivitytitle", a.title)),
                    "masters", arr(masters.subList(0, Math.min(10, masters.size())),
                            u -> o("ausUserid", u.id, "ausNickname", u.nickname)));
        });
        m.put("/app/home!search.action", WorksApi::search);
        m.put("/app/home!searchPhotoWorksByType.action", r -> {
            User me = r.meOpt();
            String type = r.p("apwCategory");
            double[] at = r.posOrMine();
            return o("photoWorksList", r.page(Store.newestFirst(r.s.works, w -> w.category.equals(type)), w -> r.s.workItem(w, me, at)));
        });
        // Daily picks (its URL is not in the code): each day's works, newest day first, the most
        // praised first within a day.
        m.put("/app/photoWorks!dailyPicks.action", r -> {
            User me = r.meOpt();
            double[] at = r.posOrMine();
            List<Work> list = new ArrayList<>(r.s.works.values());
            list.sort(Comparator.comparing((Work w) -> w.time.substring(0, 10)).reversed()
                    .thenComparingInt(w -> -w.praises.size()).thenComparingInt(w -> -w.id));
            return o("photoworks", r.page(list, w -> r.s.workItem(w, me, at)));
        });
        m.put("/app/photoWorks!detailPhotoWork.action", WorksApi::detail);
        m.put("/app/photoWorks!praisePhotoWork.action", r -> {
            User me = r.me();
            Work w = r.s.work(r.num("apwPhotoworksid"));
            if (w.praises.containsKey(me.id)) throw no("You already like this photo work");
            w.praises.put(me.id, Store.now());
            op(r.s, w, me, "3");
            return null;
        });
        m.put("/app/photoWorks!commentPhotoWork.action", r -> {
            User me = r.me();
            Work w = r.s.work(r.num("apwPhotoworksid"));
            Comment c = new Comment();
            c.id = r.s.newId();
            c.user = me.id;
            c.content = r.need("commentcontent", "Comment");
            c.replyTo = r.p("replayUserid").isEmpty() ? 0 : r.s.user(r.num("replayUserid")).id;
            c.time = Store.now();
            w.comments.add(c);
            op(r.s, w, me, "1");
            return o("acsCommentid", String.valueOf(c.id));
        });
        m.put("/app/photoWorks!sharePhotoWork.action", WorksApi::share);
        m.put("/app/photoWorks!preReleaseData.action", r -> {
            User me = r.me();
            return o("photoWorksType", arr(r.s.photoTypes.values(), WorksApi::type),
                    "preActivities", arr(Store.where(underway(r), a -> r.s.isStarted(a)),
                            a -> o("aasActivityid", a.id, "aasActivitytitle", a.title)),
                    "preCommunities", arr(Store.where(r.s.communities.values(), c -> c.members.contains(me.id)),
                            c -> o("acsCommunityid", c.id, "acsName", c.name)));
        });
        m.put("/app/photoWorks!publish.action", WorksApi::publish);
        m.put("/app/photoWorks!deletePhotoWorks.action", r -> {
            User me = r.me();
            List<Work> mine = new ArrayList<>();
            for (String id : r.need("apwPhotoworksids", "Photo works").split(",")) {
                if (id.trim().isEmpty()) continue;
                Work w;
                try {
                    w = r.s.work(Integer.parseInt(id.trim()));
                } catch (NumberFormatException e) {
                    throw no("Invalid photo work " + id);
                }
                if (w.owner != me.id) throw no("You can only delete your own photo works");
                mine.add(w);
            }
            for (Work w : mine) r.s.works.remove(w.id);
            return null;
        });
        m.put("/app/photoWorks!iLikePhotoWorks.action", r -> {
            User me = r.meOpt(), u = r.target();
            double[] at = r.posOrMine();
            List<Work> list = Store.where(r.s.works.values(), w -> w.praises.containsKey(u.id));
            list.sort(Comparator.comparing((Work w) -> w.praises.get(u.id)).reversed());
            return o("photoWorksoperationlist", r.page(list, w -> r.s.workItem(w, me, at)));
        });
        m.put("/app/userinfo!myphotoworkslist.action", r -> {
            User me = r.me(), u = r.target();
            return o("myphotoworkslist", r.page(r.s.worksOf(u), w -> r.s.workItem(w, me, null)));
        });
        m.put("/app/userinfo!otherPhotoworkslist.action", r -> {
            User me = r.meOpt(), u = r.s.user(r.num("ausUserid"));
            return o("otherphotoworkslist", r.page(r.s.worksOf(u), w -> r.s.workItem(w, me, null)));
        });
        m.put("/app/user!searchAroundPhotoWrok.action", r -> {
            double[] at = at(r);
            List<Work> list = Store.where(r.s.works.values(), w -> w.lat != null);
            Store.byDistance(list, w -> Store.meters(at, w.lat, w.lng));
            return o("aroundPhotoWroklist", arr(list.subList(0, Math.min(100, list.size())), w -> o(
                    "apwPhotoworksid", w.id, "apwPositionx", w.lat, "apwPositiony", w.lng, "apwThumbnail", url(w.image),
                    "apwFullimage", url(w.image), "distance", Store.distance(Store.meters(at, w.lat, w.lng)),
                    "distanceDes", Store.distanceDes(Store.meters(at, w.lat, w.lng)))));
        });
        m.put("/app/user!searchAroundUsers.action", r -> {
            User me = r.meOpt();
            double[] at = at(r);
            List<User> list = Store.where(r.s.users.values(), u -> u.lat != null && (me == null || u.id != me.id));
            Store.byDistance(list, u -> Store.meters(at, u.lat, u.lng));
            return o("aroundUserslist", arr(list.subList(0, Math.min(100, list.size())), u -> r.s.userItem(u, me, at)));
        });
    }

    private static double[] at(Req r) {
        r.me();
        double[] at = r.pos();
        if (at == null) throw no("Position unknown");
        return at;
    }

    static List<Activity> underway(Req r) {
        return Store.newestFirst(r.s.activities, a -> !r.s.isEnd(a));
    }

    private static JSONObject type(Store.PhotoType t) {
        return o("apwtPhotoworkstypeid", t.id, "apwtTypename", t.name, "apwtCode", t.code, "apwtOrder", t.order, "apwtTypestate", t.state);
    }

    static void op(Store s, Work w, User by, String type) {
        if (w.owner == by.id) return;
        Store.Op op = new Store.Op();
        op.id = s.newId();
        op.work = w.id;
        op.user = by.id;
        op.type = type;
        op.time = Store.now();
        s.ops.add(op);
    }

    private static JSONObject home(Req r) {
        User me = r.meOpt();
        double[] at = r.posOrMine();
        List<Activity> acts = Store.where(underway(r), a -> r.s.isStarted(a));
        List<Work> works = Store.newestFirst(r.s.works, w -> true);
        List<User> masters = r.s.masters(me);
        return o("banner", arr(acts.subList(0, Math.min(5, acts.size())), a -> r.s.activityItem(a, me)),
                "activities", arr(acts, a -> r.s.activityItem(a, me)),
                "photoworks", arr(works.subList(0, Math.min(20, works.size())), w -> r.s.workItem(w, me, at)),
                "masteruser", arr(masters.subList(0, Math.min(10, masters.size())), u -> r.s.userItem(u, me, at)));
    }

    private static JSONObject search(Req r) {
        User me = r.meOpt();
        double[] at = r.posOrMine();
        String k = r.need("keyword", "Keyword").toLowerCase();
        return o("usersList", arr(Store.where(r.s.users.values(), u -> u.nickname.toLowerCase().contains(k)), u -> r.s.userItem(u, me, at)),
                "communitiesList", arr(Store.newestFirst(r.s.communities, c -> c.name.toLowerCase().contains(k)
                        || c.description.toLowerCase().contains(k)), r.s::communityItem),
                "photoWorksList", arr(Store.newestFirst(r.s.works, w -> w.description.toLowerCase().contains(k)
                        || w.address.toLowerCase().contains(k)), w -> r.s.workItem(w, me, at)),
                "acitivitiesList", arr(Store.newestFirst(r.s.activities, a -> a.title.toLowerCase().contains(k)
                        || a.description.toLowerCase().contains(k)), a -> r.s.activityItem(a, me)));
    }

    private static JSONObject detail(Req r) {
        User me = r.meOpt();
        Work w = r.s.work(r.num("apwPhotoworksid"));
        double[] at = r.posOrMine();
        JSONObject work = r.s.workItem(w, me, at);
        try {
            work.put("aasWebsite", TourwayServer.page("work/" + w.id)).put("watermarkImageUrl", url(w.image));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        List<Activity> acts = Store.where(r.s.activities.values(), a -> a.entries.containsKey(w.id));
        return o("detailPhotoWork", work,
                "photoWorksComments", r.page(w.comments, c -> {
                    User by = r.s.users.get(c.user), to = c.replyTo == 0 ? null : r.s.users.get(c.replyTo);
                    return o("acsCommentid", String.valueOf(c.id), "acsCommentcontent", c.content, "appCommenttime", c.time,
                            "appUsers", r.s.userShort(by), "replayAppUsers", to == null ? null
                                    : o("replyAusUserid", to.id, "replyAusNickname", to.nickname, "replyAusProfilephoto", url(to.photo)));
                }),
                "detailactivity", arr(acts, a -> o("aasActivityid", a.id, "aasActivitytitle", a.title,
                        "aasActivitydescription", a.description, "aasCompanydescription", a.company)));
    }

    /** apwCategory: 1 photo work, 2 gallery, 3 activity; shareChannel 1-4 platforms, 5 in-app friend. */
    private static JSONObject share(Req r) {
        User me = r.me();
        int id = r.num("apwPhotoworksid");
        String category = r.p("apwCategory");
        if ("2".equals(category)) {
            Store.Gallery g = r.s.galleries.get(id);
            if (g == null) throw no("This gallery does not exist");
            g.shareCount++;
        } else if ("3".equals(category)) {
            r.s.activity(id).shareCount++;
        } else {
            Work w = r.s.work(id);
            w.shareCount++;
            if (w.sharers.add(me.id)) op(r.s, w, me, "2");
        }
        Map<String, String> rec = new java.util.HashMap<>(r.params);
        rec.put("user", String.valueOf(me.id));
        rec.put("time", Store.now());
        r.s.shares.add(rec);
        return null;
    }

    private static JSONObject publish(Req r) {
        User me = r.me();
        Store s = r.s;
        Work w = new Work();
        w.image = r.need("apwFullimage", "Picture");
        w.owner = me.id;
        w.address = r.p("apwPublishaddress");
        w.description = r.p("apwDescription");
        w.category = r.p("apwCategory");
        w.photoTime = r.p("apwPhototime");
        w.time = Store.now();
        double[] at = r.pos();
        if (at != null) {
            w.lat = at[0];
            w.lng = at[1];
        }
        List<Activity> acts = new ArrayList<>();
        for (String id : ids(r, "aceAasactivityids")) {
            Activity a = s.activity(Integer.parseInt(id));
            if (s.isEnd(a) || !s.isStarted(a)) throw no("The activity " + a.title + " is not open");
            if (s.entryOf(a, me) != null) throw no("You already entered " + a.title);
            acts.add(a);
        }
        List<Community> comms = new ArrayList<>();
        for (String id : ids(r, "acplAcscommunityids")) {
            Community c = s.community(id);
            if (!c.members.contains(me.id)) throw no("You are not a member of " + c.name);
            comms.add(c);
        }
        w.id = s.newId();
        s.works.put(w.id, w);
        for (Activity a : acts) a.entries.put(w.id, me.id);
        for (Community c : comms) c.works.put(w.id, w.time);
        return o("apwPhotoworksid", w.id);
    }

    private static List<String> ids(Req r, String field) {
        List<String> out = new ArrayList<>();
        for (String id : r.p(field).split(",")) {
            if (id.trim().isEmpty()) continue;
            if (!id.trim().matches("\\d+")) throw no("Invalid " + field);
            out.add(id.trim());
        }
        return out;
    }
}
