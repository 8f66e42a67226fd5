// Stand-in for SVGAPlayer-Android's decoded animation, which no registry here serves: it keeps the
// raw file and draws nothing.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    final byte[] data;
    boolean antiAlias;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }
}
