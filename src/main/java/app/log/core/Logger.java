package app.log.core;

/**
 * A logger bound to one tag, made by LoggerFactory.
 */
public class Logger {
    public final String tag;

    Logger(String tag) {
        this.tag = tag;
    }
}
