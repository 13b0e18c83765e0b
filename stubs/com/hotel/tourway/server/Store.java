// Stand-in for the app's own server: the state it keeps in memory for the run, and the JSON shapes
// of its shared items (users, photo works, activities, communities) as the app's parsers read them.
package com.hotel.tourway.server;

import static com.hotel.tourway.server.TourwayServer.arr;
import static com.hotel.tourway.server.TourwayServer.o;
import static com.hotel.tourway.server.TourwayServer.url;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

final class Store {

    static final class User {
        int id;
        String account = "", email = "", password = "", nickname = "", gender = "", sign = "", photo = "",
                background = "", source = "", openid = "", created;
        Double lat, lng;
        final Set<Integer> follows = new LinkedHashSet<>();
    }

    static final class Comment {
        int id, user, replyTo;
        String content, time;
    }

    static final class Work {
        int id, owner, shareCount;
        String image, address, description, category, photoTime, time;
        Double lat, lng;
        final Map<Integer, String> praises = new LinkedHashMap<>();
        final List<Comment> comments = new ArrayList<>();
        final Set<Integer> sharers = new LinkedHashSet<>();
    }

    /** Something another user did to a photo work: 1 comment, 2 share, 3 praise. */
    static final class Op {
        int id, work, user;
        String type, time;
    }

    static final class Activity {
        int id, looks, shareCount;
        String title, description, type, awards, company, cover, start, end;
        final Map<Integer, Integer> entries = new LinkedHashMap<>(); // work id -> user id
        final Set<Integer> reminders = new LinkedHashSet<>();
    }

    static final class Community {
        int id, owner;
        String name, description, cover, created;
        Double lat, lng;
        final Set<Integer> members = new LinkedHashSet<>();
        final Map<Integer, String> works = new LinkedHashMap<>(); // work id -> time added
        final Set<Integer> applicants = new LinkedHashSet<>();
        final List<String[]> reports = new ArrayList<>();
    }

    static final class Group {
        int id, owner;
        String name, password, photo, type, start, end, created;
        Double lat, lng;
        final Set<Integer> members = new LinkedHashSet<>();
    }

    static final class Template {
        int id;
        String title, music, thumbnail;
    }

    static final class Gallery {
        int id, owner, template, shareCount;
        String name, address, created;
        boolean showTime, showPosition, showDescription, published;
        final List<Integer> works = new ArrayList<>();
    }

    static final class PhotoType {
        int id, code, order, state;
        String name;
    }

    static final class Wifi {
        String ssid, name, login, password, address;
        int user;
        Double lat, lng;
    }

    final Map<Integer, User> users = new TreeMap<>();
    final Map<Integer, Work> works = new TreeMap<>();
    final Map<Integer, Activity> activities = new TreeMap<>();
    final Map<Integer, Community> communities = new TreeMap<>();
    final Map<Integer, Group> groups = new TreeMap<>();
    final Map<Integer, Template> templates = new TreeMap<>();
    final Map<Integer, Gallery> galleries = new TreeMap<>();
    final Map<Integer, PhotoType> photoTypes = new TreeMap<>();
    final Map<String, Wifi> wifis = new LinkedHashMap<>();
    final List<Op> ops = new ArrayList<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, Integer> rongTokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> uploadTokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>(), errorLogs = new ArrayList<>(), shares = new ArrayList<>();
    String loadingImage = "";
    int loadingDuration = 3000;
    boolean createGroup = true;
    private int nextId = 1000;

