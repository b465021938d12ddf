/* Stand-in server (see StandInServer): events, matches, competitions, countries, sports type, lineups and match reports. */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps in server.data: "events.competitions", "events.countries" (JSONArray as the app reads them),
 * "events.sportsType" (the code lists), "events.matches" (match JSON by matchId, with both teams, their
 * players and lineups), "events.scoutingEvents" (scouting event JSON by minoLorId) and
 * "events.matchReports" (match report JSON by matchReportId). Seeded relative to today: m1 (league,
 * two days ago, with a home lineup and a report), m2 (league, tomorrow), m3 (cup, in three days), m4
 * (league, 30 days ago) and the tournament e1 (tomorrow to the day after). A sent lineup is kept in
 * its match, a sent report kept and listed. The match report scenario and its templates are added to
 * the reports' configuration ("reports.configuration", ReportsRoutes) when that is there.
 */
final class EventsRoutes {
    static final String R = "(?:/m)?/(?:sap/sports|vendor/suite|vendor/platform|example/sports)/(?:sct|fnd)/api/mobile/v1/service/rest";

    static void install(StandInServer server) throws Exception {
        Map<String, Object> data = server.data;
        data.put("events.competitions", new JSONArray("[{competitionId:'c1',competitionName:'Example League',countryId:'DE',gender:'male',"
                + "age:'SEN',isFavorite:true,rank:1},{competitionId:'c2',competitionName:'Example Cup',countryId:'GB',gender:'male',age:'SEN',"
                + "isFavorite:false,rank:2}]"));
        data.put("events.countries", new JSONArray("[{countryId:'DE',name:'Germany'},{countryId:'GB',name:'England'}]"));
        data.put("events.sportsType", new JSONObject("{sportsType:'Soccer',"
                + "PosGrp:[{value:'GK',text:'Goalkeeper',shortText:'GK',sort:1,role:['Player']},{value:'DF',text:'Defender',shortText:'DF',sort:2,role:['Player']},"
                + "{value:'MF',text:'Midfielder',shortText:'MF',sort:3,role:['Player']},{value:'FW',text:'Forward',shortText:'FW',sort:4,role:['Player']}],"
                + "Pos:[{value:'GK',text:'Goalkeeper',shortText:'GK',sort:1,posGrp:['GK']},{value:'CB',text:'Centre back',shortText:'CB',sort:2,posGrp:['DF']},"
                + "{value:'CM',text:'Central midfield',shortText:'CM',sort:3,posGrp:['MF']},{value:'ST',text:'Striker',shortText:'ST',sort:4,posGrp:['FW']}],"
                + "Age:[{value:'SEN',text:'Seniors',shortText:'SEN',sort:1},{value:'U19',text:'Under 19',shortText:'U19',sort:2}],"
                + "Preference:[{value:'L',text:'Left',shortText:'L',sort:1},{value:'R',text:'Right',shortText:'R',sort:2}]}"));
        Map<String, JSONObject> matches = new LinkedHashMap<>();
        Map<String, JSONObject> events = new LinkedHashMap<>();
        Map<String, JSONObject> reports = new LinkedHashMap<>();
        data.put("events.matches", matches);
        data.put("events.scoutingEvents", events);
        data.put("events.matchReports", reports);
        String team1 = "players:[" + player("p1", "Max", "Mustermann", "ST", "9", true) + "," + player("p2", "Jan", "Beispiel", "GK", "1", false) + "]";
        String team2 = "players:[" + player("p3", "Erik", "Example", "CM", "7", false) + "]";
        matches.put("m1", match("m1", "c1", "Example League", at(-2, 15), "2 : 1", true)
                .put("homeTeam", new JSONObject("{homeTeamId:'t1',name:'FC Example',pictureId:'pt1'," + team1 + ",lineup:{formation:'4-4-2',"
                        + "lineupPositions:[{playerId:'p1',firstName:'Max',lastName:'Mustermann',shirtNumber:'9',exactPosition:'ST',withinStartLineup:true,"
                        + "locationX:0.5,locationY:0.2},{playerId:'p2',firstName:'Jan',lastName:'Beispiel',shirtNumber:'1',exactPosition:'GK',withinStartLineup:false}]}}"))
                .put("awayTeam", new JSONObject("{awayTeamId:'t2',name:'Example Rovers'," + team2 + "}")));
        matches.put("m2", match("m2", "c1", "Example League", at(1, 18), null, false)
                .put("homeTeam", new JSONObject("{homeTeamId:'t2',name:'Example Rovers'," + team2 + "}"))
                .put("awayTeam", new JSONObject("{awayTeamId:'t1',name:'FC Example',pictureId:'pt1'," + team1 + "}")));
        matches.put("m3", match("m3", "c2", "Example Cup", at(3, 19), null, false)
                .put("homeTeam", new JSONObject("{homeTeamId:'t1',name:'FC Example',pictureId:'pt1'," + team1 + "}"))
                .put("awayTeam", new JSONObject("{awayTeamId:'t3',name:'Sample United',players:[]}")));
        matches.put("m4", match("m4", "c1", "Example League", at(-30, 15), "0 : 0", false)
                .put("homeTeam", new JSONObject("{homeTeamId:'t1',name:'FC Example',pictureId:'pt1'," + team1 + "}"))
                .put("awayTeam", new JSONObject("{awayTeamId:'t2',name:'Example Rovers'," + team2 + "}")));
        events.put("e1", new JSONObject("{minoLorId:'e1',name:'Youth Tournament',eventType:'tournament',age:'U19',gender:'male',"
                + "createRequestAllowed:true,startDateTime:'" + at(1, 9) + "',endDateTime:'" + at(2, 17) + "',teams:[{teamId:'t1',teamName:'FC Example'},{teamId:'t3',teamName:'Sample United'}],players:["
                + player("p1", "Max", "Mustermann", "ST", "9", false) + "," + player("p3", "Erik", "Example", "CM", "7", false) + "]}"));
        reports.put("MR-1", new JSONObject("{matchReportId:'MR-1',matchId:'m1',scenarioId:'S-1',scenarioName:'Full match',authorId:'P1',"
                + "authorFirstName:'Sam',authorLastName:'Scout',createdAt:'" + at(-2, 18) + "',changedAt:'" + at(-2, 18) + "',editable:true,deletable:true,"
                + "match:{templateId:'MT-1',templateName:'Match',categories:[{categoryId:'MC-1',name:'Intensity',rating:3,comment:'High tempo'}]},"
                + "homeTeam:{templateId:'TT-1',templateName:'Team',categories:[{categoryId:'TC-1',name:'Pressing',rating:2,comment:'Pressed high'}]},"
                + "awayTeam:{templateId:'TT-1',templateName:'Team',categories:[{categoryId:'TC-1',name:'Pressing',rating:1,comment:'Stood deep'}]}}"));
        JSONObject configuration = (JSONObject) data.get("reports.configuration");
        if (configuration != null) {
            configuration.put("matchReportScenarios", new JSONArray("[{scenarioId:'S-1',scenarioName:'Full match',matchTemplateId:'MT-1',"
                    + "homeTeamTemplateId:'TT-1',awayTeamTemplateId:'TT-1'}]"));
            configuration.getJSONArray("templates").put(new JSONObject("{templateId:'MT-1',name:'Match',categories:[{categoryId:'MC-1',name:'Intensity'}]}"))
                    .put(new JSONObject("{templateId:'TT-1',name:'Team',categories:[{categoryId:'TC-1',name:'Pressing'}]}"));
        }

        server.route("GET", R + "/competitions", call -> StandInServer.Reply.json(data.get("events.competitions").toString()));
        server.route("GET", R + "/countries", call -> StandInServer.Reply.json(data.get("events.countries").toString()));
        server.route("GET", "(?:/m)?/vendor/platform/fnd/api/person/v1/service/rest/person/codelist",
                call -> StandInServer.Reply.json(data.get("events.sportsType").toString()));

        // The events of a window (yyyyMMdd, both ends inclusive): by competitions (with the scouting events if asked), of a player or of a team.
        server.route("GET", R + "/events", call -> {
            Map<String, String> q = call.query;
            String player = q.get("playerId");
            String team = q.get("teamId");
            List<String> competitions = q.containsKey("competitionIds") ? List.of(q.get("competitionIds").split(",")) : null;
            JSONArray found = new JSONArray();
            for (JSONObject match : matches.values()) {
                JSONObject home = match.getJSONObject("homeTeam");
                JSONObject away = match.getJSONObject("awayTeam");
                boolean wanted = player != null ? (home.toString() + away).contains("\"playerId\":\"" + player + "\"")
                        : team != null ? team.equals(home.optString("homeTeamId")) || team.equals(away.optString("awayTeamId"))
                        : competitions == null || competitions.contains(match.getString("competitionId"));
                if (wanted && inWindow(match.getString("startDateTime"), q)) {
                    found.put(item(match, home, away));
                }
            }
            JSONArray scoutingEvents = new JSONArray();
            for (JSONObject event : events.values()) {
                boolean wanted = player != null ? event.toString().contains("\"playerId\":\"" + player + "\"") : "true".equals(q.get("includeScoutingEvents"));
                if (wanted && inWindow(event.getString("startDateTime"), q)) {
                    scoutingEvents.put(new JSONObject(event, new String[] {"minoLorId", "name", "eventType", "startDateTime", "endDateTime",
                            "age", "gender", "createRequestAllowed"}));
                }
            }
            return StandInServer.Reply.json(new JSONObject().put("matches", found).put("scoutingEvents", scoutingEvents).toString());
        });
        server.route("GET", R + "/match/([^/]+)", call -> {
            JSONObject match = matches.get(call.match.group(1));
            return match == null ? StandInServer.Reply.text(404, "no match") : StandInServer.Reply.json(match.toString());
        });
        server.route("GET", R + "/scoutingEvent/([^/]+)", call -> {
            JSONObject event = events.get(call.match.group(1));
            return event == null ? StandInServer.Reply.text(404, "no event") : StandInServer.Reply.json(event.toString());
        });
        // A lineup sent for one team of a match replaces that team's lineup.
        server.route("PUT", R + "/lineup/match/([^/]+)/team/([^/]+)", call -> {
            JSONObject match = matches.get(call.match.group(1));
            JSONObject sent = new JSONObject(call.body);
            for (String side : new String[] {"homeTeam", "awayTeam"}) {
                JSONObject team = match == null ? null : match.getJSONObject(side);
                if (team != null && call.match.group(2).equals(team.optString(side + "Id"))) {
                    JSONArray positions = sent.getJSONArray("lineup");
                    // The server answers each lineup position with the player's name and shirt number from the squad.
                    JSONArray squad = team.optJSONArray("players");
                    for (int i = 0; squad != null && i < positions.length(); i++) {
                        for (int j = 0; j < squad.length(); j++) {
                            if (squad.getJSONObject(j).getString("playerId").equals(positions.getJSONObject(i).optString("playerId"))) {
                                for (String key : new String[] {"firstName", "lastName", "shirtNumber"}) {
                                    positions.getJSONObject(i).put(key, squad.getJSONObject(j).opt(key));
                                }
                            }
                        }
                    }
                    team.put("lineup", new JSONObject().put("formation", sent.opt("formation")).put("lineupPositions", positions));
                    return StandInServer.Reply.text(200, "");
                }
            }
            return StandInServer.Reply.text(404, "no such team in the match");
        });

        server.route("GET", R + "/matchReport", call -> {
            JSONArray found = new JSONArray();
            for (JSONObject report : reports.values()) {
                if (report.getString("matchId").equals(call.query.get("matchId"))) {
                    found.put(report);
                }
            }
            return StandInServer.Reply.json(found.toString());
        });
        server.route("POST", R + "/matchReport", call -> {
            String id = "MR-" + UUID.randomUUID();
            reports.put(id, fromApp(new JSONObject(call.body), id, null, LogonRoutes.user(server, call)));
            if (matches.containsKey(reports.get(id).getString("matchId"))) {
                matches.get(reports.get(id).getString("matchId")).put("hasMatchReports", true);
            }
            return StandInServer.Reply.json(201, new JSONObject().put("matchReportId", id).toString());
        });
        server.route("PUT", R + "/matchReport/([^/]+)", call -> {
            String id = call.match.group(1);
            if (!reports.containsKey(id)) {
                return StandInServer.Reply.text(404, "no match report " + id);
            }
            reports.put(id, fromApp(new JSONObject(call.body), id, reports.get(id).getString("createdAt"), LogonRoutes.user(server, call)));
            return StandInServer.Reply.json("{}");
        });
        server.route("DELETE", R + "/matchReport/([^/]+)", call ->
                StandInServer.Reply.text(reports.remove(call.match.group(1)) == null ? 404 : 200, ""));
    }

