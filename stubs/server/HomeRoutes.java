/* Stand-in server (see StandInServer): scouting requests, my status on them, and pictures. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.StandInServer.Reply;

/**
 * Keeps the tenant's scouting requests in server.data "home.requests" (request JSON by
 * "ENTITYTYPE/entityId", each scout with its own "status"). The list call adds to each the dates and
 * the match or scouting event of "events.matches" / "events.scoutingEvents" (EventsRoutes), the
 * asking user's status as myStatus, and the names of the scouts ("reports.scouts") and request types
 * ("reports.configuration"). Seeded: m1 (two days ago) for P1 and SCOUT-2, p1 requested, P1's status
 * OPEN; e1 (tomorrow) for P1, ACCEPT; m3 (in three days) for SCOUT-2 only. The pictures are in
 * "home.pictures" (PNG bytes by picture id).
 */
final class HomeRoutes {
    static final String R = "(?:/m)?/sap/sports/sct/api/mobile/v1/service/rest";
    static final List<String> STATUSES = List.of("OPEN", "ACCEPT", "INPROGRESS", "DECLINE", "DONE");

    /**
     * A plain PNG of 48 by 48 pixels (face detection takes pictures of 32 pixels and more) in one
     * colour made from the id, so that each picture differs.
     */
    static byte[] picture(String id) throws Exception {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 48 * 48; i++) {
            image.setRGB(i % 48, i / 48, id.hashCode() & 0xFFFFFF);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    static void install(StandInServer server) throws Exception {
        Map<String, JSONObject> requests = new LinkedHashMap<>();
        server.data.put("home.requests", requests);
        requests.put("MATCH/m1", new JSONObject("{entityId:'m1',entityType:'MATCH',eventType:'match',isLiveScouting:1,isVideoScouting:0,"
                + "updateAllowed:true,scoutingReason:'Max Mustermann',ticketStatus:'not required',comments:'Watch the striker',"
                + "scouts:[{scoutId:'P1',isLiveScouting:1,isVideoScouting:0,status:'OPEN'},{scoutId:'SCOUT-2',isLiveScouting:0,isVideoScouting:1,status:'ACCEPT'}],"
                + "teams:[],players:['p1'],scoutingRequestTypes:['RT-1']}"));
        requests.put("SCOUTING_EVENT/e1", new JSONObject("{entityId:'e1',entityType:'SCOUTING_EVENT',eventType:'tournament',isLiveScouting:1,"
                + "isVideoScouting:0,updateAllowed:true,ticketStatus:'not required',scouts:[{scoutId:'P1',isLiveScouting:1,isVideoScouting:0,status:'ACCEPT'}],"
                + "teams:[],players:[],scoutingRequestTypes:[]}"));
        requests.put("MATCH/m3", new JSONObject("{entityId:'m3',entityType:'MATCH',eventType:'match',isLiveScouting:0,isVideoScouting:1,"
                + "updateAllowed:false,ticketStatus:'ordered',scouts:[{scoutId:'SCOUT-2',isLiveScouting:0,isVideoScouting:1,status:'DONE'}],"
                + "teams:['t3'],players:[],scoutingRequestTypes:[]}"));

        server.route("GET", R + "/scoutingRequests", call -> {
            String me = LogonRoutes.user(server, call).getString("personId");
            JSONArray list = new JSONArray();
            for (JSONObject request : requests.values()) {
                JSONObject shown = show(server, request, me);
                if (shown != null && EventsRoutes.inWindow(shown.getString("startDateTime"), call.query)) {
                    list.put(shown);
                }
            }
            return Reply.json(list.toString());
        });
        // A new request: every scout starts OPEN.
        server.route("POST", R + "/scoutingRequests", call -> {
            JSONObject sent = new JSONObject(call.body);
            String key = sent.getString("entityType") + "/" + sent.getString("entityId");
            if (requests.containsKey(key)) {
                return Reply.text(409, "request exists");
            }
            requests.put(key, stored(sent, null));
            return Reply.json(201, "{}");
        });
        // A changed request keeps each remaining scout's status.
        server.route("PUT", R + "/scoutingRequests/([^/]+)/([^/]+)", call -> {
            String key = call.match.group(1) + "/" + call.match.group(2);
            JSONObject old = requests.get(key);
            if (old == null) {
                return Reply.text(404, "no request");
            }
            requests.put(key, stored(new JSONObject(call.body), old));
            return Reply.json("{}");
        });
        server.route("DELETE", R + "/scoutingRequests/([^/]+)/([^/]+)", call ->
                requests.remove(call.match.group(1) + "/" + call.match.group(2)) == null ? Reply.text(404, "no request") : Reply.json("{}"));
        // My status: only a scout of the request may set it, to one of the five statuses.
        server.route("PUT", R + "/scoutingRequest/([^/]+)/([^/]+)", call -> {
            JSONObject request = requests.get(call.match.group(1) + "/" + call.match.group(2));
            String status = new JSONObject(call.body).optString("status");
            JSONObject scout = request == null ? null : scout(request, LogonRoutes.user(server, call).getString("personId"));
            if (scout == null) {
                return Reply.text(request == null ? 404 : 403, "not a scout of this request");
            }
            if (!STATUSES.contains(status)) {
                return Reply.text(400, "unknown status " + status);
            }
            scout.put("status", status);
            return Reply.json("{}");
        });

        // The pictures the server holds, by picture id: FC Example's logo (pt1) and the players Max
        // Mustermann's (picp1) and Erik Example's (picp3). Another id is unknown (404).
        Map<String, byte[]> pictures = new LinkedHashMap<>();
        server.data.put("home.pictures", pictures);
        for (String id : new String[] {"pt1", "picp1", "picp3"}) {
            pictures.put(id, picture(id));
        }
        server.route("GET", "(?:/m)?/sap/sports/fnd/api/picture/v1/service/rest/picture/([^/]+)", call -> {
            byte[] picture = pictures.get(call.match.group(1));
            return picture == null ? Reply.text(404, "no picture") : new Reply(200, "image/png", picture);
        });
    }

    /** What the server keeps of a sent request; scouts keep their status in old (new ones start OPEN). */
    static JSONObject stored(JSONObject sent, JSONObject old) throws Exception {
        JSONObject request = new JSONObject(sent.toString());
        request.put("updateAllowed", true).put("eventType", old == null ? ("MATCH".equals(sent.getString("entityType")) ? "match" : "others")
                : old.optString("eventType"));
        for (int i = 0; i < request.getJSONArray("scouts").length(); i++) {
            JSONObject scout = request.getJSONArray("scouts").getJSONObject(i);
            JSONObject before = old == null ? null : scout(old, scout.getString("scoutId"));
            scout.put("status", before == null ? "OPEN" : before.getString("status"));
        }
        return request;
    }

    static boolean contains(JSONArray array, String value) {
        for (int i = 0; i < array.length(); i++) {
            if (value.equals(array.optString(i))) {
                return true;
            }
        }
        return false;
    }

    static JSONObject scout(JSONObject request, String personId) throws Exception {
        JSONArray scouts = request.getJSONArray("scouts");
        for (int i = 0; i < scouts.length(); i++) {
            if (personId.equals(scouts.getJSONObject(i).getString("scoutId"))) {
                return scouts.getJSONObject(i);
            }
        }
        return null;
    }

    /** The request as the list gives it to the user me, or null when its event is unknown. */
    static JSONObject show(StandInServer server, JSONObject request, String me) throws Exception {
        JSONObject shown = new JSONObject(request.toString());
        JSONArray players = request.getJSONArray("players");
        Map<String, JSONObject> matches = (Map<String, JSONObject>) server.data.get("events.matches");
        Map<String, JSONObject> events = (Map<String, JSONObject>) server.data.get("events.scoutingEvents");
        JSONObject event = "MATCH".equals(request.getString("entityType")) ? matches.get(request.getString("entityId")) : events.get(request.getString("entityId"));
        if (event == null) {
            return null;
        }
        JSONArray eventPlayers = new JSONArray();
        if (event.has("players")) {
            eventPlayers = event.getJSONArray("players");
        } else {
            for (String side : new String[] {"homeTeam", "awayTeam"}) {
                JSONArray squad = event.getJSONObject(side).optJSONArray("players");
                for (int i = 0; squad != null && i < squad.length(); i++) {
                    eventPlayers.put(new JSONObject(squad.getJSONObject(i).toString()).put("teamName", event.getJSONObject(side).getString("name")));
                }
            }
        }
        for (int i = 0; i < eventPlayers.length(); i++) {
            JSONObject player = eventPlayers.getJSONObject(i);
            player.put("isRequested", contains(players, player.getString("playerId")));
        }
        shown.put("startDateTime", event.getString("startDateTime")).put("endDateTime", event.optString("endDateTime", event.getString("startDateTime")));
        if (event.has("matchId")) {
            JSONObject match = new JSONObject(event, new String[] {"matchId", "competitionId", "competitionName", "location", "stadium", "result", "status",
                    "hasMatchReports"});
            match.put("homeTeam", new JSONObject(event.getJSONObject("homeTeam"), new String[] {"homeTeamId", "name", "pictureId"}));
            match.put("awayTeam", new JSONObject(event.getJSONObject("awayTeam"), new String[] {"awayTeamId", "name", "pictureId"}));
            shown.put("match", match.put("players", eventPlayers));
        } else {
            shown.put("eventName", event.getString("name")).put("age", event.optString("age", null));
            shown.put("minoLor", new JSONObject().put("players", eventPlayers));
        }
        JSONArray knownScouts = (JSONArray) server.data.get("reports.scouts");
        JSONArray scouts = shown.getJSONArray("scouts");
        for (int i = 0; i < scouts.length(); i++) {
            JSONObject scout = scouts.getJSONObject(i);
            for (int k = 0; knownScouts != null && k < knownScouts.length(); k++) {
                JSONObject known = knownScouts.getJSONObject(k);
                if (known.getString("scoutId").equals(scout.getString("scoutId"))) {
                    scout.put("firstName", known.optString("firstName")).put("lastName", known.optString("lastName")).put("pictureId", "pic-" + known.getString("scoutId"));
                }
            }
            if (me.equals(scout.getString("scoutId"))) {
                shown.put("myStatus", scout.getString("status"));
            }
            scout.remove("status");
        }
        JSONObject configuration = (JSONObject) server.data.get("reports.configuration");
        JSONArray types = configuration == null ? new JSONArray() : configuration.getJSONArray("scoutingRequestType");
        JSONArray chosen = new JSONArray();
        for (int i = 0; i < types.length(); i++) {
            if (contains(request.getJSONArray("scoutingRequestTypes"), types.getJSONObject(i).getString("scoutingRequestTypeId"))) {
                chosen.put(types.getJSONObject(i));
            }
        }
        shown.put("scoutingRequestTypes", chosen);
        shown.remove("players");
        return shown;
    }
}
