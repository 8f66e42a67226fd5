/*
 * Contract for rating prompts, in-app review and feedback. RatePao looks up an implementation
 * under the key "Rate" and forwards each call to it.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 描述：评分，意见反馈
 */
public interface IRate {
    void showRateDialog(String eventFrom);

    /**
     * The overload takes two extra strings that RatePao passes through unchanged.
     */
    void showRateDialog(String eventFrom, String OK, String NO);

    void showRateDialogInWindowLinks(String eventFrom);

    void googleRateInApp(String googleInAppLink, String fromWhere);

    boolean canShowRateInWelcomePage();

    boolean canShowRateDialog();

    boolean canShowRateDialogInWindowLinks();

    void postFeedback(String realName, String phoneNumber, String content);
}
