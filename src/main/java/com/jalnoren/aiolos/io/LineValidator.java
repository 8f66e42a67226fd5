package com.jalnoren.aiolos.io;

/**
 * Tells a whole line of a cache file from a damaged one (cut short by a crash while it was
 * written): a damaged line is empty or holds NUL or unreadable characters.
 */
public class LineValidator {

    public boolean isValidLine(String line) {
        return line != null && !line.isEmpty() && line.indexOf('\0') < 0 && line.indexOf('\uFFFD') < 0;
    }
}
