/*
 * Stands in for the location-share group server that the SDK reaches through the host map
 * app's network: it keeps the groups, their members, positions and destination, answers each
 * request path from that state, and pushes the group's events to the other members over the
 * long link.
 */
package com.baidu.mapframework.api2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class ComNetworkApi {

    static final int MAX_MEMBERS = 10;

    private final ComLongLinkApi longLink;
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private int nextGroup = 1;

    ComNetworkApi(ComLongLinkApi longLink) {
        this.longLink = longLink;
    }

    private static class Member {
        String userId;
        String nickname;
        String avatar;
        String location = "";
        String lastActive;
    }

    private static class Group {
        String id;
        String name;
        String code;
        String creator;
        JSONObject destination;
        final Map<String, Member> members = new LinkedHashMap<>();
    }

    /**
     * Answers one request of the given user with the server's JSON reply. Errors: 1 missing
     * parameter, 2 no such group or not in it, 3 already in a group, 4 group full, 5 not the
     * creator.
     */
    public synchronized String request(String userId, String path, Map<String, String> params) {
        try {
            if (userId == null || userId.isEmpty()) {
                return reply(1, 0).toString();
            }
            Group mine = groupOf(userId);
            switch (path) {
                case "user/getmygroups/": {
                    JSONObject list = new JSONObject();
                    JSONArray created = new JSONArray();
                    JSONArray joined = new JSONArray();
                    if (mine != null) {
                        (userId.equals(mine.creator) ? created : joined).put(toJson(mine));
                    }
                    list.put("created_groups", created).put("joined_groups", joined);
                    return reply(0, 3000).put("my_group_list", list).toString();
                }
                case "group/create/": {
                    if (mine != null) {
                        return reply(3, 3001).toString();
                    }
                    Group g = new Group();
                    g.id = "g" + nextGroup;
                    g.code = String.valueOf(100000 + nextGroup * 7919 % 900000);
                    nextGroup++;
                    g.name = param(params, "group_name", "队伍" + g.code);
                    g.creator = userId;
                    g.members.put(userId, newMember(userId, params));
                    groups.put(g.id, g);
                    return reply(0, 3001).put("group", toJson(g)).toString();
                }
                case "group/join/": {
                    Group g = byCode(param(params, "code", null));
                    if (g == null) {
                        return reply(2, 3002).toString();
                    }
                    if (mine != null) {
                        return reply(3, 3002).toString();
                    }
                    if (g.members.size() >= MAX_MEMBERS) {
                        return reply(4, 3002).toString();
                    }
                    Member m = newMember(userId, params);
                    g.members.put(userId, m);
                    pushOthers(g, userId, 2, memberJson(m));
                    return reply(0, 3002).put("group", toJson(g)).toString();
                }
                case "group/quit/": {
                    if (mine == null) {
                        return reply(2, 3004).toString();
                    }
                    if (userId.equals(mine.creator)) {
                        groups.remove(mine.id);
                        pushOthers(mine, userId, 5, new JSONObject().put("group_id", mine.id).put("group_name", mine.name));
                    } else {
                        mine.members.remove(userId);
                        pushOthers(mine, userId, 4, new JSONObject().put("user_id", userId));
                    }
                    return reply(0, 3004).toString();
                }
                case "group/kick/": {
                    if (mine == null || !userId.equals(mine.creator)) {
                        return reply(5, 3005).toString();
                    }
                    String ids = param(params, "member_ids", null);
                    if (ids == null) {
                        return reply(1, 3005).toString();
                    }
                    JSONArray kicked = new JSONArray();
                    for (String id : ids.split(",")) {
                        if (!id.equals(userId) && mine.members.containsKey(id)) {
                            kicked.put(id);
                        }
                    }
                    pushOthers(mine, userId, 3, new JSONObject().put("member_ids", kicked));
                    for (int i = 0; i < kicked.length(); i++) {
                        mine.members.remove(kicked.getString(i));
                    }
                    return reply(0, 3005).toString();
                }
                case "group/setdest/": {
                    if (mine == null || !userId.equals(mine.creator)) {
                        return reply(5, 3006).toString();
                    }
                    mine.destination = new JSONObject().put("name", param(params, "name", ""))
                            .put("location", param(params, "location", "")).put("uid", param(params, "uid", ""))
                            .put("ctime", String.valueOf(System.currentTimeMillis() / 1000));
                    pushOthers(mine, userId, 8, mine.destination);
                    return reply(0, 3006).toString();
                }
                case "user/uploc/": {
                    if (mine == null || !mine.id.equals(param(params, "group_id", ""))) {
                        return reply(2, 3003).toString();
                    }
                    Member m = mine.members.get(userId);
                    m.location = param(params, "location", m.location);
                    m.lastActive = String.valueOf(System.currentTimeMillis() / 1000);
                    pushOthers(mine, userId, 1, new JSONObject().put("user_id", userId).put("location", m.location)
                            .put("group_id", mine.id).put("last_active_time", m.lastActive));
                    JSONArray locs = new JSONArray();
                    for (Member each : mine.members.values()) {
                        locs.put(new JSONObject().put("user_id", each.userId).put("location", each.location)
                                .put("last_active_time", each.lastActive));
                    }
                    return reply(0, 3003).put("locs", new JSONObject().put("group_id", mine.id).put("list", locs)).toString();
                }
                case "user/mapentry/":
                    return reply(mine == null ? 2 : 0, 3007).toString();
                default:
                    return reply(1, 0).toString();
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject reply(int error, int type) throws JSONException {
        return new JSONObject().put("result", new JSONObject().put("error", error).put("type", type));
    }

    private static String param(Map<String, String> params, String key, String fallback) {
        String v = params == null ? null : params.get(key);
        return v == null || v.isEmpty() ? fallback : v;
    }

    private static Member newMember(String userId, Map<String, String> params) {
        Member m = new Member();
        m.userId = userId;
        m.nickname = param(params, "nickname", userId);
        m.avatar = param(params, "avatar", "");
        m.location = param(params, "location", "");
        m.lastActive = String.valueOf(System.currentTimeMillis() / 1000);
        return m;
    }

    private Group groupOf(String userId) {
        for (Group g : groups.values()) {
            if (g.members.containsKey(userId)) {
                return g;
            }
        }
        return null;
    }

    private Group byCode(String code) {
        for (Group g : groups.values()) {
            if (g.code.equals(code)) {
                return g;
            }
        }
        return null;
    }

    private void pushOthers(Group g, String from, int type, JSONObject content) throws JSONException {
        String msg = new JSONObject().put("type", type).put("content", content).toString();
        for (String id : g.members.keySet().toArray(new String[0])) {
            if (!id.equals(from)) {
                longLink.push(id, msg);
            }
        }
    }

    private static JSONObject memberJson(Member m) throws JSONException {
        return new JSONObject().put("user_id", m.userId).put("nickname", m.nickname).put("avatar", m.avatar)
                .put("location", m.location).put("last_active_time", m.lastActive);
    }

    private static JSONObject toJson(Group g) throws JSONException {
        JSONArray members = new JSONArray();
        for (Member m : g.members.values()) {
            members.put(memberJson(m));
        }
        JSONObject o = new JSONObject().put("group_id", g.id).put("group_name", g.name).put("code", g.code)
                .put("creator", g.creator).put("max_member", MAX_MEMBERS)
                .put("member_count", String.valueOf(g.members.size())).put("members", members);
        if (g.destination != null) {
            o.put("destination", g.destination);
        }
        return o;
    }
}
