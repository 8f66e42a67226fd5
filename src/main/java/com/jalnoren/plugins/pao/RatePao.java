/*
 * Static entry points for rating and feedback. Each method fetches the plugin registered under
 * "Rate" from BasePao, casts it to IRate and forwards its arguments unchanged. When no plugin is
 * found, the query methods return false and the action methods do nothing, so callers need no null
 * checks.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IRate;

/**
 * 描述：评分相关入口
 */
public class RatePao extends BasePao {

    public static boolean canShowRateInWelcomePage() {
        // The cast assumes whatever is registered under "Rate" implements IRate; another type
        // would throw ClassCastException.
        IRate rate = (IRate) getPlugin("Rate");
        if (rate != null) {
            return rate.canShowRateInWelcomePage();
        }
        // A missing plugin reads as "do not show", never as an error.
        return false;
    }

    public static boolean canShowRate() {
        IRate rate = (IRate) getPlugin("Rate");
        if (rate != null) {
            return rate.canShowRateDialog();
        }
        return false;
    }

    public static boolean canShowRateDialogInWindowLinks() {
        IRate rate = (IRate) getPlugin("Rate");
        if (rate != null) {
            return rate.canShowRateDialogInWindowLinks();
        }
        return false;
    }

    public static void googleRateInApp(String googleInAppLink, String fromWhere) {
        IRate rate = (IRate) getPlugin("Rate");
        // Returning early turns the in-app review request into a no-op when no rate plugin exists.
        if (rate == null) {
            return;
        }
        rate.googleRateInApp(googleInAppLink, fromWhere);
    }

    public static void postFeedback(String realName, String phoneNumber, String content) {
        IRate rate = (IRate) getPlugin("Rate");
        // Without a plugin the feedback content is dropped silently.
        if (rate == null) {
            return;
        }
        rate.postFeedback(realName, phoneNumber, content);
    }

    public static void showRateDialog(String eventFrom) {
        IRate rate = (IRate) getPlugin("Rate");
        if (rate != null) {
            rate.showRateDialog(eventFrom);
        }
    }

    public static void showRateDialogInWindowLinks(String eventFrom) {
        IRate rate = (IRate) getPlugin("Rate");
        if (rate != null) {
            rate.showRateDialogInWindowLinks(eventFrom);
        }
    }

    /**
     * The ok and no strings go through unchanged as the interface's OK and NO arguments.
     */
    public static void showRateDialog(String eventFrom, String ok, String no) {
        IRate rate = (IRate) getPlugin("Rate");
        if (rate != null) {
            rate.showRateDialog(eventFrom, ok, no);
        }
    }
}
