// Stand-in for the app's own server: group chats (create, join by password, members, name, photo,
// quit, delete; whether users may create groups, an operator's switch) and the answers to join
// applications sent through chat (rcmessage!messageProcess).
package com.hotel.tourway.server;

import static com.hotel.tourway.server.TourwayServer.arr;
import static com.hotel.tourway.server.TourwayServer.no;
import static com.hotel.tourway.server.TourwayServer.o;
import static com.hotel.tourway.server.TourwayServer.url;

import com.hotel.tourway.server.Store.Group;
import com.hotel.tourway.server.Store.User;
import com.hotel.tourway.server.TourwayServer.Req;

import io.rong.imlib.RongIMClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class GroupApi {

    static void register(TourwayServer s) {
        Map<String, TourwayServer.Route> m = s.routes;
        m.put("/app/userinfo!groupChat.action", r -> {
            User me = r.me();
            return o("isCreateGroup", r.s.createGroup, "url", TourwayServer.page("createGroup"),
                    "groupChatList", arr(Store.newestFirst(r.s.groups, g -> g.members.contains(me.id)), g -> o(
                            "agsGroupid", String.valueOf(g.id), "agsGroupname", g.name, "agsProfilephoto", url(g.photo),
                            "agsGrouptype", g.type, "agsJoinpassword", g.password, "agsAususerid", String.valueOf(me.id),
                            "agsCreateaususerid", String.valueOf(g.owner), "agsCreatetime", g.created,
                            "agsAcscommunityid", "", "agsPositionx", g.lat == null ? "" : String.valueOf(g.lat),
                            "agsPositiony", g.lng == null ? "" : String.valueOf(g.lng))));
        });
        m.put("/app/groups!createGroup.action", GroupApi::create);
        // An operator's call: isCreateGroup "false" refuses group creation to users, "true" allows it.
        m.put("/admin/groupCreation", r -> {
            r.s.createGroup = Boolean.parseBoolean(r.need("isCreateGroup", "isCreateGroup"));
            return null;
        });
        m.put("/app/groups!selectGroupByPassword.action", r -> {
            User me = r.me();
            String password = r.need("agsJoinpassword", "Password");
            for (Group g : r.s.groups.values()) {
                if (g.password.equals(password)) {
                    return o("agsGroupid", String.valueOf(g.id), "agsGroupname", g.name, "agsProfilephoto", url(g.photo),
                            "isAddGroup", g.members.contains(me.id), "groupUsersInfoList", members(r, g));
                }
            }
            throw no("No group has this password");
        });
        m.put("/app/groups!addGroup.action", r -> {
            User me = r.me();
            Group g = r.s.group(r.need("agulAgsgroupid", "Group"));
            if (!"1".equals(r.p("agulJoinway")) && !r.p("agulJoinway").isEmpty()) throw no("Invalid way of joining");
            g.members.add(me.id);
            RongIMClient.joinGroup(String.valueOf(g.id), String.valueOf(me.id));
            return null;
        });
        m.put("/app/groups!updateGroupProfilePhoto.action", r -> {
            Group g = member(r);
            g.photo = r.need("agsProfilephoto", "Photo");
            return null;
        });
        m.put("/app/groups!groupInfo.action", r -> {
            User me = r.me();
            Group g = r.s.group(r.need("agsGroupid", "Group"));
            return o("groupInfo", o("agsGroupid", String.valueOf(g.id), "agsGroupname", g.name, "agsProfilephoto", url(g.photo),
                    "agsGrouptype", g.type, "agsStarttime", g.start, "agsEndtime", g.end, "agsJoinpassword", g.password,
                    "isGroupHolder", g.owner == me.id), "groupUsersInfoList", members(r, g));
        });
        m.put("/app/groups!updateGroupName.action", r -> {
            Group g = owned(r, r.need("agsGroupid", "Group"));
            g.name = r.need("agsGroupname", "Group name");
            return null;
        });
        m.put("/app/groups!inviteJoinGroup.action", r -> {
            User me = r.me();
            Group g = r.s.group(r.need("agulAgsgroupid", "Group"));
            if (!g.members.contains(me.id)) throw no("You are not a member of this group");
            List<Integer> ids = new ArrayList<>();
            for (String id : r.need("agsAususerids", "Users").split(",")) {
                if (id.trim().isEmpty()) continue;
                try {
                    ids.add(r.s.user(Integer.parseInt(id.trim())).id);
                } catch (NumberFormatException e) {
                    throw no("Invalid user " + id);
                }
            }
            g.members.addAll(ids);
            for (int id : ids) RongIMClient.joinGroup(String.valueOf(g.id), String.valueOf(id));
            return null;
        });
        m.put("/app/groups!delGroupUser.action", r -> {
            Group g = owned(r, r.need("agsGroupid", "Group"));
            int id = r.num("agsAususerid");
            if (id == g.owner) throw no("The owner can't be removed");
            if (!g.members.remove(id)) throw no("This user is not a member");
            RongIMClient.quitGroup(String.valueOf(g.id), String.valueOf(id));
            return null;
        });
        m.put("/app/groups!quitGroup.action", r -> {
            Group g = member(r);
            if (g.owner == r.me().id) throw no("The owner can't quit; delete the group instead");
            g.members.remove(r.me().id);
            RongIMClient.quitGroup(String.valueOf(g.id), String.valueOf(r.me().id));
            return null;
        });
        m.put("/app/groups!deleteGroup.action", r -> {
            Group g = owned(r, r.need("agsGroupid", "Group"));
            r.s.groups.remove(g.id);
            RongIMClient.dismissGroup(String.valueOf(g.id));
            return null;
        });
        m.put("/app/groups!otherGroupBasicInfo.action", r -> {
            Group g = r.s.group(r.need("agsGroupid", "Group"));
            return o("groupBasicInfo", o("agsGroupid", String.valueOf(g.id), "agsGroupname", g.name, "agsProfilephoto", url(g.photo)));
        });
        // Answer to a join application sent to an owner through chat: id = the applicant's user id,
        // isAgree "1" agree, "2" refuse; applies to the caller's communities that user applied to.
        m.put("/app/rcmessage!messageProcess.action", r -> {
            User me = r.me();
            int applicant = r.num("id");
            String answer = r.p("isAgree");
            if (!"1".equals(answer) && !"2".equals(answer)) throw no("Invalid answer");
            boolean any = false;
            for (Store.Community c : r.s.communities.values()) {
                if (c.owner == me.id && c.applicants.remove(applicant)) {
                    any = true;
                    if ("1".equals(answer)) c.members.add(applicant);
                }
            }
            if (!any) throw no("This application was already handled");
            return null;
        });
    }

    private static JSONObject create(Req r) {
        User me = r.me();
        String name = r.need("agsGroupname", "Group name");
        String password = r.need("agsJoinpassword", "Password");
        for (Group g : r.s.groups.values()) if (g.password.equals(password)) throw no("This password is in use; choose another");
        Group g = new Group();
        g.id = r.s.newId();
        g.owner = me.id;
        g.name = name;
        g.password = password;
        g.photo = r.p("agsProfilephoto");
        g.type = r.p("agsGrouptype");
        g.start = r.p("agsStarttime");
        g.end = r.p("agsEndtime");
        g.created = Store.now();
        double[] at = r.pos();
        if (at != null) {
            g.lat = at[0];
            g.lng = at[1];
        }
        g.members.add(me.id);
        r.s.groups.put(g.id, g);
        RongIMClient.joinGroup(String.valueOf(g.id), String.valueOf(me.id));
        return o("agsGroupid", String.valueOf(g.id));
    }

    private static JSONArray members(Req r, Group g) {
        List<User> list = new ArrayList<>();
        for (int id : g.members) list.add(r.s.users.get(id));
        return arr(list, u -> o("ausUserid", u.id, "ausNickname", u.nickname, "ausProfilephoto", url(u.photo),
                "ausGender", u.gender, "isGroupHolder", u.id == g.owner));
    }

    private static Group member(Req r) {
        User me = r.me();
        Group g = r.s.group(r.need("agsGroupid", "Group"));
        if (!g.members.contains(me.id)) throw no("You are not a member of this group");
        return g;
    }

    private static Group owned(Req r, String id) {
        User me = r.me();
        Group g = r.s.group(id);
        if (g.owner != me.id) throw no("Only the group's owner can do this");
        return g;
    }
}