    /** A time of a day counted from today (UTC), as the server writes it. */
    static String at(int days, int hour) {
        return LocalDate.now(ZoneOffset.UTC).plusDays(days).atTime(hour, 0) + ":00.000Z";
    }

    static boolean inWindow(String dateTime, Map<String, String> query) {
        String day = dateTime.substring(0, 10).replace("-", "");
        return day.compareTo(query.getOrDefault("startDate", "")) >= 0 && day.compareTo(query.getOrDefault("endDate", "99999999")) <= 0;
    }

    static String player(String id, String first, String last, String position, String shirt, boolean hasReport) {
        return "{playerId:'" + id + "',firstName:'" + first + "',lastName:'" + last + "',position:'" + position + "',shirtNumber:'" + shirt
                + "',gender:'male',hasReport:" + hasReport + ",isRequested:false}";
    }

    static JSONObject match(String id, String competition, String competitionName, String start, String result, boolean reports) throws Exception {
        return new JSONObject().put("matchId", id).put("competitionId", competition).put("competitionName", competitionName)
                .put("startDateTime", start).put("status", result == null ? "SCHEDULED" : "FINISHED").put("result", result == null ? JSONObject.NULL : result)
                .put("location", "Example Town").put("stadium", "Example Arena").put("latitude", 52.52).put("longitude", 13.40)
                .put("createRequestAllowed", true).put("hasMatchReports", reports);
    }

