package app.util;

/**
 * Base of the JSON parsers: parseObject turns one JSON object into a model object, parseArray a
 * whole array (see {@link LogUtil}).
 */
public abstract class JsonParser extends LogUtil {
}
