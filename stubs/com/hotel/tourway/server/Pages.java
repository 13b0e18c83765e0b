// Stand-in for the app's own server: the small web pages whose URLs it hands out (level rule, how to
// create a community or group, and the share pages of photo works, activities and galleries).
package com.hotel.tourway.server;

import static com.hotel.tourway.server.TourwayServer.url;

final class Pages {

    static String page(Store s, String name) {
        String[] p = name.split("/");
        String title, body;
        int id = -1;
        try {
            if (p.length > 1) id = Integer.parseInt(p[1]);
        } catch (NumberFormatException ignored) {
            // an unknown page below
        }
        if ("levelRule".equals(name)) {
            title = "Level";
            body = "<p>Every user starts at level 1 and rises one level for every 10 published photo works.</p>";
        } else if ("createCommunity".equals(name)) {
            title = "Create a community";
            body = "<p>Publish a photo work first: a community's cover is chosen from your photo works.</p>";
        } else if ("createGroup".equals(name)) {
            title = "Create a group";
            body = "<p>Give the group a name and a 4-digit password; friends join with the password.</p>";
        } else if ("work".equals(p[0]) && s.works.containsKey(id)) {
            Store.Work w = s.works.get(id);
            title = s.users.get(w.owner).nickname;
            body = img(w.image) + "<p>" + esc(w.description) + "</p><p>" + esc(w.address) + "</p>";
        } else if ("activity".equals(p[0]) && s.activities.containsKey(id)) {
            Store.Activity a = s.activities.get(id);
            title = a.title;
            body = img(a.cover) + "<p>" + esc(a.description) + "</p><p>" + esc(a.awards) + "</p><p>"
                    + esc(a.start) + " - " + esc(a.end) + "</p>";
        } else if ("gallery".equals(p[0]) && s.galleries.containsKey(id)) {
            Store.Gallery g = s.galleries.get(id);
            Store.Template t = s.templates.get(g.template);
            StringBuilder b = new StringBuilder();
            if (t != null && t.music != null && !t.music.isEmpty()) {
                b.append("<audio id=\"music\" autoplay loop src=\"").append(esc(url(t.music))).append("\"></audio>");
            }
            for (int wid : g.works) {
                Store.Work w = s.works.get(wid);
                if (w == null) continue;
                b.append(img(w.image));
                if (g.showDescription) b.append("<p>").append(esc(w.description)).append("</p>");
                if (g.showPosition) b.append("<p>").append(esc(w.address)).append("</p>");
                if (g.showTime) b.append("<p>").append(esc(w.photoTime)).append("</p>");
            }
            b.append("<script>function pauseAudio(){var m=document.getElementById('music');if(m)m.pause();}</script>");
            title = g.name;
            body = b.toString();
        } else {
            title = "Not found";
            body = "<p>This page does not exist.</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String img(String key) {
        return key == null || key.isEmpty() ? "" : "<img style=\"max-width:100%\" src=\"" + esc(url(key)) + "\">";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
