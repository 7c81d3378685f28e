/*
 * Returns a single com.syrotro.logging.Logger created when the class loads.
 */
package com.syrotro.logging;

/**
 * 与 com.syrotro.log.LoggerFactory 相同
 */
public class LoggerFactory {
    private static final Logger logger = new Logger();

    public static Logger getLogger() {
        return logger;
    }
}
