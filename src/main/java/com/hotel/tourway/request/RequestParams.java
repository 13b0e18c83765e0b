/*
 * Builds the key-value parameter maps that the app sends with its server requests, with one static
 * builder per request shape. Each builder starts from buildBaseParams (app version, the literal
 * client "Android", the device MAC) and adds a timestamp in whole seconds, in most cases the
 * locale and the stored access token, and then its own fields. Every builder except buildKeyParams
 * then fills a second map with client, timestamp and the request-specific fields. It stores
 * SignUtils.sign of that second map under "sign". The class holds no fields, and its only shared
 * state is what AppStorage returns at call time for accessToken, home_lat, home_lng and
 * home_address.
 */
package com.hotel.tourway.request;

import android.app.Activity;
import android.content.Context;

import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.EncryptUtils;
import com.hotel.tourway.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless holder of static factory methods. Each call creates a new HashMap in buildBaseParams
 * and returns it, so callers own the result and can add entries without affecting later calls. The
 * builders follow one pattern: fill params, fill a separate signParams, then put
 * SignUtils.sign(signParams) into params under "sign". A field added only to params is sent but
 * not covered by the signature, so a new field that must be signed has to be added to both maps
 * with the same key and value.
 */
public class RequestParams {

    /**
     * Supplies the three entries shared by every builder in this class: version from
     * DeviceUtil.getAppVersion with the second argument 0 passed as is, client fixed to "Android",
     * and mac from DeviceUtil.getMacAddress2. None of these entries is copied into any signParams
     * map. Only client is re-added there, as its own literal, so version and mac travel unsigned
     * in every request built here.
     */
    public static Map<String, String> buildBaseParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("version", DeviceUtil.getAppVersion(context, 0));
        // This literal is repeated as the "client" entry of every signParams map in the class. If
        // it changes here and not there, the client value that is sent no longer matches the
        // client value that is signed.
        params.put("client", "Android");
        params.put("mac", DeviceUtil.getMacAddress2(context));
        return params;
    }

    /**
     * Log upload parameters. This builder has no access_token, so the map does not depend on a
     * stored login. The signature covers client, timestamp and logContent. The content is stored
     * exactly as passed, and a null argument is simply stored as a null HashMap value.
     */
    public static Map<String, String> buildLogParams(Context context, String logContent) {
        Map<String, String> params = buildBaseParams(context);
        // Milliseconds are divided with integer division, so the fraction is dropped:
        // 1234567891234 ms becomes 1234567891 s. The single long is reused for both maps, text in
        // params and a Long in signParams, so the sent and the signed timestamp describe the same
        // second even if the clock advances between the puts.
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("logContent", logContent);
        // Object-valued map that feeds SignUtils.sign only. Version, mac and request_locale are
        // left out here, so the signature does not cover them.
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("logContent", logContent);
        // "sign" is put into params only after signParams is complete, and it is never put into
        // signParams, so the signature never includes itself.
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Parameters for an agree or decline action on the item named by id. Both id and isAgree are
     * passed through as the caller's strings, with no check on their content. The access token is
     * added to both maps.
     */
    public static Map<String, String> buildAgreeParams(Context context, String id, String isAgree) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("id", id);
        params.put("isAgree", isAgree);
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("id", id);
        signParams.put("isAgree", isAgree);
        // The token is read from AppStorage a second time for signParams. The sent and the signed
        // token match only if the stored value does not change between the two reads.
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Sends the stored position, with home_lat under augPositionx and home_lng under augPositiony,
     * together with the token. The coordinates are read from AppStorage at call time, once for
     * each map. A position must therefore be stored before this call for these fields to carry it;
     * otherwise they get whatever getValue returns when it is called with "" as the second
     * argument.
     */
    public static Map<String, String> buildPositionParams(Context ctx) {
        Map<String, String> params = buildBaseParams(ctx);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(ctx));
        params.put("augPositionx", AppStorage.getValue("home_lat", ""));
        params.put("augPositiony", AppStorage.getValue("home_lng", ""));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("augPositionx", AppStorage.getValue("home_lat", ""));
        signParams.put("augPositiony", AppStorage.getValue("home_lng", ""));
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Smallest authenticated shape in the class: the base entries, timestamp, locale and token.
     * The signature covers client, timestamp and access_token only.
     */
    public static Map<String, String> buildTokenParams(Context context) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Adds the caller's afkContent to the token-bearing shape. The content is signed as given, so
     * any encoding of it must be done before this call for the signed and the sent text to stay
     * identical.
     */
    public static Map<String, String> buildAfkParams(Context context, String afkContent) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("afkContent", afkContent);
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("afkContent", afkContent);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Token-bearing request for one user id. It produces the same keys as buildUserIdParams, and
     * either builder can be changed without affecting the other because they share no code beyond
     * buildBaseParams.
     */
    public static Map<String, String> buildUserParams(Context context, String ausUserid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("ausUserid", ausUserid);
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("ausUserid", ausUserid);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Takes an Activity rather than a Context. The base entries and the locale come from
     * act.getBaseContext(), while the screen size is measured on act itself. Width and height are
     * converted with + "", so both maps hold them as Strings rather than numbers.
     */
    public static Map<String, String> buildScreenParams(Activity act) {
        Map<String, String> params = buildBaseParams(act.getBaseContext());
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(act.getBaseContext()));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        // DeviceUtil.getScreenWidth and getScreenHeight are called again when signParams is
        // filled. The signed and the sent size agree only if both calls return the same value, for
        // example when no rotation happens in between.
        params.put("width", DeviceUtil.getScreenWidth(act) + "");
        params.put("height", DeviceUtil.getScreenHeight(act) + "");
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("width", DeviceUtil.getScreenWidth(act) + "");
        signParams.put("height", DeviceUtil.getScreenHeight(act) + "");
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Message request for an account and a message type. Unlike most builders, this one adds
     * neither request_locale nor access_token, so the result does not depend on a stored token.
     * The signature covers client, timestamp, ausLoginaccount and messageType.
     */
    public static Map<String, String> buildMessageParams(Context context, String ausLoginaccount, String messageType) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("ausLoginaccount", ausLoginaccount);
        params.put("messageType", messageType);
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("ausLoginaccount", ausLoginaccount);
        signParams.put("messageType", messageType);
        params.put("sign", SignUtils.sign(signParams));

        return params;
    }

    /**
     * Same shape as buildMessageParams plus messageCode. It also has no locale and no token. All
     * three caller strings are signed exactly as passed.
     */
    public static Map<String, String> buildMessageCodeParams(Context context, String ausLoginaccount, String messageType, String messageCode) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("ausLoginaccount", ausLoginaccount);
        params.put("messageType", messageType);
        params.put("messageCode", messageCode);
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("ausLoginaccount", ausLoginaccount);
        signParams.put("messageType", messageType);
        signParams.put("messageCode", messageCode);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Password reset. The new password is never placed in either map in the form it was passed: it
     * goes under newAusLoginpassword as the output of EncryptUtils.encrypt. messageCode and the
     * stored token are sent and signed alongside it.
     */
    public static Map<String, String> buildResetPasswordParams(Context context, String ausLoginaccount, String messageCode, String newPassword) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("ausLoginaccount", ausLoginaccount);
        params.put("newAusLoginpassword", EncryptUtils.encrypt(newPassword));
        params.put("messageCode", messageCode);
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("ausLoginaccount", ausLoginaccount);
        // encrypt runs a second time for signParams. The signature covers this second output, so
        // the sent and the signed value match only if encrypt returns the same output for the same
        // input.
        signParams.put("newAusLoginpassword", EncryptUtils.encrypt(newPassword));
        signParams.put("messageCode", messageCode);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Password change. The old password goes under ausLoginpassword and the new one under
     * newAusLoginpassword, each passed through EncryptUtils.encrypt. That makes four encrypt calls
     * in all, one per password per map. The stored token is included in both maps.
     */
    public static Map<String, String> buildChangePasswordParams(Context context, String ausLoginaccount, String oldPassword, String newPassword) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("ausLoginaccount", ausLoginaccount);
        params.put("newAusLoginpassword", EncryptUtils.encrypt(newPassword));
        params.put("ausLoginpassword", EncryptUtils.encrypt(oldPassword));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("ausLoginaccount", ausLoginaccount);
        signParams.put("newAusLoginpassword", EncryptUtils.encrypt(newPassword));
        signParams.put("ausLoginpassword", EncryptUtils.encrypt(oldPassword));
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Registration. ausLoginaccount is sent twice, under its own key and again as ausEmail, in
     * both maps, so the two entries can never differ. The password is passed through
     * EncryptUtils.encrypt. There is no access_token. request_locale is put before timestamp here,
     * but the order does not matter because HashMap keeps no insertion order.
     */
    public static Map<String, String> buildRegisterParams(Context context, String ausLoginaccount, String ausLoginpassword, String messageCode, String ausGender, String ausNickname, String ausUsersource) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("timestamp", timestamp + "");
        params.put("ausGender", ausGender);
        params.put("messageCode", messageCode);
        params.put("ausUsersource", ausUsersource);
        params.put("ausLoginaccount", ausLoginaccount);
        params.put("ausEmail", ausLoginaccount);
        params.put("ausNickname", ausNickname);
        params.put("ausLoginpassword", EncryptUtils.encrypt(ausLoginpassword));
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("ausGender", ausGender);
        signParams.put("messageCode", messageCode);
        signParams.put("ausUsersource", ausUsersource);
        signParams.put("ausLoginaccount", ausLoginaccount);
        signParams.put("ausEmail", ausLoginaccount);
        signParams.put("ausNickname", ausNickname);
        signParams.put("ausLoginpassword", EncryptUtils.encrypt(ausLoginpassword));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Registration that takes the email as a separate argument instead of copying the account into
     * ausEmail the way buildRegisterParams does. The password is encrypted once per map, and there
     * is no access_token.
     */
    public static Map<String, String> buildEmailRegisterParams(Context context, String ausLoginaccount, String ausEmail, String ausLoginpassword) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("ausLoginaccount", ausLoginaccount);
        params.put("ausEmail", ausEmail);
        params.put("ausLoginpassword", EncryptUtils.encrypt(ausLoginpassword));
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        // Here the timestamp enters signParams as its decimal String, the same text that is sent,
        // whereas most builders in this class pass the long value.
        signParams.put("timestamp", timestamp + "");
        signParams.put("ausLoginaccount", ausLoginaccount);
        signParams.put("ausEmail", ausEmail);
        signParams.put("ausLoginpassword", EncryptUtils.encrypt(ausLoginpassword));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Login through an outside account source. It carries the source, open id, nickname, gender
     * and profile photo as given, and no password or token. As in buildEmailRegisterParams, the
     * timestamp is signed as a String.
     */
    public static Map<String, String> buildThirdPartyLoginParams(Context context, String ausUsersource, String ausOpenid, String ausNickname, String ausGender, String ausProfilephoto) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("ausUsersource", ausUsersource);
        params.put("ausOpenid", ausOpenid);
        params.put("ausNickname", ausNickname);
        params.put("ausGender", ausGender);
        params.put("ausProfilephoto", ausProfilephoto);
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp + "");
        signParams.put("ausUsersource", ausUsersource);
        signParams.put("ausOpenid", ausOpenid);
        signParams.put("ausNickname", ausNickname);
        signParams.put("ausGender", ausGender);
        signParams.put("ausProfilephoto", ausProfilephoto);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Account login with messageCode and the encrypted password. The currently stored access_token
     * is also sent and signed, whatever AppStorage returns at call time. The timestamp goes into
     * signParams as a String.
     */
    public static Map<String, String> buildLoginParams(Context context, String messageCode, String ausLoginaccount, String ausLoginpassword) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("ausLoginaccount", ausLoginaccount);
        params.put("messageCode", messageCode);
        params.put("ausLoginpassword", EncryptUtils.encrypt(ausLoginpassword));
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("timestamp", timestamp + "");
        signParams.put("ausLoginaccount", ausLoginaccount);
        signParams.put("messageCode", messageCode);
        signParams.put("ausLoginpassword", EncryptUtils.encrypt(ausLoginpassword));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Paged listing for one community. The caller supplies pageNum as a string. pageSize is fixed,
     * and the stored position is added as augPositionx and augPositiony.
     */
    public static Map<String, String> buildCommunityPageParams(Context context, String acsCommunityid, String pageNum) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("pageNum", pageNum);
        // "20" is repeated as a literal in signParams and in every paged builder in this class.
        // Changing the page size means changing both maps of a builder together, or the sent size
        // stops matching the signed one.
        params.put("pageSize", "20");
        params.put("augPositionx", AppStorage.getValue("home_lat", ""));
        params.put("augPositiony", AppStorage.getValue("home_lng", ""));
        params.put("acsCommunityid", acsCommunityid);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("pageNum", pageNum);
        signParams.put("pageSize", "20");
        signParams.put("augPositionx", AppStorage.getValue("home_lat", ""));
        signParams.put("augPositiony", AppStorage.getValue("home_lng", ""));
        signParams.put("acsCommunityid", acsCommunityid);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Token-bearing request carrying one acsCommunityid. It has the same field set as
     * buildCommunityIdParams and buildCommunityDetailParams, except that here access_token is put
     * into signParams before acsCommunityid, which is irrelevant to a HashMap.
     */
    public static Map<String, String> buildCommunityParams(Context context, String acsCommunityid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("acsCommunityid", acsCommunityid);
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("acsCommunityid", acsCommunityid);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Paged request that carries both a photo id (apwPhotoworksid) and an activity id
     * (aceAasactivityid), plus pageNum, the fixed pageSize and the stored position. All nine
     * request fields appear in both maps.
     */
    public static Map<String, String> buildPhotoworksPageParams(Context context, String apwPhotoworksid, String aceAasactivityid, String pageNum) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("apwPhotoworksid", apwPhotoworksid);
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        params.put("aceAasactivityid", aceAasactivityid);
        params.put("augPositionx", AppStorage.getValue("home_lat", ""));
        params.put("augPositiony", AppStorage.getValue("home_lng", ""));

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("apwPhotoworksid", apwPhotoworksid);
        signParams.put("pageNum", pageNum);
        signParams.put("pageSize", "20");
        signParams.put("aceAasactivityid", aceAasactivityid);
        signParams.put("augPositionx", AppStorage.getValue("home_lat", ""));
        signParams.put("augPositiony", AppStorage.getValue("home_lng", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Comment submission. The caller's content argument is sent under the key "commentcontent",
     * and replayUserid is passed through as given. All three values are signed along with the
     * token.
     */
    public static Map<String, String> buildCommentParams(Context context, String apwPhotoworksid, String content, String replayUserid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("apwPhotoworksid", apwPhotoworksid);
        params.put("commentcontent", content);
        params.put("replayUserid", replayUserid);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("apwPhotoworksid", apwPhotoworksid);
        signParams.put("commentcontent", content);
        signParams.put("replayUserid", replayUserid);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Group creation with name, join password, photo, type, start and end time, plus the stored
     * position. agsJoinpassword is placed in both maps as given, without the EncryptUtils step
     * that the account password builders use. The start and end times are strings in whatever
     * format the caller supplies.
     */
    public static Map<String, String> buildGroupParams(Context context, String agsGroupname, String agsJoinpassword, String agsProfilephoto, String agsGrouptype, String agsStarttime, String agsEndtime) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("agsGroupname", agsGroupname);
        params.put("agsJoinpassword", agsJoinpassword);
        params.put("agsGrouptype", agsGrouptype);
        params.put("agsStarttime", agsStarttime);
        params.put("agsEndtime", agsEndtime);
        params.put("agsProfilephoto", agsProfilephoto);
        params.put("augPositionx", AppStorage.getValue("home_lat", ""));
        params.put("augPositiony", AppStorage.getValue("home_lng", ""));


        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("agsGroupname", agsGroupname);
        signParams.put("agsJoinpassword", agsJoinpassword);
        signParams.put("agsGrouptype", agsGrouptype);
        signParams.put("agsStarttime", agsStarttime);
        signParams.put("agsEndtime", agsEndtime);
        signParams.put("agsProfilephoto", agsProfilephoto);
        signParams.put("augPositionx", AppStorage.getValue("home_lat", ""));
        signParams.put("augPositiony", AppStorage.getValue("home_lng", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Sets a background picture. abpBackgroundpicture is sent and signed as the caller's string,
     * next to the token.
     */
    public static Map<String, String> buildBackgroundParams(Context context, String abpBackgroundpicture) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("abpBackgroundpicture", abpBackgroundpicture);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("abpBackgroundpicture", abpBackgroundpicture);
        params.put("sign", SignUtils.sign(signParams));

        return params;
    }

    /**
     * Updates a group's photo. It carries agsGroupid and agsProfilephoto, both signed.
     */
    public static Map<String, String> buildGroupPhotoParams(Context context, String agsGroupid, String agsProfilephoto) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("agsGroupid", agsGroupid);
        params.put("agsProfilephoto", agsProfilephoto);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("agsGroupid", agsGroupid);
        signParams.put("agsProfilephoto", agsProfilephoto);
        params.put("sign", SignUtils.sign(signParams));

        return params;
    }

    /**
     * Joins a group by its join password alone, with no group id, sending the stored position
     * alongside. The password and both coordinates are in both maps.
     */
    public static Map<String, String> buildGroupJoinParams(Context context, String agsJoinpassword) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("agsJoinpassword", agsJoinpassword);
        params.put("augPositionx", AppStorage.getValue("home_lat", ""));
        params.put("augPositiony", AppStorage.getValue("home_lng", ""));

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("agsJoinpassword", agsJoinpassword);
        signParams.put("augPositionx", AppStorage.getValue("home_lat", ""));
        signParams.put("augPositiony", AppStorage.getValue("home_lng", ""));
        params.put("sign", SignUtils.sign(signParams));

        return params;
    }

    /**
     * Targets one member of one group through agsGroupid and agsAususerid. Both are signed.
     */
    public static Map<String, String> buildGroupMemberParams(Context context, String agsGroupid, String agsAususerid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("agsAususerid", agsAususerid);
        params.put("agsGroupid", agsGroupid);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("agsAususerid", agsAususerid);
        signParams.put("agsGroupid", agsGroupid);
        params.put("sign", SignUtils.sign(signParams));

        return params;
    }

    /**
     * Token-bearing request with one agsGroupid. Its keys and values are the same as those of
     * buildGroupDetailParams.
     */
    public static Map<String, String> buildGroupIdParams(Context context, String agsGroupid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("agsGroupid", agsGroupid);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("agsGroupid", agsGroupid);
        params.put("sign", SignUtils.sign(signParams));

        return params;
    }

    /**
     * Renames a group. It sends agsGroupid and the new agsGroupname, both signed.
     */
    public static Map<String, String> buildGroupRenameParams(Context context, String agsGroupid, String agsGroupname) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("agsGroupid", agsGroupid);
        params.put("agsGroupname", agsGroupname);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("agsGroupid", agsGroupid);
        signParams.put("agsGroupname", agsGroupname);
        params.put("sign", SignUtils.sign(signParams));

        return params;
    }

    /**
     * Sets how a group is joined. It uses the agul-prefixed keys agulAgsgroupid and agulJoinway
     * rather than the ags keys of the other group builders.
     */
    public static Map<String, String> buildGroupJoinWayParams(Context context, String agulAgsgroupid, String agulJoinway) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("agulAgsgroupid", agulAgsgroupid);
        params.put("agulJoinway", agulJoinway);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("agulAgsgroupid", agulAgsgroupid);
        signParams.put("agulJoinway", agulJoinway);
        params.put("sign", SignUtils.sign(signParams));

        return params;
    }

    /**
     * Praise action on a photo work. The maps receive praiseType and apwPhotoworksid in different
     * put orders, which has no effect because HashMap content does not depend on insertion order.
     */
    public static Map<String, String> buildPraiseParams(Context context, String praiseType, String apwPhotoworksid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("praiseType", praiseType);
        params.put("apwPhotoworksid", apwPhotoworksid);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("apwPhotoworksid", apwPhotoworksid);
        signParams.put("praiseType", praiseType);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Share event for a photo work. It carries the id, its category and the share channel, all
     * passed through and signed.
     */
    public static Map<String, String> buildShareParams(Context context, String apwPhotoworksid, String apwCategory, String shareChannel) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("apwCategory", apwCategory);
        params.put("apwPhotoworksid", apwPhotoworksid);
        params.put("shareChannel", shareChannel);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("apwPhotoworksid", apwPhotoworksid);
        signParams.put("apwCategory", apwCategory);
        signParams.put("shareChannel", shareChannel);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Operation on a user. The userId argument is sent under the key afosAususerid, and
     * operationId under its own name.
     */
    public static Map<String, String> buildOperationParams(Context context, String userId, String operationId) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("operationId", operationId);
        params.put("afosAususerid", userId);
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("operationId", operationId);
        signParams.put("afosAususerid", userId);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Paged request with the stored position and no other filter. pageSize is fixed and pageNum
     * comes from the caller.
     */
    public static Map<String, String> buildPagedPositionParams(Context context, String pageNum) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        params.put("augPositionx", AppStorage.getValue("home_lat", ""));
        params.put("augPositiony", AppStorage.getValue("home_lng", ""));

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("pageNum", pageNum);
        signParams.put("pageSize", "20");
        signParams.put("augPositionx", AppStorage.getValue("home_lat", ""));
        signParams.put("augPositiony", AppStorage.getValue("home_lng", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Unlike the other position builders, the coordinates here come from the arguments instead of
     * AppStorage. The caller therefore decides which position is sent and signed, and nothing
     * stored is read for them.
     */
    public static Map<String, String> buildPositionCoordParams(Context context, String augPositionx, String augPositiony) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("augPositionx", augPositionx);
        params.put("augPositiony", augPositiony);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("augPositionx", augPositionx);
        signParams.put("augPositiony", augPositiony);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }


    /**
     * Sends afwSsids as one caller-built string. Any joining of several network names into it must
     * happen before the call.
     */
    public static Map<String, String> buildWifiSsidsParams(Context context, String afwSsids) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("afwSsids", afwSsids);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("afwSsids", afwSsids);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Wi-Fi record submission. ssidName must not be null, because replaceAll is called on it
     * before anything else and would throw. The pattern is a lone double quote, which has no
     * special regex meaning, so every quote anywhere is removed: a name "Cafe" wrapped in quotes
     * becomes Cafe, and a"b becomes ab. The cleaned name fills both afwWifiname and
     * afwWifiloginname. The password is sent as given, and the stored home_address and position
     * are added.
     */
    public static Map<String, String> buildWifiParams(Context context, String ssidName, String ssidPass, String ssidSsid) {
        // drop quote characters from the network name
        ssidName = ssidName.replaceAll("\"", "");
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("afwSsid", ssidSsid);
        params.put("afwWifiname", ssidName);
        params.put("afwWifiloginname", ssidName);
        params.put("afwWifiloginpassword", ssidPass);
        params.put("augPositionx", AppStorage.getValue("home_lat", ""));
        params.put("augPositiony", AppStorage.getValue("home_lng", ""));
        params.put("afwAddress", AppStorage.getValue("home_address", ""));

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("afwSsid", ssidSsid);
        signParams.put("afwWifiname", ssidName);
        signParams.put("afwWifiloginname", ssidName);
        signParams.put("afwWifiloginpassword", ssidPass);
        signParams.put("augPositionx", AppStorage.getValue("home_lat", ""));
        signParams.put("augPositiony", AppStorage.getValue("home_lng", ""));
        signParams.put("afwAddress", AppStorage.getValue("home_address", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Paged request in which ausUserid is optional. When StringUtils.isEmpty(ausUserid) is true,
     * the key is left out of both maps. For example, an empty id gives a map without ausUserid,
     * while "42" adds it to the sent and the signed fields alike.
     */
    public static Map<String, String> buildOptionalUserPageParams(Context context, String pageNum, String ausUserid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        // This guard is repeated for signParams below. Both conditions must stay identical, or the
        // key would be sent but not signed, or signed but not sent.
        if (!StringUtils.isEmpty(ausUserid)) params.put("ausUserid", ausUserid);
        params.put("augPositionx", AppStorage.getValue("home_lat", ""));
        params.put("augPositiony", AppStorage.getValue("home_lng", ""));

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("pageNum", pageNum);
        signParams.put("pageSize", "20");
        if (!StringUtils.isEmpty(ausUserid)) signParams.put("ausUserid", ausUserid);
        signParams.put("augPositionx", AppStorage.getValue("home_lat", ""));
        signParams.put("augPositiony", AppStorage.getValue("home_lng", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Paged listing filtered by photo category, sent under apwCategory. This builder sends no
     * position.
     */
    public static Map<String, String> buildCategoryPageParams(Context context, String pageNum, String category) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");
        params.put("apwCategory", category);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("pageNum", pageNum);
        signParams.put("pageSize", "20");
        signParams.put("apwCategory", category);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Token plus stored position. The keys and values are the same as in buildCoordinatesParams,
     * and both builders read home_lat and home_lng separately for each map.
     */
    public static Map<String, String> buildLocationParams(Context context) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("augPositionx", AppStorage.getValue("home_lat", ""));
        params.put("augPositiony", AppStorage.getValue("home_lng", ""));

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("augPositionx", AppStorage.getValue("home_lat", ""));
        signParams.put("augPositiony", AppStorage.getValue("home_lng", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Search with the stored position. The term goes under the all-lowercase key "keyword",
     * whereas buildKeywordPageParams uses "keyWord". The two builders are not interchangeable,
     * because map keys are case-sensitive.
     */
    public static Map<String, String> buildKeywordParams(Context context, String keyWord) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("augPositionx", AppStorage.getValue("home_lat", ""));
        params.put("augPositiony", AppStorage.getValue("home_lng", ""));
        params.put("keyword", keyWord);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("augPositionx", AppStorage.getValue("home_lat", ""));
        signParams.put("augPositiony", AppStorage.getValue("home_lng", ""));
        signParams.put("keyword", keyWord);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Generic paged request carrying only pageNum and the fixed pageSize beyond the common token
     * fields.
     */
    public static Map<String, String> buildPageParams(Context context, String pageNum) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("pageNum", pageNum);
        signParams.put("pageSize", "20");
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Paged search that sends the term under "keyWord" with a capital W, next to pageNum and the
     * fixed pageSize. It sends no position.
     */
    public static Map<String, String> buildKeywordPageParams(Context context, String keyWord, String pageNum) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("pageNum", pageNum);
        params.put("keyWord", keyWord);
        params.put("pageSize", "20");

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("keyWord", keyWord);
        signParams.put("pageNum", pageNum);
        signParams.put("pageSize", "20");
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Paged request for one user. Unlike buildOptionalUserPageParams, ausUserid is put into both
     * maps unconditionally, so an empty id is still sent and signed as an entry.
     */
    public static Map<String, String> buildUserPageParams(Context context, String pageNum, String ausUserid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("ausUserid", ausUserid);
        params.put("pageNum", pageNum);
        params.put("pageSize", "20");

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("ausUserid", ausUserid);
        signParams.put("pageNum", pageNum);
        signParams.put("pageSize", "20");
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Community creation with name, description and cover image, plus the stored position. All
     * five fields are signed along with the token.
     */
    public static Map<String, String> buildCommunityCreateParams(Context context, String acsName, String acsDescription, String acsCoverimage) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("acsName", acsName);
        params.put("acsDescription", acsDescription);
        params.put("acsCoverimage", acsCoverimage);
        params.put("augPositionx", AppStorage.getValue("home_lat", ""));
        params.put("augPositiony", AppStorage.getValue("home_lng", ""));

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("acsName", acsName);
        signParams.put("acsDescription", acsDescription);
        signParams.put("acsCoverimage", acsCoverimage);
        signParams.put("augPositionx", AppStorage.getValue("home_lat", ""));
        signParams.put("augPositiony", AppStorage.getValue("home_lng", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Sends several photo work ids as one caller-built string under apwPhotoworksids.
     */
    public static Map<String, String> buildPhotoworksIdsParams(Context context, String apwPhotoworksids) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("apwPhotoworksids", apwPhotoworksids);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("apwPhotoworksids", apwPhotoworksids);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * The only builder in the class without a signature: no signParams map is made and no "sign"
     * entry is added. The timestamp is computed inline with the same seconds truncation, and the
     * map holds only the base entries, timestamp, locale, token and key.
     */
    public static Map<String, String> buildKeyParams(Context context, String key) {
        Map<String, String> params = buildBaseParams(context);
        params.put("timestamp", System.currentTimeMillis() / 1000 + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("key", key);
        return params;
    }

    /**
     * Token plus stored position, the same shape as buildLocationParams.
     */
    public static Map<String, String> buildCoordinatesParams(Context context) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("augPositionx", AppStorage.getValue("home_lat", ""));
        params.put("augPositiony", AppStorage.getValue("home_lng", ""));

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("augPositionx", AppStorage.getValue("home_lat", ""));
        signParams.put("augPositiony", AppStorage.getValue("home_lng", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Token-bearing request for one ausUserid, the same shape as buildUserParams.
     */
    public static Map<String, String> buildUserIdParams(Context context, String ausUserid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("ausUserid", ausUserid);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("ausUserid", ausUserid);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Token-bearing request for one agsGroupid, the same shape as buildGroupIdParams.
     */
    public static Map<String, String> buildGroupDetailParams(Context context, String agsGroupid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("agsGroupid", agsGroupid);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("agsGroupid", agsGroupid);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Profile update with nickname, photo, gender and status message, each passed through and
     * signed. Every field is sent even if empty, so a caller cannot leave one out of the map.
     */
    public static Map<String, String> buildProfileParams(Context context, String ausNickname, String ausProfilephoto, String ausGender, String ausStatemessage) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("ausNickname", ausNickname);
        params.put("ausProfilephoto", ausProfilephoto);
        params.put("ausStatemessage", ausStatemessage);
        params.put("ausGender", ausGender);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("ausNickname", ausNickname);
        signParams.put("ausProfilephoto", ausProfilephoto);
        signParams.put("ausStatemessage", ausStatemessage);
        signParams.put("ausGender", ausGender);

        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Sends the caller's photoWorksCreatTime under that exact key, with the spelling as written,
     * in both maps.
     */
    public static Map<String, String> buildCreateTimeParams(Context context, String photoWorksCreatTime) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("photoWorksCreatTime", photoWorksCreatTime);
        params.put("access_token", AppStorage.getValue("accessToken", ""));

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("photoWorksCreatTime", photoWorksCreatTime);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Photo publication. The coordinates come from the arguments, not from AppStorage. Several
     * keys differ in case from the parameter names: apwPhotoTime is sent as apwPhototime,
     * aceAasActivityids as aceAasactivityids, and acplAcsCommunityids as acplAcscommunityids. Any
     * new key must copy the exact spelling used in both maps.
     */
    public static Map<String, String> buildPhotoPublishParams(Context context, String apwFullimage, String apwPublishaddress, String apwDescription, String apwCategory, String aceAasActivityids, String acplAcsCommunityids, String apwPhotoTime, String augPositionx, String augPositiony) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("apwFullimage", apwFullimage);
        params.put("apwPublishaddress", apwPublishaddress);
        params.put("apwDescription", apwDescription);
        params.put("augPositionx", augPositionx);
        params.put("augPositiony", augPositiony);
        params.put("apwCategory", apwCategory);
        params.put("apwPhototime", apwPhotoTime);
        params.put("aceAasactivityids", aceAasActivityids);
        params.put("acplAcscommunityids", acplAcsCommunityids);
        params.put("access_token", AppStorage.getValue("accessToken", ""));

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("apwFullimage", apwFullimage);
        signParams.put("apwPublishaddress", apwPublishaddress);
        signParams.put("apwDescription", apwDescription);
        signParams.put("augPositionx", augPositionx);
        signParams.put("augPositiony", augPositiony);
        signParams.put("apwCategory", apwCategory);
        signParams.put("apwPhototime", apwPhotoTime);
        signParams.put("aceAasactivityids", aceAasActivityids);
        signParams.put("acplAcscommunityids", acplAcsCommunityids);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));

        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Community join. The id is sent as acuAcscommunityid and joinWay as acuJoinway. Both are
     * signed with the token.
     */
    public static Map<String, String> buildCommunityJoinParams(Context context, String acuAcsCommunityid, String joinWay) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("acuAcscommunityid", acuAcsCommunityid);
        params.put("acuJoinway", joinWay);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("acuAcscommunityid", acuAcsCommunityid);
        signParams.put("acuJoinway", joinWay);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Links a community and a photo work through acsCommunityid and apwPhotoworksid. Both are
     * signed.
     */
    public static Map<String, String> buildCommunityPhotoParams(Context context, String acsCommunityid, String apwPhotoworksid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("acsCommunityid", acsCommunityid);
        params.put("apwPhotoworksid", apwPhotoworksid);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("acsCommunityid", acsCommunityid);
        signParams.put("apwPhotoworksid", apwPhotoworksid);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Community member request. The acuAcscommunityid argument is sent under the key
     * acsCommunityid, while buildCommunityUserParams sends the same kind of id under
     * acuAcscommunityid. The two builders therefore produce different keys despite taking similar
     * arguments.
     */
    public static Map<String, String> buildCommunityMemberParams(Context context, String acuAususerid, String acuAcscommunityid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("acuAususerid", acuAususerid);
        params.put("acsCommunityid", acuAcscommunityid);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("acuAususerid", acuAususerid);
        signParams.put("acsCommunityid", acuAcscommunityid);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Token-bearing request with one acsCommunityid. Its entries are the same as those of
     * buildCommunityDetailParams.
     */
    public static Map<String, String> buildCommunityIdParams(Context context, String acsCommunityid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("acsCommunityid", acsCommunityid);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("acsCommunityid", acsCommunityid);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Same entries as buildCommunityIdParams. The two builders are independent copies.
     */
    public static Map<String, String> buildCommunityDetailParams(Context context, String acsCommunityid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("acsCommunityid", acsCommunityid);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("acsCommunityid", acsCommunityid);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Pairs a community and a user under the acu-prefixed keys acuAcscommunityid and acuAususerid,
     * both signed.
     */
    public static Map<String, String> buildCommunityUserParams(Context context, String acuAcscommunityid, String acuAususerid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("acuAcscommunityid", acuAcscommunityid);
        params.put("acuAususerid", acuAususerid);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("acuAcscommunityid", acuAcscommunityid);
        signParams.put("acuAususerid", acuAususerid);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Community edit. It sends the id, a new name and a new description, all three signed
     * alongside the token.
     */
    public static Map<String, String> buildCommunityEditParams(Context context, String acsCommunityid, String acsName, String acsDescription) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("acsName", acsName);
        params.put("acsCommunityid", acsCommunityid);
        params.put("acsDescription", acsDescription);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("acsName", acsName);
        signParams.put("acsCommunityid", acsCommunityid);
        signParams.put("acsDescription", acsDescription);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Community leave request that carries only acuAcscommunityid beyond the common token fields.
     */
    public static Map<String, String> buildCommunityLeaveParams(Context context, String acuAcscommunityid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("acuAcscommunityid", acuAcscommunityid);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("acuAcscommunityid", acuAcscommunityid);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Report submission. It sends the target id and the report text as given, and both are signed.
     */
    public static Map<String, String> buildReportParams(Context context, String reportTargetId, String reportContent) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("reportTargetId", reportTargetId);
        params.put("reportContent", reportContent);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("reportTargetId", reportTargetId);
        signParams.put("reportContent", reportContent);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Paged activity listing with the stored position. pageNum comes from the caller and pageSize
     * is fixed, and both are in the two maps.
     */
    public static Map<String, String> buildActivityPageParams(Context context, String aasActivityid, String pageNum) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("aasActivityid", aasActivityid);
        params.put("augPositionx", AppStorage.getValue("home_lat", ""));
        params.put("augPositiony", AppStorage.getValue("home_lng", ""));
        params.put("pageSize", "20");
        params.put("pageNum", pageNum);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("aasActivityid", aasActivityid);
        signParams.put("augPositionx", AppStorage.getValue("home_lat", ""));
        signParams.put("augPositiony", AppStorage.getValue("home_lng", ""));
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("pageSize", "20");
        signParams.put("pageNum", pageNum);
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Activity request that sends the fixed pageSize without any pageNum, in both maps, together
     * with the activity id and the stored position.
     */
    public static Map<String, String> buildActivityParams(Context context, String aasActivityid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("aasActivityid", aasActivityid);
        params.put("augPositionx", AppStorage.getValue("home_lat", ""));
        params.put("augPositiony", AppStorage.getValue("home_lng", ""));
        params.put("pageSize", "20");

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("aasActivityid", aasActivityid);
        signParams.put("augPositionx", AppStorage.getValue("home_lat", ""));
        signParams.put("augPositiony", AppStorage.getValue("home_lng", ""));
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("pageSize", "20");
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Activity and photo work request. Like buildActivityParams, it includes the fixed pageSize
     * but no pageNum, plus the stored position.
     */
    public static Map<String, String> buildActivityPhotoParams(Context context, String aceAasactivityid, String apwPhotoworksid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("aceAasactivityid", aceAasactivityid);
        params.put("apwPhotoworksid", apwPhotoworksid);
        params.put("augPositionx", AppStorage.getValue("home_lat", ""));
        params.put("augPositiony", AppStorage.getValue("home_lng", ""));
        params.put("pageSize", "20");


        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("aceAasactivityid", aceAasactivityid);
        signParams.put("apwPhotoworksid", apwPhotoworksid);
        signParams.put("augPositionx", AppStorage.getValue("home_lat", ""));
        signParams.put("augPositiony", AppStorage.getValue("home_lng", ""));
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("pageSize", "20");
        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

    /**
     * Gallery publication. It carries the name, template id, a caller-built photoworksids string
     * and the three show flags, each as given. apgPublishaddress is read from AppStorage
     * home_address once per map, so the caller does not pass the address.
     */
    public static Map<String, String> buildGalleryPublishParams(Context context, String apgPhotogalleryname,
                                                                String apgApgttemplateid, String photoworksids, String apgShowshootingtime,
                                                                String apgShowshootingposition, String apgShowdescription) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("apgPhotogalleryname", apgPhotogalleryname);
        params.put("apgApgttemplateid", apgApgttemplateid);
        params.put("photoworksids", photoworksids);
        params.put("apgShowshootingtime", apgShowshootingtime);
        params.put("apgShowshootingposition", apgShowshootingposition);
        params.put("apgShowdescription", apgShowdescription);
        params.put("apgPublishaddress", AppStorage.getValue("home_address", ""));


        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("apgPhotogalleryname", apgPhotogalleryname);
        signParams.put("apgApgttemplateid", apgApgttemplateid);
        signParams.put("photoworksids", photoworksids);
        signParams.put("apgShowshootingtime", apgShowshootingtime);
        signParams.put("apgShowshootingposition", apgShowshootingposition);
        signParams.put("apgShowdescription", apgShowdescription);
        signParams.put("apgPublishaddress", AppStorage.getValue("home_address", ""));

        params.put("sign", SignUtils.sign(signParams));
        return params;
    }


    /**
     * Token-bearing request for one apgPhotogalleryid.
     */
    public static Map<String, String> buildGalleryParams(Context context, String apgPhotogalleryid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("apgPhotogalleryid", apgPhotogalleryid);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("apgPhotogalleryid", apgPhotogalleryid);

        params.put("sign", SignUtils.sign(signParams));
        return params;
    }


    /**
     * Sends several gallery ids as one caller-built string under apgPhotogalleryids.
     */
    public static Map<String, String> buildGalleryIdsParams(Context context, String apgPhotogalleryids) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("apgPhotogalleryids", apgPhotogalleryids);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("apgPhotogalleryids", apgPhotogalleryids);

        params.put("sign", SignUtils.sign(signParams));
        return params;
    }


    /**
     * Adds or targets several users in one group. The user ids arrive as one string under
     * agsAususerids and the group as agulAgsgroupid, and both are signed with the token.
     */
    public static Map<String, String> buildGroupUsersParams(Context context, String agsAususerids, String agulAgsgroupid) {
        Map<String, String> params = buildBaseParams(context);
        long timestamp = System.currentTimeMillis() / 1000;
        params.put("timestamp", timestamp + "");
        params.put("request_locale", DeviceUtil.getLocaleString(context));
        params.put("access_token", AppStorage.getValue("accessToken", ""));
        params.put("agsAususerids", agsAususerids);
        params.put("agulAgsgroupid", agulAgsgroupid);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("client", "Android");
        signParams.put("timestamp", timestamp);
        signParams.put("access_token", AppStorage.getValue("accessToken", ""));
        signParams.put("agulAgsgroupid", agulAgsgroupid);
        signParams.put("agsAususerids", agsAususerids);

        params.put("sign", SignUtils.sign(signParams));
        return params;
    }

}
