/*
 * Holds the error screen's arguments in a raw map. Each getter casts by key and returns null for a
 * missing key.
 */
package navigation;

import java.util.HashMap;

/** The error screen's arguments. */
public final class ErrorFragmentArgs {

    @SuppressWarnings("rawtypes")
    public final HashMap arguments = new HashMap();

    public String getErrorTitle() {
        return (String) arguments.get("errorTitle");
    }

    public String getErrorDescription() {
        return (String) arguments.get("errorDescription");
    }
}
