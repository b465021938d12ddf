/* Stand-in server (see StandInServer): scouting reports, their configuration, player notes, tag boards and scouts. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps in server.data: "reports.reports" and "reports.notes" (lists of JSONObject as the app reads
 * them), "reports.configuration", "reports.tagBoards", "reports.scouts". A test may change them
 * before the app asks. The report list's players come from "players.persons" (PlayersRoutes).
 */
public final class ReportsRoutes {
    static final String R = "(?:/m)?/sap/sports/sct/api/mobile/v1/service/rest";
    static final String ME = "P1";

    static void install(StandInServer server) throws Exception {
        Map<String, Object> data = server.data;
        List<JSONObject> reports = new CopyOnWriteArrayList<>();
        List<JSONObject> notes = new CopyOnWriteArrayList<>();
        data.put("reports.reports", reports);
        data.put("reports.notes", notes);
        reports.add(report("REP-1", "p1", ME, 3, 2, true, "['Speed']", daysAgo(5)));
        reports.add(report("REP-2", "p3", "SCOUT-2", 1, 1, false, "[]", daysAgo(3)));
        notes.add(new JSONObject("{playerNoteId:'NOTE-1',playerId:'p1',title:'Strong left foot',comment:'Crosses well',"
                + "categoryId:'NC-1',referenceDate:'2026-12-01',createdAt:'" + daysAgo(14) + "',ownerId:'" + ME
                + "',ownerFirstName:'Sam',ownerLastName:'Scout'}"));
        data.put("reports.configuration", configuration());
        data.put("reports.tagBoards", new JSONArray("[{tagBoardId:'TB-1',name:'Skills',categories:[{groups:["
                + "{groupId:'G-1',name:'Physical',tags:['Speed','Strength']},{groupId:'G-2',name:'Mental',tags:['Leader']}]}]}]"));
        data.put("reports.scouts", new JSONArray("[{scoutId:'" + ME + "',firstName:'Sam',lastName:'Scout',isLiveScouting:1,isVideoScouting:0},"
                + "{scoutId:'SCOUT-2',firstName:'Kim',lastName:'Observer',isLiveScouting:1,isVideoScouting:1}]"));

        server.route("GET", "/vendor/platform/sct/api/mobile/v1/service/rest/configuration",
                call -> StandInServer.Reply.json(data.get("reports.configuration").toString()));
        server.route("GET", R + "/tagBoards", call -> StandInServer.Reply.json(data.get("reports.tagBoards").toString()));
        server.route("GET", R + "/scouts", call -> StandInServer.Reply.json(data.get("reports.scouts").toString()));

        // The report list: every report whose event lies in the asked window (yyyyMMdd, both ends inclusive).
        server.route("GET", R + "/scoutingReports", call -> {
            JSONArray list = new JSONArray();
            JSONArray details = new JSONArray();
            for (JSONObject report : reports) {
                String day = report.optString("eventDate", "").replace("-", "");
                if (day.length() >= 8 && day.substring(0, 8).compareTo(call.query.getOrDefault("startDate", "")) >= 0
                        && day.substring(0, 8).compareTo(call.query.getOrDefault("endDate", "99999999")) <= 0) {
                    list.put(report);
                }
            }
            // The reports' players, as the players' stand-in keeps them.
            Map<String, JSONObject> persons = (Map<String, JSONObject>) data.getOrDefault("players.persons", Map.of());
            java.util.Set<JSONObject> added = new java.util.HashSet<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject player = persons.get(list.getJSONObject(i).getString("playerId"));
                if (player != null && added.add(player)) {
                    details.put(player);
                }
            }
            return StandInServer.Reply.json(new JSONObject().put("playerDetails", details).put("reports", list).toString());
        });
        server.route("GET", R + "/scoutingReport", call ->
                StandInServer.Reply.json(of(reports, "playerId", call.query.get("playerId")).toString()));
        server.route("POST", R + "/scoutingReport", call -> {
            JSONObject report = fromApp(new JSONObject(call.body), UUID.randomUUID().toString(), LogonRoutes.user(server, call));
            reports.add(report);
            return StandInServer.Reply.json(201, new JSONObject().put("scoutingReportId", report.getString("reportId")).toString());
        });
        server.route("PUT", R + "/scoutingReport/([^/]+)", call -> {
            String id = call.match.group(1);
            JSONObject old = find(reports, "reportId", id);
            if (old == null) {
                return StandInServer.Reply.text(404, "no report " + id);
            }
            reports.set(reports.indexOf(old), fromApp(new JSONObject(call.body), id, LogonRoutes.user(server, call)));
            return StandInServer.Reply.json(new JSONObject().put("scoutingReportId", id).toString());
        });
        server.route("DELETE", R + "/scoutingReport/([^/]+)", call -> {
            return StandInServer.Reply.text(reports.remove(find(reports, "reportId", call.match.group(1))) ? 200 : 404, "");
        });

