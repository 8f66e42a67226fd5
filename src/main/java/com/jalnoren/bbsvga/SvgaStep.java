package com.jalnoren.bbsvga;

/**
 * One step of an SVGA animation: the frames start..end (end -1: to the last frame), played count
 * times (-1: without end).
 */
public class SvgaStep {
    public int start;
    public int end;
    public int count;
    /** Until the step's first frame has been reported once. */
    public boolean first = true;

    public SvgaStep(int start, int end, int count) {
        this.start = start;
        this.end = end;
        this.count = count;
    }
}
