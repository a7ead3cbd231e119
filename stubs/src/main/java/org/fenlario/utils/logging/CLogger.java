// Stand-in for the fenlario platform that loads the plug-in: the platform logger, a thin wrapper
// over java.util.logging whose records carry the logger's class name as source (debug = FINE,
// info = INFO, warn = WARNING, error = SEVERE).
package org.fenlario.utils.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CLogger {
    private final Logger logger;

    public CLogger(String name) {
        this.logger = Logger.getLogger(name);
    }

    public void debug(String msg) {
        logger.logp(Level.FINE, logger.getName(), null, msg);
    }

    public void info(String msg) {
        logger.logp(Level.INFO, logger.getName(), null, msg);
    }

    public void warn(String msg) {
        logger.logp(Level.WARNING, logger.getName(), null, msg);
    }

    public void warn(String msg, Throwable t) {
        logger.logp(Level.WARNING, logger.getName(), null, msg, t);
    }

    public void error(String msg, Throwable t) {
        logger.logp(Level.SEVERE, logger.getName(), null, msg, t);
    }
}
