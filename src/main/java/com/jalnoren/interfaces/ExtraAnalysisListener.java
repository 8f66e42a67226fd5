package com.jalnoren.interfaces;

import java.util.Map;

/**
 * Told the crash report's extra info whenever it changes.
 */
public interface ExtraAnalysisListener {

    void onRefresh(Map<String, String> extraInfo);
}
