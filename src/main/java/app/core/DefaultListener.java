/*
 * A final class that implements eventbus.Observer and declares no members of its own.
 */
package app.core;

public final class DefaultListener implements eventbus.Observer {}
