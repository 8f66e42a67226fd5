package com.ralbetec.jalnoren.ad.own.internal.bean;

/** An "OpenProgram" action: a mini program. */
public class AdOwnApplet {
    public int miniprogramType;
    public String miniprogramID;
    public String miniprogramPath;
}
