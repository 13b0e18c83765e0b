// Stand-in for the app's own server: start-up config, accounts (SMS codes, register, log in,
// passwords, phone binding), profiles, the social graph, chat and upload tokens, and the small calls
// (GPS, feedback, error log, free Wi-Fi).
package com.hotel.tourway.server;

import static com.hotel.tourway.server.TourwayServer.arr;
import static com.hotel.tourway.server.TourwayServer.no;
import static com.hotel.tourway.server.TourwayServer.o;
import static com.hotel.tourway.server.TourwayServer.url;

import com.hotel.tourway.server.Store.User;
import com.hotel.tourway.server.Store.Work;
import com.hotel.tourway.server.TourwayServer.Req;

import io.rong.imlib.RongIMClient;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class AccountApi {
    private static final Random RANDOM = new Random();

    static void register(TourwayServer s) {
        Map<String, TourwayServer.Route> m = s.routes;
        m.put("/app/startUpLoadingItems!startingNavigationChart.action", AccountApi::loadingImage);
        m.put("/admin/loadingImage", r -> {
            r.s.loadingImage = r.p("itemimg");
            if (!r.p("duration").isEmpty()) r.s.loadingDuration = r.num("duration");
            return null;
        });
        m.put("/app/sms!sendsms.action", AccountApi::sendSms);
        m.put("/app/sms!verification.action", r -> {
            checkCode(r, r.need("ausLoginaccount", "Phone number"), r.p("messageType"));
            return null;
        });
        m.put("/app/user!register.action", AccountApi::signUp);
        m.put("/app/user!login.action", AccountApi::login);
        m.put("/app/user!thirdLogin.action", AccountApi::thirdLogin);
        m.put("/app/user!forgetpassword.action", AccountApi::forgetPassword);
        m.put("/app/user!updatepassword.action", r -> {
            User me = r.me();
            if (!me.password.equals(r.p("ausLoginpassword"))) throw no("The old password is wrong");
            me.password = r.need("newAusLoginpassword", "New password");
            return null;
        });
        m.put("/app/userinfo!bindMobilePhoneNumber.action", AccountApi::bindPhone);
        m.put("/app/userinfo!rongyunToken.action", r -> {
            User me = r.me();
            String token = null;
            for (Map.Entry<String, Integer> e : r.s.rongTokens.entrySet()) if (e.getValue() == me.id) token = e.getKey();
            if (token == null) {
                token = "rc" + me.id + "x" + Long.toHexString(RANDOM.nextLong());
                r.s.rongTokens.put(token, me.id);
                RongIMClient.registerToken(token, String.valueOf(me.id));
            }
            return o("rongyun_token", token);
        });
        m.put("/3dr/qiniu/uploadtoken.action", AccountApi::uploadToken);
        m.put("/app/userinfo!userinfo.action", r -> profile(r, r.me()));
        m.put("/app/userinfo!otherUserDetailInfo.action", r -> profile(r, r.s.user(r.num("ausUserid"))));
        m.put("/app/userinfo!update.action", r -> {
            User me = r.me();
            if (!r.p("ausNickname").isEmpty()) me.nickname = r.p("ausNickname");
            if (!r.p("ausProfilephoto").isEmpty()) me.photo = r.p("ausProfilephoto");
            if (!r.p("ausGender").isEmpty()) me.gender = r.p("ausGender");
            if (!r.p("ausStatemessage").isEmpty()) me.sign = r.p("ausStatemessage");
            return null;
        });
        m.put("/app/userinfo!updateBackgroundPicture.action", r -> {
            r.me().background = r.need("abpBackgroundpicture", "Picture");
            return null;
        });
        m.put("/app/userinfo!otherUserBasicInfo.action", r -> {
            User u = r.s.user(r.num("ausUserid"));
            return o("userinfo", o("ausUserid", String.valueOf(u.id), "ausNickname", u.nickname, "ausProfilephoto", url(u.photo)));
        });
        m.put("/app/usergps!saveGPS.action", r -> {
            User me = r.me();
            double[] at = r.pos();
            if (at == null) throw no("Position unknown");
            me.lat = at[0];
            me.lng = at[1];
            return null;
        });
        m.put("/app/user!operationOfFollower.action", AccountApi::follow);
        m.put("/app/user!myFollowers.action", r -> {
            User me = r.me(), u = r.target();
            List<User> list = new ArrayList<>();
            for (int id : u.follows) list.add(0, r.s.users.get(id));
            double[] at = r.posOrMine();
            return o("myFollowerslist", r.page(list, x -> r.s.userItem(x, me, at)));
        });
        m.put("/app/user!myFans.action", r -> {
            User me = r.me(), u = r.target();
            List<User> list = r.s.fans(u);
            java.util.Collections.reverse(list);
            double[] at = r.posOrMine();
            return o("myFanslist", r.page(list, x -> r.s.userItem(x, me, at)));
        });
        m.put("/app/userinfo!socialOfFriends.action", r -> {
            User me = r.me();
            return o("socialOfFriendsList", arr(Store.where(r.s.users.values(), u -> r.s.friends(me, u)), r.s::userShort));
        });
        m.put("/app/userinfo!recommendNearby.action", r -> {
            User me = r.me();
            double[] at = r.posOrMine();
            List<User> list = Store.where(r.s.users.values(), u -> u.id != me.id && !me.follows.contains(u.id));
            java.util.Collections.reverse(list);
            Store.byDistance(list, u -> Store.meters(at, u.lat, u.lng));
            return o("recommendNearbylist", r.page(list, x -> r.s.userItem(x, me, at)));
        });
        m.put("/app/userinfo!socialOfOperation.action", r -> {
            User me = r.me();
            List<Store.Op> list = Store.where(r.s.ops, op -> r.s.works.containsKey(op.work) && r.s.works.get(op.work).owner == me.id);
            java.util.Collections.reverse(list);
            return o("socialOfOperation", r.page(list, op -> {
                Work w = r.s.works.get(op.work);
                return o("apwAususerid", w.owner, "apwDescription", w.description, "apwPhotoworksid", w.id,
                        "apwFullimage", url(w.image), "operationId", String.valueOf(op.id), "operationTime", op.time,
                        "operationType", op.type, "appUsers", r.s.userShort(r.s.users.get(op.user)));
            }));
        });
        m.put("/app/home!recommendMasterPageList.action", r -> {
            User me = r.meOpt();
            double[] at = r.posOrMine();
            JSONObject page = r.page(r.s.masters(me), u -> r.s.userItem(u, me, at));
            return o("masteruser", page.opt("list"), "hasNextPage", page.opt("hasNextPage"));
        });
        m.put("/app/userinfo!userFeedback.action", r -> {
            r.me();
            r.s.feedback.add(record(r, "afkContent"));
            return null;
        });
        m.put("/app/clientLog!addErrorLog.action", r -> {
            r.s.errorLogs.add(record(r, "logContent"));
            return null;
        });
        m.put("/app/freeWifi!saveFreeWifi.action", r -> {
            User me = r.me();
            Store.Wifi w = new Store.Wifi();
            w.ssid = r.need("afwSsid", "Wi-Fi");
            w.name = r.p("afwWifiname");
            w.login = r.p("afwWifiloginname");
            w.password = r.p("afwWifiloginpassword");
            w.address = r.p("afwAddress");
            w.user = me.id;
            double[] at = r.pos();
            if (at != null) {
                w.lat = at[0];
                w.lng = at[1];
            }
            r.s.wifis.put(w.ssid, w);
            return null;
        });
        // Hot-spot lookup (its URL is not in the code): afwSsids = the scanned SSIDs or BSSIDs,
        // separated by commas (or ; | or blanks); answers the shared ones among them.
        m.put("/app/freeWifi!searchFreeWifi.action", r -> {
            r.me();
            Set<String> wanted = new HashSet<>();
            for (String x : r.p("afwSsids").split("[,;|\\s]+")) if (!x.isEmpty()) wanted.add(x.replace("\"", ""));
            return o("freeWifiData", arr(Store.where(r.s.wifis.values(), w -> wanted.contains(w.ssid) || wanted.contains(w.name)),
                    w -> o("afwSsid", w.ssid, "afwWifiname", w.name, "afwWifiloginname", w.login,
                            "afwWifiloginpassword", w.password, "afwAddress", w.address)));
        });
    }

    private static JSONObject loadingImage(Req r) {
        boolean any = !r.s.loadingImage.isEmpty();
        return o("isinstantrefresh", any, "duration", any ? r.s.loadingDuration : 0, "itemimg", url(r.s.loadingImage));
    }

    private static Map<String, String> record(Req r, String field) {
        Map<String, String> m = new HashMap<>(r.params);
        m.put("time", Store.now());
        User u = r.meOpt();
        if (u != null) m.put("user", String.valueOf(u.id));
        if (r.p(field).isEmpty()) throw no("Content is missing");
        return m;
    }

    // ---- accounts ----

    private static JSONObject sendSms(Req r) {
        String account = r.need("ausLoginaccount", "Phone number");
        String type = r.p("messageType");
        User u = r.s.byAccount(account);
        if ("2".equals(type)) {
            if (u == null) throw no("This account is not registered");
        } else if ("1".equals(type)) {
            if (u != null) throw no("This phone number is already registered");
        } else {
            throw no("Invalid message type");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        r.s.smsCodes.put(account + "#" + type, code);
        System.out.println("[TourwayServer] SMS code for " + account + " (type " + type + "): " + code);
        return null;
    }

    private static void checkCode(Req r, String account, String type) {
        String code = r.s.smsCodes.get(account + "#" + type);
        if (code == null || !code.equals(r.p("messageCode"))) throw no("The verification code is wrong");
    }

    private static JSONObject signUp(Req r) {
        String account = r.need("ausLoginaccount", "Account");
        String password = r.need("ausLoginpassword", "Password");
        if (r.s.byAccount(account) != null || r.s.byAccount(r.p("ausEmail")) != null) throw no("This account is already registered");
        boolean byEmail = account.contains("@") || "5".equals(r.p("ausUsersource"));
        if (!byEmail) checkCode(r, account, "1");
        User u = new User();
        u.id = r.s.newId();
        u.account = account;
        u.email = byEmail ? account : r.p("ausEmail");
        u.password = password;
        u.nickname = r.p("ausNickname").isEmpty() ? account : r.p("ausNickname");
        u.gender = r.p("ausGender");
        u.source = r.p("ausUsersource");
        u.created = Store.now();
        r.s.users.put(u.id, u);
        r.s.smsCodes.remove(account + "#1");
        return o("access_token", r.s.issueToken(u), "ausUserid", u.id);
    }

    private static JSONObject login(Req r) {
        String account = r.p("ausLoginaccount").isEmpty() ? r.p("ausEmail") : r.p("ausLoginaccount");
        if (account.isEmpty()) throw no("Account is missing");
        User u = r.s.byAccount(account);
        if (u == null || u.password.isEmpty() || !u.password.equals(r.p("ausLoginpassword"))) {
            throw no("Wrong account or password");
        }
        return o("access_token", r.s.issueToken(u), "ausUserid", u.id);
    }

    private static JSONObject thirdLogin(Req r) {
        String source = r.need("ausUsersource", "Platform"), openid = r.need("ausOpenid", "Platform user");
        User u = null;
        for (User x : r.s.users.values()) if (x.source.equals(source) && x.openid.equals(openid)) u = x;
        if (u == null) {
            u = new User();
            u.id = r.s.newId();
            u.source = source;
            u.openid = openid;
            u.nickname = r.p("ausNickname");
            u.gender = r.p("ausGender");
            u.photo = r.p("ausProfilephoto");
            u.created = Store.now();
            r.s.users.put(u.id, u);
        }
        return o("access_token", r.s.issueToken(u), "ausUserid", u.id);
    }

    private static JSONObject forgetPassword(Req r) {
        String account = r.need("ausLoginaccount", "Account");
        User u = r.s.byAccount(account);
        if (u == null) throw no("This account is not registered");
        checkCode(r, account, "2");
        u.password = r.need("newAusLoginpassword", "New password");
        r.s.smsCodes.remove(account + "#2");
        return null;
    }

    private static JSONObject bindPhone(Req r) {
        User me = r.me();
        String phone = r.need("ausLoginaccount", "Phone number");
        User other = r.s.byAccount(phone);
        if (other != null && other != me) throw no("This phone number is already registered");
        checkCode(r, phone, "1");
        me.account = phone;
        if (!r.p("ausLoginpassword").isEmpty()) me.password = r.p("ausLoginpassword");
        r.s.smsCodes.remove(phone + "#1");
        return null;
    }

    /**
     * A Qiniu upload token for the key the app chose: accessKey:sign:base64url({"scope","deadline"}),
     * the form the SDK's UpToken.parse accepts; uploads that carry it are kept under the key.
     */
    private static JSONObject uploadToken(Req r) {
        String key = r.need("key", "Key");
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = Base64.getUrlEncoder().encodeToString(
                o("scope", "tourway:" + key, "deadline", deadline).toString().getBytes(StandardCharsets.UTF_8));
        // The middle part is a random hex value, not the HMAC-SHA1 signature of the encoded policy
        // made with a secret key that Qiniu's own tokens carry.
        String token = "tourway:" + Long.toHexString(RANDOM.nextLong()) + ":" + policy;
        r.s.uploadTokens.put(token, key);
        return o("upload_token", token);
    }

    // ---- profile and social graph ----

    private static JSONObject profile(Req r, User u) {
        User me = r.meOpt();
        Store s = r.s;
        List<Work> works = s.worksOf(u);
        List<Store.Activity> acts = Store.newestFirst(s.activities, a -> s.participants(a).contains(u.id));
        List<Store.Community> comms = Store.newestFirst(s.communities, c -> c.members.contains(u.id));
        List<Store.Gallery> gals = Store.newestFirst(s.galleries, g -> g.owner == u.id && g.published);
        int liked = Store.where(s.works.values(), w -> w.praises.containsKey(u.id)).size();
        final User viewer = me;
        JSONObject info = o("ausUserid", u.id, "ausNickname", u.nickname, "ausProfilephoto", url(u.photo),
                "ausGender", u.gender, "ausStatemessage", u.sign, "ausLoginaccount", u.account,
                "ausLevel", Store.level(works.size()), "levelRuleUrl", TourwayServer.page("levelRule"),
                "url", TourwayServer.page("createCommunity"), "abpBackgroundPicture", url(u.background),
                "isMaster", s.isMaster(u), "isFollow", me != null && me.follows.contains(u.id),
                "isFriend", s.friends(me, u), "isCreateCommunity", !works.isEmpty(),
                "myCommunitiesCount", comms.size(), "myFollowerCount", s.fans(u).size(),
                "myFollowCount", u.follows.size(), "likeCount", liked, "activitiesTotal", acts.size(),
                "photoworksTotal", works.size());
        return o("userinfo", info,
                "photoworks", arr(works.subList(0, Math.min(20, works.size())), w -> s.workItem(w, viewer, null)),
                "activities", arr(acts, a -> s.activityItem(a, viewer)),
                "communities", arr(comms, s::communityItem),
                "photoGalleries", arr(gals, s::galleryItem));
    }

    private static JSONObject follow(Req r) {
        User me = r.me();
        User u = r.s.user(r.num("afosAususerid"));
        String op = r.p("operationId");
        if ("1".equals(op)) {
            if (u == me) throw no("You can't follow yourself");
            if (!me.follows.add(u.id)) throw no("You already follow this user");
        } else if ("2".equals(op)) {
            if (!me.follows.remove(u.id)) throw no("You don't follow this user");
        } else {
            throw no("Invalid operation");
        }
        return null;
    }
}
