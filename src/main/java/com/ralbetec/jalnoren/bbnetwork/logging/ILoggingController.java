package com.ralbetec.jalnoren.bbnetwork.logging;

/**
 * The logger of the network's requests, as the network hands it out.
 */
public interface ILoggingController {
}