    int newId() {
        return ++nextId;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Date date(String s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s);
        } catch (Exception e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd").parse(s);
            } catch (Exception e2) {
                return null;
            }
        }
    }

    static <T> List<T> where(Iterable<T> items, Predicate<T> keep) {
        List<T> out = new ArrayList<>();
        for (T t : items) if (keep.test(t)) out.add(t);
        return out;
    }

    static <T> List<T> newestFirst(Map<Integer, T> map, Predicate<T> keep) {
        List<T> out = where(map.values(), keep);
        java.util.Collections.reverse(out);
        return out;
    }

    // ---- lookups that refuse ----

    User user(int id) {
        User u = users.get(id);
        if (u == null) throw TourwayServer.no("This user does not exist");
        return u;
    }

    Work work(int id) {
        Work w = works.get(id);
        if (w == null) throw TourwayServer.no("This photo work does not exist");
        return w;
    }

    Activity activity(int id) {
        Activity a = activities.get(id);
        if (a == null) throw TourwayServer.no("This activity does not exist");
        return a;
    }

    Community community(String id) {
        Community c = null;
        try {
            c = communities.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException ignored) {
            // falls through to the refusal
        }
        if (c == null) throw TourwayServer.no("This community does not exist");
        return c;
    }

    Group group(String id) {
        Group g = null;
        try {
            g = groups.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException ignored) {
            // falls through to the refusal
        }
        if (g == null) throw TourwayServer.no("This group does not exist");
        return g;
    }

    User byAccount(String account) {
        if (account == null || account.isEmpty()) return null;
        for (User u : users.values()) {
            if (account.equalsIgnoreCase(u.account) || account.equalsIgnoreCase(u.email)) return u;
        }
        return null;
    }

    String issueToken(User u) {
        String t = "at" + java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    // ---- derived facts ----

    List<User> fans(User u) {
        return where(users.values(), x -> x.follows.contains(u.id));
    }

    boolean friends(User a, User b) {
        return a != null && b != null && a.follows.contains(b.id) && b.follows.contains(a.id);
    }

    List<Work> worksOf(User u) {
        return newestFirst(works, w -> w.owner == u.id);
    }

    int praisesReceived(User u) {
        int n = 0;
        for (Work w : works.values()) if (w.owner == u.id) n += w.praises.size();
        return n;
    }

    /** A photographer: has published at least one photo work. */
    boolean isMaster(User u) {
        for (Work w : works.values()) if (w.owner == u.id) return true;
        return false;
    }

    /** Photographers other than the viewer, most praised first. */
    List<User> masters(User viewer) {
        List<User> out = where(users.values(), u -> (viewer == null || u.id != viewer.id) && isMaster(u));
        out.sort(Comparator.comparingInt((User u) -> -praisesReceived(u)).thenComparingInt(u -> -worksOf(u).size()));
        return out;
    }

    static int level(int worksCount) {
        return 1 + worksCount / 10;
    }

    boolean isEnd(Activity a) {
        Date end = date(a.end);
        return end != null && end.before(new Date());
    }

    boolean isStarted(Activity a) {
        Date start = date(a.start);
        return start == null || !start.after(new Date());
    }

    /** An activity's entries, most praised first, then the earliest. */
    List<Work> ranking(Activity a) {
        List<Work> out = new ArrayList<>();
        for (int id : a.entries.keySet()) if (works.containsKey(id)) out.add(works.get(id));
        out.sort(Comparator.comparingInt((Work w) -> -w.praises.size()).thenComparingInt(w -> w.id));
        return out;
    }

    Work entryOf(Activity a, User u) {
        if (u == null) return null;
        for (Map.Entry<Integer, Integer> e : a.entries.entrySet()) {
            if (e.getValue() == u.id && works.containsKey(e.getKey())) return works.get(e.getKey());
        }
        return null;
    }

    Set<Integer> participants(Activity a) {
        Set<Integer> out = new LinkedHashSet<>();
        for (Map.Entry<Integer, Integer> e : a.entries.entrySet()) if (works.containsKey(e.getKey())) out.add(e.getValue());
        return out;
    }

    // ---- distance ----

    static double meters(double[] from, Double lat, Double lng) {
        if (from == null || lat == null || lng == null) return Double.NaN;
        double r = 6371000, dLat = Math.toRadians(lat - from[0]), dLng = Math.toRadians(lng - from[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static String distance(double m) {
        return Double.isNaN(m) ? "" : String.valueOf(Math.round(m));
    }

    static String distanceDes(double m) {
        if (Double.isNaN(m)) return "";
        return m < 1000 ? Math.round(m) + "m" : String.format(java.util.Locale.US, "%.1fkm", m / 1000);
    }

    /** Sorts by distance from a position, unknown positions last. */
    static <T> void byDistance(List<T> items, java.util.function.ToDoubleFunction<T> meters) {
        items.sort(Comparator.comparingDouble(t -> {
            double m = meters.applyAsDouble(t);
            return Double.isNaN(m) ? Double.MAX_VALUE : m;
        }));
    }

    // ---- JSON shapes ----

    /** U: the short user object. */
    JSONObject userShort(User u) {
        return o("ausUserid", u.id, "ausNickname", u.nickname, "ausProfilephoto", url(u.photo), "ausGender", u.gender);
    }

    /** A user in a list, as seen by the viewer from a position. */
    JSONObject userItem(User u, User viewer, double[] at) {
        double m = meters(at, u.lat, u.lng);
        JSONObject j = userShort(u);
        List<Work> recent = worksOf(u);
        try {
            j.put("distance", distance(m)).put("distanceDes", distanceDes(m))
                    .put("isFollow", viewer != null && viewer.follows.contains(u.id)).put("isMaster", isMaster(u))
                    .put("ausStatemessage", u.sign)
                    .put("myFollowerAppPhotoWorkVolist", arr(recent.subList(0, Math.min(3, recent.size())),
                            w -> o("apwAususerid", w.owner, "apwPhotoworksid", w.id, "apwFullimage", url(w.image))));
            if (u.lat != null) j.put("appUsersGps", o("augPositionx", u.lat, "augPositiony", u.lng));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return j;
    }

    /** PW: a photo work in a feed, as seen by the viewer from a position. */
    JSONObject workItem(Work w, User viewer, double[] at) {
        double m = meters(at, w.lat, w.lng);
        boolean commented = false;
        for (Comment c : w.comments) commented |= viewer != null && c.user == viewer.id;
        return o("apwPhotoworksid", w.id, "apwAususerid", w.owner, "apwFullimage", url(w.image),
                "apwThumbnail", url(w.image), "realapwThumbnail", url(w.image), "apwDescription", w.description,
                "apwPublishaddress", w.address, "apwPublishtime", w.time, "commentCount", w.comments.size(),
                "praiseCount", w.praises.size(), "shareCount", w.shareCount, "isComment", commented,
                "isPraise", viewer != null && w.praises.containsKey(viewer.id),
                "isShare", viewer != null && w.sharers.contains(viewer.id), "distance", distance(m),
                "distanceDes", distanceDes(m), "appUsers", userShort(users.get(w.owner)));
    }

    /** ACT: an activity as the lists read it. */
    JSONObject activityItem(Activity a, User viewer) {
        Set<Integer> joined = participants(a);
        boolean followerJoin = false, friendJoin = false;
        for (int id : joined) {
            if (viewer == null || id == viewer.id) continue;
            followerJoin |= viewer.follows.contains(id);
            friendJoin |= friends(viewer, users.get(id));
        }
        boolean end = isEnd(a);
        return o("aasActivityid", a.id, "aasActivitytitle", a.title, "aasActivitydescription", a.description,
                "aasActivitytype", a.type, "aasAwardsInfo", a.awards, "aasCompanydescription", a.company,
                "aasDefaultcoverimage", url(a.cover), "aasStarttime", a.start, "aasEndtime", a.end,
                "aasLooktimes", a.looks, "aasParticipantsnumber", joined.size(), "followerJoin", followerJoin,
                "friendJoin", friendJoin, "iCanJoin", !end && isStarted(a) && entryOf(a, viewer) == null,
                "isAward", end, "isEnd", end);
    }

    /** COMM: a community in a list. */
    JSONObject communityItem(Community c) {
        return o("acsCommunityid", String.valueOf(c.id), "acsName", c.name, "acsDescription", c.description,
                "acsCoverimage", url(c.cover), "acsMembernumber", String.valueOf(c.members.size()),
                "acsPhotoworksnumber", String.valueOf(communityWorks(c).size()));
    }

    List<Work> communityWorks(Community c) {
        List<Work> out = new ArrayList<>();
        for (int id : c.works.keySet()) if (works.containsKey(id)) out.add(works.get(id));
        java.util.Collections.reverse(out);
        return out;
    }

    JSONObject templateItem(Template t) {
        return o("apgtTemplateid", String.valueOf(t.id), "apgtTemplatetitle", t.title,
                "apgtTemplatemusic", url(t.music), "apgtTemplatethumbnail", url(t.thumbnail));
    }

    JSONObject galleryItem(Gallery g) {
        Work first = g.works.isEmpty() ? null : works.get(g.works.get(0));
        Template t = templates.get(g.template);
        return o("apgPhotogalleryid", g.id, "apgPhotogalleryname", g.name, "apgWebsite", TourwayServer.page("gallery/" + g.id),
                "apwFullimage", first == null ? "" : url(first.image), "ausNickname", users.get(g.owner).nickname,
                "appPhotoGalleryTemplateVo", t == null ? null : templateItem(t));
    }
}
