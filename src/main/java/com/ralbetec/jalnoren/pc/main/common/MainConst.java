/*
 * Holds one shared string constant, "parent", for use as a key.
 */
package com.ralbetec.jalnoren.pc.main.common;

public class MainConst {
    public static final String PARENT_KEY = "parent";

}
