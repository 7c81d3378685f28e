package com.syrotro.logging;

/**
 * 与 com.syrotro.log.Logger 相同
 */
public class Logger extends com.syrotro.log.Logger {
}
