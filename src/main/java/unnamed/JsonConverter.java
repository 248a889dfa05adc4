package unnamed;

/**
 * 同 JsonParser.
 */
public class JsonConverter extends JsonParser {
}