    /** The list item of a match, as the events call gives it. */
    static JSONObject item(JSONObject match, JSONObject home, JSONObject away) throws Exception {
        JSONObject item = new JSONObject(match, new String[] {"matchId", "startDateTime", "status", "result", "competitionId", "location",
                "stadium", "latitude", "longitude", "createRequestAllowed"});
        String[] goals = match.optString("result", "").split(" : ");
        if (goals.length == 2) {
            item.put("homeTeamGoals", Integer.parseInt(goals[0])).put("awayTeamGoals", Integer.parseInt(goals[1]));
        }
        return item.put("homeTeamId", home.opt("homeTeamId")).put("homeTeamName", home.opt("name")).put("homeTeamPictureId", home.opt("pictureId"))
                .put("awayTeamId", away.opt("awayTeamId")).put("awayTeamName", away.opt("name")).put("awayTeamPictureId", away.opt("pictureId"));
    }

    /** A match report as the app sends it, in the form the app reads: the sending user as author, times set. */
    static JSONObject fromApp(JSONObject sent, String id, String createdAt, JSONObject user) throws Exception {
        String now = java.time.Instant.now().toString().replaceAll("(\\.\\d{3})?\\d*Z$", ".000Z");
        return LogonRoutes.as("author", user, sent.put("matchReportId", id))
                .put("createdAt", createdAt == null ? now : createdAt).put("changedAt", now).put("editable", true).put("deletable", true);
    }
}
