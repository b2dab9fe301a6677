/*
 * Plain string concatenations; a null part comes out as "null". append also leaves the added text
 * in the builder that was passed in.
 */
package strings;

/** String joins of the root checks. */
public final class StringFormat {

    private StringFormat() {}

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** A binary's full path: the folder then the name. */
    public static String format(String path, String binary) {
        return path + binary;
    }

    public static String append(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
