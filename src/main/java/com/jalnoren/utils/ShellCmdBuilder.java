/*
 * Builds an "am start" command line from an optional action, an optional data URI and OR-ed flags,
 * then runs it as a separate process. Callers chain get(), the setters and execShellCmd.
 * isCmdStartActivity reads the meta-data switch that selects this route.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts an activity through the shell's activity manager ("am start"), for devices where the app
 * may not start other apps' activities itself (meta-data CMD_START_ACTIVITY).
 */
public class ShellCmdBuilder {

    private String action;
    private int flags;
    private String dataUri;

    public static boolean isCmdStartActivity() {
        return App.getMetaData().getBoolean("CMD_START_ACTIVITY", false);
    }

    public static ShellCmdBuilder get() {
        return new ShellCmdBuilder();
    }

    public ShellCmdBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public ShellCmdBuilder addFlags(int flags) {
        // Flags accumulate across calls: addFlags(0x10000000) followed by addFlags(0x04000000)
        // sends "-f 335544320".
        this.flags |= flags;
        return this;
    }

    public ShellCmdBuilder setDataUri(String uri) {
        dataUri = uri;
        return this;
    }

    public void execShellCmd() {
        List<String> cmd = new ArrayList<>();
        cmd.add("am");
        cmd.add("start");
        if (action != null) {
            cmd.add("-a");
            cmd.add(action);
        }
        if (dataUri != null) {
            cmd.add("-d");
            cmd.add(dataUri);
        }
        cmd.add("-f");
        // The flags are always sent, in decimal; with no addFlags call the command carries "-f 0".
        cmd.add(String.valueOf(flags));
        try {
            // Each argument is its own array element, so spaces in the URI are not split. exec
            // returns once the process is started, without waiting for am to finish.
            Runtime.getRuntime().exec(cmd.toArray(new String[0]));
        } catch (Exception e) {
            BBLogUtil.e("am start failed: " + e);
        }
    }
}
