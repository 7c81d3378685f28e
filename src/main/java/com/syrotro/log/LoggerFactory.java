/*
 * Hands out one shared Logger that is created when the class loads.
 */
package com.syrotro.log;

/**
 * 日志单例
 */
public class LoggerFactory {
    private static final Logger logger = new Logger();

    public static Logger getLogger() {
        return logger;
    }
}
