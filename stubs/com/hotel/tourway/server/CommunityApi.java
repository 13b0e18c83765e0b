// Stand-in for the app's own server: communities (lists, search, detail with works, applications,
// create, members, edit, ownership, dissolve, leave, report).
package com.hotel.tourway.server;

import static com.hotel.tourway.server.TourwayServer.arr;
import static com.hotel.tourway.server.TourwayServer.no;
import static com.hotel.tourway.server.TourwayServer.o;
import static com.hotel.tourway.server.TourwayServer.url;

import com.hotel.tourway.server.Store.Community;
import com.hotel.tourway.server.Store.User;
import com.hotel.tourway.server.Store.Work;
import com.hotel.tourway.server.TourwayServer.Req;

import org.json.JSONObject;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CommunityApi {

    static void register(TourwayServer s) {
        Map<String, TourwayServer.Route> m = s.routes;
        // Recommended: the most members first (page 1 only); nearby: by distance from the caller's last position.
        m.put("/app/community!navigationAllCommunities.action", r -> {
            User me = r.me();
            List<Community> all = new ArrayList<>(r.s.communities.values());
            List<Community> top = new ArrayList<>(all);
            top.sort(Comparator.comparingInt((Community c) -> -c.members.size()).thenComparingInt(c -> -c.id));
            double[] at = me.lat == null ? null : new double[] {me.lat, me.lng};
            Store.byDistance(all, c -> Store.meters(at, c.lat, c.lng));
            return o("recommendCommunities", arr(r.pageNum() == 1 ? top.subList(0, Math.min(5, top.size())) : new ArrayList<Community>(),
                    r.s::communityItem), "nearyCommunities", r.page(all, r.s::communityItem));
        });
        m.put("/app/community!allCommunities.action", r -> {
            r.me();
            return o("communities", r.page(Store.newestFirst(r.s.communities, c -> true), r.s::communityItem));
        });
        m.put("/app/community!searchCommunity.action", r -> {
            r.me();
            String k = r.need("keyWord", "Keyword").toLowerCase();
            return o("community", r.page(Store.newestFirst(r.s.communities,
                    c -> c.name.toLowerCase().contains(k) || c.description.toLowerCase().contains(k)), r.s::communityItem));
        });
        m.put("/app/userinfo!myCommunitieslist.action", r -> {
            User u = r.target();
            return o("communities", r.page(Store.newestFirst(r.s.communities, c -> c.members.contains(u.id)), r.s::communityItem));
        });
        m.put("/app/community!commnuitiesPhotoWorks.action", CommunityApi::detailWithWorks);
        m.put("/app/community!join.action", r -> {
            User me = r.me();
            Community c = r.s.community(r.need("acuAcscommunityid", "Community"));
            if (c.members.contains(me.id)) throw no("You are already a member");
            if (!c.applicants.add(me.id)) throw no("You already applied; wait for the owner's answer");
            // The owner is asked through chat: a text whose extra is Base64 JSON {"Type":20,"Id","ExtraId"},
            // answered with rcmessage!messageProcess.
            TextMessage ask = TextMessage.obtain(me.nickname + " applies to join " + c.name);
            ask.setExtra(Base64.getEncoder().encodeToString(o("Type", 20, "Id", String.valueOf(me.id),
                    "ExtraId", String.valueOf(c.id)).toString().getBytes(StandardCharsets.UTF_8)));
            RongIMClient.publishMessage(String.valueOf(me.id), Conversation.ConversationType.PRIVATE, String.valueOf(c.owner), ask);
            return null;
        });
        m.put("/app/community!removeCommnuitiesPhotoWork.action", r -> {
            User me = r.me();
            Community c = r.s.community(r.need("acsCommunityid", "Community"));
            Work w = r.s.work(r.num("apwPhotoworksid"));
            if (c.owner != me.id && w.owner != me.id) throw no("Only the owner can remove this photo work");
            if (c.works.remove(w.id) == null) throw no("This photo work is not in the community");
            return null;
        });
        m.put("/app/community!add.action", CommunityApi::create);
        m.put("/app/community!communityUsers.action", r -> {
            User me = r.me();
            Community c = r.s.community(r.need("acsCommunityid", "Community"));
            JSONObject d = r.s.communityItem(c);
            d.put("acsIsOwner", c.owner == me.id).put("isJoin", c.members.contains(me.id)).put("userInfo", members(r, c));
            return o("data", d);
        });
        m.put("/app/community!update.action", r -> {
            Community c = owned(r, r.need("acsCommunityid", "Community"));
            String name = r.need("acsName", "Name");
            for (Community x : r.s.communities.values()) if (x != c && x.name.equalsIgnoreCase(name)) throw no("This name is taken");
            c.name = name;
            c.description = r.p("acsDescription");
            return null;
        });
        m.put("/app/community!remove.action", r -> {
            Community c = owned(r, r.need("acuAcscommunityid", "Community"));
            int id = r.num("acuAususerid");
            if (id == c.owner) throw no("The owner can't be removed");
            if (!c.members.remove(id)) throw no("This user is not a member");
            return null;
        });
        m.put("/app/community!selectCreateCommunityUsers.action", r -> {
            Community c = owned(r, r.need("acsCommunityid", "Community"));
            List<User> list = new ArrayList<>();
            for (int id : c.members) if (id != c.owner) list.add(r.s.users.get(id));
            return o("communityUsers", arr(list, u -> o("ausUserid", u.id, "ausNickname", u.nickname, "ausProfilephoto", url(u.photo))));
        });
        m.put("/app/community!changeOwnerUser.action", r -> {
            Community c = owned(r, r.need("acsCommunityid", "Community"));
            int id = r.num("acuAususerid");
            if (id == c.owner || !c.members.contains(id)) throw no("The new owner must be another member");
            c.owner = id;
            return null;
        });
        m.put("/app/community!delete.action", r -> {
            Community c = owned(r, r.need("acsCommunityid", "Community"));
            r.s.communities.remove(c.id);
            return null;
        });
        m.put("/app/community!quitCommunity.action", r -> {
            User me = r.me();
            Community c = r.s.community(r.need("acuAcscommunityid", "Community"));
            if (c.owner == me.id) throw no("The owner can't leave; transfer or dissolve the community");
            if (!c.members.remove(me.id)) throw no("You are not a member");
            return null;
        });
        m.put("/app/community!report.action", r -> {
            User me = r.me();
            Community c = r.s.community(r.need("reportTargetId", "Community"));
            c.reports.add(new String[] {String.valueOf(me.id), r.need("reportContent", "Reason"), Store.now()});
            return null;
        });
    }

    private static org.json.JSONArray members(Req r, Community c) {
        List<User> list = new ArrayList<>();
        for (int id : c.members) list.add(r.s.users.get(id));
        return arr(list, u -> {
            JSONObject j = r.s.userShort(u);
            try {
                j.put("owner", u.id == c.owner);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return j;
        });
    }

    private static Community owned(Req r, String id) {
        User me = r.me();
        Community c = r.s.community(id);
        if (c.owner != me.id) throw no("Only the community's owner can do this");
        return c;
    }

    private static JSONObject create(Req r) {
        User me = r.me();
        String name = r.need("acsName", "Name");
        for (Community x : r.s.communities.values()) if (x.name.equalsIgnoreCase(name)) throw no("This name is taken");
        if (r.s.worksOf(me).isEmpty()) throw no("Publish a photo work before creating a community");
        Community c = new Community();
        c.owner = me.id;
        c.name = name;
        c.description = r.p("acsDescription");
        c.cover = r.p("acsCoverimage");
        c.created = Store.now();
        double[] at = r.pos();
        if (at != null) {
            c.lat = at[0];
            c.lng = at[1];
        }
        c.members.add(me.id);
        c.id = r.s.newId();
        r.s.communities.put(c.id, c);
        return o("acsCommunityid", String.valueOf(c.id));
    }

    /** The community and its works grouped by author, the most recent author first, paged by author. */
    private static JSONObject detailWithWorks(Req r) throws Exception {
        User me = r.me();
        Community c = r.s.community(r.need("acsCommunityid", "Community"));
        double[] at = r.posOrMine();
        List<Work> works = r.s.communityWorks(c);
        Map<Integer, List<Work>> byUser = new LinkedHashMap<>();
        for (Work w : works) byUser.computeIfAbsent(w.owner, k -> new ArrayList<>()).add(w);
        JSONObject comm = r.s.communityItem(c);
        comm.put("acsIsOwner", c.owner == me.id).put("isJoin", c.members.contains(me.id)).put("userInfo", members(r, c));
        if (!works.isEmpty()) {
            Work w = works.get(0);
            User u = r.s.users.get(w.owner);
            comm.put("coverUserInfo", o("apwPhotoworksid", String.valueOf(w.id), "apwFullimage", url(w.image),
                    "apwThumbnail", url(w.image), "apwPublishaddress", w.address, "apwPublishtime", w.time,
                    "ausUserid", String.valueOf(u.id), "ausNickname", u.nickname, "ausProfilephoto", url(u.photo), "ausGender", u.gender));
        }
        JSONObject page = r.page(new ArrayList<>(byUser.entrySet()), e -> {
            User u = r.s.users.get(e.getKey());
            Work last = e.getValue().get(0);
            double m = Store.meters(at, last.lat, last.lng);
            return o("ausUserid", String.valueOf(u.id), "ausNickname", u.nickname, "ausProfilephoto", url(u.photo),
                    "ausGender", u.gender, "distance", Store.distance(m), "distanceDes", Store.distanceDes(m),
                    "lastPublishTime", c.works.get(last.id), "photoWorks", arr(e.getValue(), w -> o("apwPhotoworksid", w.id,
                            "apwFullimage", url(w.image), "apwThumbnail", url(w.image), "apwPublishaddress", w.address,
                            "apwPublishtime", w.time)));
        });
        return o("hasNextPage", page.get("hasNextPage"), "communitiy", comm, "userPhotoWorksList", page.get("list"));
    }
}
