/* Stand-in server (see StandInServer): players, teams, search, scouting status, shortlists. */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the club's players ("players.persons", playerInfo JSON by playerId; a team's squad is the
 * players whose teamId it is), teams ("players.teams", team JSON by teamId) and the shortlists
 * ("players.shortlists", by shortlistId; their players are answered with the persons' names); the
 * scouting statuses are the configuration's ("reports.configuration", ReportsRoutes), which the
 * status dialog offers. A search matches when every word of the query starts a word of the name.
 * A created player (with what the app sent), a changed status and a changed shortlist are kept and
 * answered.
 */
final class PlayersRoutes {
    static final String REST = "(?:/m)?/sap/sports/sct/api/mobile/v1/service/rest";

    static void install(StandInServer server) throws Exception {
        Map<String, JSONObject> persons = new LinkedHashMap<>();
        Map<String, JSONObject> teams = new LinkedHashMap<>();
        Map<String, JSONObject> shortlists = new LinkedHashMap<>();
        server.data.put("players.persons", persons);
        server.data.put("players.teams", teams);
        server.data.put("players.shortlists", shortlists);
        team(teams, "t1", "FC Example", "male", "pt1");
        team(teams, "t2", "Example Rovers", "male", null);
        player(persons, teams, "p1", "Max", "Mustermann", "FW", "t1", "9", "2001-05-04", status(server, "st1"));
        player(persons, teams, "p2", "Jan", "Beispiel", "GK", "t1", "1", "2003-11-20", null);
        player(persons, teams, "p3", "Erik", "Example", "MF", "t2", "7", "1999-02-14", null);
        for (JSONObject person : persons.values()) {
            person.put("foot", "right").put("height", 182).put("weight", 76).getJSONArray("teamAssignments").getJSONObject(0).put("startDate", "2024-07-01");
        }
        shortlists.put("sl1", new JSONObject("{shortlistId:'sl1',shortlistName:'Strikers',ownerId:'P1',"
                + "ownerFirstName:'Sam',ownerLastName:'Scout',changedAt:'2026-01-10T10:00:00.000Z',editable:true,"
                + "isFavoriteSl:true,shortlistPresentationNavigation:{webShell:'/shortlist/sl1'},groups:["
                + "{groupId:'g1',groupName:'Top',players:[{playerId:'p1',comment:'fast',isFavorite:true,tileColor:null}]},"
                + "{groupId:'g2',groupName:'Later',players:[{playerId:'p3',isFavorite:false}]}]}"));
        shortlists.put("sl2", new JSONObject("{shortlistId:'sl2',shortlistName:'Keepers',ownerId:'P9',"
                + "ownerFirstName:'Kim',ownerLastName:'Chief',changedAt:'2026-01-05T10:00:00.000Z',editable:false,"
                + "groups:[{groupId:'g3',groupName:'All',players:[{playerId:'p2'}]}]}"));

        server.route("GET", REST + "/search/player", call -> {
            JSONArray found = new JSONArray();
            for (JSONObject person : persons.values()) {
                String name = person.optString("firstName") + " " + person.optString("lastName");
                if (matches(name, call.query.get("query")) && found.length() < limit(call, 100)) {
                    JSONObject hit = new JSONObject(person, new String[] {"firstName", "lastName", "pictureId", "gender", "position", "teamName"});
                    found.put(hit.put("personId", person.getString("playerId")));
                }
            }
            return StandInServer.Reply.json(new JSONObject().put("persons", found).toString());
        });
        server.route("GET", REST + "/search/team", call -> {
            JSONArray found = new JSONArray();
            for (JSONObject team : teams.values()) {
                if (matches(team.optString("teamName"), call.query.get("query")) && found.length() < limit(call, 30)) {
                    found.put(team);
                }
            }
            return StandInServer.Reply.json(new JSONObject().put("teams", found).toString());
        });
        server.route("GET", "/vendor/suite/sct/api/mobile/v1/service/rest/playerInfo/([^/]+)", call -> {
            JSONObject person = persons.get(call.match.group(1));
            return person == null ? StandInServer.Reply.text(404, "no player") : StandInServer.Reply.json(person.toString());
        });
        server.route("PUT", REST + "/playerInfo/([^/]+)/scoutingStatus", call -> {
            JSONObject person = persons.get(call.match.group(1));
            if (person == null) {
                return StandInServer.Reply.text(404, "no player");
            }
            JSONArray ids = new JSONObject(call.body).getJSONArray("scoutingStatusIds");
            JSONArray items = new JSONArray();
            for (int i = 0; i < ids.length(); i++) {
                items.put(status(server, ids.getString(i)));
            }
            person.put("scoutingStatus", items);
            return StandInServer.Reply.text(200, "");
        });
        server.route("POST", REST + "/players", call -> {
            JSONObject sent = new JSONObject(call.body);
            String id = "p" + (persons.size() + 1);
            while (persons.containsKey(id)) {
                id += "x";
            }
            JSONObject person = player(persons, teams, id, sent.getString("firstName"), sent.getString("lastName"),
                    sent.optString("position", null), sent.optString("teamId", null), sent.optString("shirtNumber", null), sent.optString("birthday", null), null);
            person.put("birthyear", sent.opt("birthYear")).getJSONArray("teamAssignments").getJSONObject(0)
                    .put("startDate", sent.opt("memberFrom")).put("endDate", sent.opt("memberTo"));
            return StandInServer.Reply.json(201, new JSONObject().put("playerId", id).toString());
        });
        server.route("GET", REST + "/team/([^/]+)", call -> {
            JSONObject team = teams.get(call.match.group(1));
            return team == null ? StandInServer.Reply.text(404, "no team") : StandInServer.Reply.json(team.toString());
        });
        server.route("GET", REST + "/team/([^/]+)/teamMembers", call -> {
            JSONArray squad = new JSONArray();
            for (JSONObject person : persons.values()) {
                if (call.match.group(1).equals(person.optString("teamId"))) {
                    JSONObject member = new JSONObject(person, new String[] {"playerId", "firstName", "lastName", "pictureId", "position", "gender", "teamName"});
                    squad.put(member.put("shirtNumber", person.getJSONArray("teamAssignments").getJSONObject(0).opt("shirtNumber")));
                }
            }
            return StandInServer.Reply.json(new JSONObject().put("players", squad).toString());
        });
        server.route("GET", REST + "/shortlists", call -> {
            // Each shortlisted player comes with the person's names, picture, position and club.
            JSONArray all = new JSONArray(new JSONArray(shortlists.values()).toString());
            for (int s = 0; s < all.length(); s++) {
                JSONArray groups = all.getJSONObject(s).optJSONArray("groups");
                for (int g = 0; groups != null && g < groups.length(); g++) {
                    JSONArray players = groups.getJSONObject(g).getJSONArray("players");
                    for (int p = 0; p < players.length(); p++) {
                        JSONObject person = persons.get(players.getJSONObject(p).getString("playerId"));
                        for (String key : new String[] {"firstName", "lastName", "pictureId", "position", "teamName", "gender"}) {
                            if (person != null && person.has(key)) {
                                players.getJSONObject(p).put(key, person.get(key));
                            }
                        }
                    }
                }
            }
            return StandInServer.Reply.json(all.toString());
        });
        server.route("PUT", REST + "/shortlists/([^/]+)", call -> {
            JSONObject shortlist = shortlists.get(call.match.group(1));
            if (shortlist == null) {
                return StandInServer.Reply.text(404, "no shortlist");
            }
            if (!shortlist.optBoolean("editable")) {
                return StandInServer.Reply.text(403, "not editable");
            }
            JSONArray sent = new JSONObject(call.body).optJSONArray("groups");
            JSONArray groups = new JSONArray();
            for (int i = 0; sent != null && i < sent.length(); i++) {
                JSONObject group = sent.getJSONObject(i);
                if (!group.has("groupName")) {
                    group.put("groupName", groupName(shortlist, group.getString("groupId")));
                }
                groups.put(group);
            }
            shortlist.put("groups", groups).put("changedAt", java.time.Instant.now().toString().replaceAll("(\\.\\d{3})?\\d*Z$", ".000Z"));
            return StandInServer.Reply.text(200, "");
        });
    }

    /** Every word of the query starts a word of the name, ignoring case (no query matches nothing). */
    static boolean matches(String name, String query) {
        if (query == null || query.isBlank()) {
            return false;
        }
        List<String> words = new ArrayList<>(List.of(name.toLowerCase(Locale.ROOT).split("\\s+")));
        for (String part : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!words.removeIf(word -> word.startsWith(part))) {
                return false;
            }
        }
        return true;
    }

    static int limit(StandInServer.Call call, int fallback) {
        String limit = call.query.get("limit");
        return limit == null ? fallback : Integer.parseInt(limit);
    }

    static String groupName(JSONObject shortlist, String groupId) throws Exception {
        JSONArray groups = shortlist.optJSONArray("groups");
        for (int i = 0; groups != null && i < groups.length(); i++) {
            if (groupId.equals(groups.getJSONObject(i).optString("groupId"))) {
                return groups.getJSONObject(i).optString("groupName");
            }
        }
        return null;
    }

    static void team(Map<String, JSONObject> teams, String id, String name, String gender, String logo) throws Exception {
        teams.put(id, new JSONObject().put("teamId", id).put("teamName", name).put("gender", gender)
                .put("teamAge", "0").put("teamLogoId", logo));
    }

    /** The club's scouting status of the id, as a player carries it, or null. */
    static JSONObject status(StandInServer server, String id) throws Exception {
        JSONArray all = ((JSONObject) server.data.get("reports.configuration")).getJSONArray("scoutingStatus");
        for (int i = 0; i < all.length(); i++) {
            if (id.equals(all.getJSONObject(i).getString("scoutingStatusId"))) {
                return new JSONObject(all.getJSONObject(i), new String[] {"scoutingStatusId", "text", "color"});
            }
        }
        return null;
    }

    /** Adds a player with one team assignment (and the given scouting status, or none); gender and team age are the team's. */
    static JSONObject player(Map<String, JSONObject> persons, Map<String, JSONObject> teams, String id, String first,
            String last, String position, String teamId, String shirt, String birthday, JSONObject status) throws Exception {
        JSONObject team = teamId == null ? null : teams.get(teamId);
        JSONObject person = new JSONObject().put("playerId", id).put("firstName", first).put("lastName", last)
                .put("gender", team == null ? null : team.opt("gender")).put("position", position).put("teamId", teamId).put("birthday", birthday)
                .put("teamName", team == null ? null : team.optString("teamName"))
                .put("teamAssignments", new JSONArray().put(new JSONObject().put("teamId", teamId)
                        .put("teamName", team == null ? null : team.optString("teamName")).put("teamAge", team == null ? null : team.opt("teamAge"))
                        .put("gender", team == null ? null : team.opt("gender")).put("position", position).put("shirtNumber", shirt)))
                .put("scoutingStatus", status == null ? new JSONArray() : new JSONArray().put(status));
        persons.put(id, person);
        return person;
    }
}
