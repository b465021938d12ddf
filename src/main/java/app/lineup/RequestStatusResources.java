/*
 * Static lookup tables for request labels. statusIdToKey maps view ids to status keys,
 * statusKeyToTextRes maps those keys to string resources, and deliveryStatusRes and categoryRes
 * map delivery-status and category strings to string resources. Resolving a status label from a
 * view id takes two lookups, first statusIdToKey and then statusKeyToTextRes. All maps are filled
 * by static initialisers when the class first loads.
 */
package app.lineup;

import java.util.HashMap;

public abstract class RequestStatusResources {
    public static final HashMap<Integer, String> statusIdToKey = new HashMap<>();
    /**
     * Its keys must match the values of statusIdToKey exactly: the id mapped to "DONE" only
     * resolves because "DONE" is also a key here. HashMap.get returns null for any unlisted or
     * differently cased key.
     */
    public static final HashMap<String, Integer> statusKeyToTextRes;

    static {
        statusIdToKey.put(2131296820, "OPEN");
        statusIdToKey.put(2131296273, "ACCEPT");
        statusIdToKey.put(2131296646, "INPROGRESS");
        statusIdToKey.put(2131296487, "DECLINE");
        statusIdToKey.put(2131296518, "DONE");

        statusKeyToTextRes = new HashMap<>();
        statusKeyToTextRes.put("OPEN", 2131886652);
        statusKeyToTextRes.put("ACCEPT", 2131886647);
        statusKeyToTextRes.put("INPROGRESS", 2131886651);
        statusKeyToTextRes.put("DECLINE", 2131886648);
        statusKeyToTextRes.put("DONE", 2131886649);
    };

    // Delivery status to resource id
    public static final HashMap<String, Integer> deliveryStatusRes;

    static {
        deliveryStatusRes = new HashMap<>();
        // Keys are lowercase phrases with spaces, so a lookup must use exactly these spellings.
        deliveryStatusRes.put("not required", 2131886658);
        deliveryStatusRes.put("not yet ordered", 2131886657);
        deliveryStatusRes.put("ordered", 2131886659);
        deliveryStatusRes.put("approved", 2131886654);
        deliveryStatusRes.put("received", 2131886660);
        deliveryStatusRes.put("canceled", 2131886655);
        deliveryStatusRes.put("no answer", 2131886656);
    }

    // Category to resource id
    public static final HashMap<String, Integer> categoryRes;

    static {
        categoryRes = new HashMap<>();
        categoryRes.put("match", 2131886627);
        categoryRes.put("course", 2131886626);
        categoryRes.put("tournament", 2131886629);
        categoryRes.put("training", 2131886630);
        categoryRes.put("others", 2131886628);
    };

    /**
     * These constants equal keys used in the maps above: "not required" and "no answer" in
     * deliveryStatusRes, and "OPEN" in the status maps. Comparisons with them therefore agree with
     * the map lookups.
     */
    public static final String deliveryNotRequired = "not required";
    public static final String answerNoAnswer = "no answer";
    public static final String statusOpen = "OPEN";
    public static HashMap statusLabelCache;
}