        server.route("GET", R + "/playerNotes", call ->
                StandInServer.Reply.json(of(notes, "playerId", call.query.get("playerId")).toString()));
        server.route("POST", R + "/playerNotes", call -> {
            JSONObject note = new JSONObject(call.body.isEmpty() ? "{}" : call.body);
            if (note.optString("title").isEmpty() || note.optString("comment").isEmpty()) {
                return StandInServer.Reply.text(400, "title and comment are mandatory");
            }
            LogonRoutes.as("owner", LogonRoutes.user(server, call), note.put("playerNoteId", "NOTE-" + UUID.randomUUID()).put("createdAt", daysAgo(0)));
            notes.add(note);
            return StandInServer.Reply.json(201, note.toString());
        });
        server.route("PUT", R + "/playerNotes/([^/]+)", call -> {
            JSONObject note = find(notes, "playerNoteId", call.match.group(1));
            if (note == null) {
                return StandInServer.Reply.text(404, "no note");
            }
            JSONObject change = new JSONObject(call.body);
            for (String key : new String[] {"title", "comment", "categoryId", "referenceDate"}) {
                note.put(key, change.opt(key));
            }
            return StandInServer.Reply.json(note.toString());
        });
        server.route("DELETE", R + "/playerNotes/([^/]+)", call -> {
            JSONObject note = find(notes, "playerNoteId", call.match.group(1));
            notes.remove(note);
            return StandInServer.Reply.text(note == null ? 404 : 200, "");
        });
    }

    /** The club's configuration: rating systems, report templates, statuses, note categories. */
    public static JSONObject configuration() throws Exception {
        return new JSONObject("{title:'Club',permissionTemplateId:'PT-1',"
                + "globalRatingSystem:" + ratingSystem("RS-OVERALL", "STARS") + ",potentialRatingSystem:" + ratingSystem("RS-POT", "STARS")
                + ",categoryRatingSystem:" + ratingSystem("RS-CAT", "STARS") + ",matchReportCategoryRatingSystem:" + ratingSystem("RS-MATCH", "STARS")
                + ",templates:[{templateId:'T-1',name:'Standard',categories:[{categoryId:'C-1',name:'Technique'},{categoryId:'C-2',name:'Tactics'}]}],"
                + "matchReportScenarios:[],scoutingRequestType:[{scoutingRequestTypeId:'RT-1',text:'Match'}],"
                + "scoutingStatus:[{scoutingStatusId:'st1',text:'Observe',color:'#2E7D32',active:true},{scoutingStatusId:'st2',text:'Sign',color:'#C62828',active:true}],"
                + "playerNoteCategories:[{categoryId:'NC-1',categoryName:'Technique'},{categoryId:'NC-2',categoryName:'Character'}],"
                + "playerNotePermissionTemplates:[{permissionTemplateId:'PT-1',title:'Club'}],"
                + "scoutingReportPrivileges:{},customScoutingReportPrivileges:{}}");
    }

    /** A report as the app sends it, in the form the app reads: the id under reportId, the sending user as scout, time set. */
    static JSONObject fromApp(JSONObject sent, String id, JSONObject user) throws Exception {
        String given = sent.optString("scoutingReportId", "");
        sent.remove("scoutingReportId");
        return LogonRoutes.as("scout", user, sent.put("reportId", given.isEmpty() || given.equals("null") ? id : given))
                .put("editable", true).put("timestamp", daysAgo(0));
    }

    public static JSONObject report(String id, String player, String scout, int rating, int potential, boolean extraordinary,
            String tags, String date) throws Exception {
        return new JSONObject("{reportId:'" + id + "',playerId:'" + player + "',scoutId:'" + scout + "',scoutFirstName:'"
                + (scout.equals(ME) ? "Sam',scoutLastName:'Scout'" : "Kim',scoutLastName:'Observer'")
                + ",templateId:'T-1',templateName:'Standard',rating:" + rating + ",potential:" + potential
                + ",comment:'Seen twice',extraordinary:" + extraordinary + ",entityType:'FREE_EVENT',eventName:'Cup',eventDate:'"
                + date + "',timestamp:'" + date + "',editable:" + scout.equals(ME) + ",playerTeamName:'FC Example',tagAssignments:" + tags
                + ",categories:[{categoryId:'C-1',name:'Technique',rating:" + rating + ",comment:'Clean first touch'},"
                + "{categoryId:'C-2',name:'Tactics'}],attachments:{count:1,navigation:{webShell:'/attachments/" + id + "'}}}");
    }

    /** A UTC time stamp the given number of days before now, as the app reads them. */
    public static String daysAgo(int days) {
        return java.time.Instant.now().minus(java.time.Duration.ofDays(days)).truncatedTo(java.time.temporal.ChronoUnit.SECONDS)
                .toString().replace("Z", ".000Z");
    }

    static String ratingSystem(String id, String icons) {
        return "{id:'" + id + "',name:'" + id + "',gradeVisualization:'" + icons + "',noRating:{rank:0,character:'-',text:'No rating',"
                + "iconId:'" + icons + "_NO_RATING'},grades:[{rank:1,character:'D',text:'Weak',iconId:'" + icons + "_ONE'},"
                + "{rank:2,character:'C',text:'Average',iconId:'" + icons + "_TWO'},{rank:3,character:'B',text:'Good',iconId:'"
                + icons + "_THREE'},{rank:4,character:'A',text:'Top',iconId:'" + icons + "_FOUR'}]}";
    }

    static JSONArray of(List<JSONObject> items, String key, String value) {
        JSONArray found = new JSONArray();
        for (JSONObject item : items) {
            if (item.optString(key).equals(value)) {
                found.put(item);
            }
        }
        return found;
    }

    static JSONObject find(List<JSONObject> items, String key, String value) {
        for (JSONObject item : items) {
            if (item.optString(key).equals(value)) {
                return item;
            }
        }
        return null;
    }
}
