/*
 * Two outcomes a server request can report: success or failure.
 */
package commontypes;

/** The outcome of a server request. */
public enum ResponseStatus {
    OK,
    ERROR
}
