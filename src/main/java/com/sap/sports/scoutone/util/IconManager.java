/*
 * A holder that cannot be instantiated; its only member type is the nested ICON enum.
 */
package com.sap.sports.scoutone.util;

/**
 * The icons the app draws itself.
 */
public final class IconManager {
    private IconManager() {
    }

    /**
     * Code that needs these constants refers to them as IconManager.ICON.
     */
    public enum ICON {
        MASK,
        TENANT_PH,
        STATUS_ACCEPTED,
        STATUS_DECLINED,
        STATUS_DONE,
        STATUS_IN_PROCESS,
        STATUS_OPEN,
        DELETE
    }
}
