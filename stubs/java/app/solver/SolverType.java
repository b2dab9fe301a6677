/* Stand-in for the constraint solver's kinds of variable (bundled app/solver). */
package app.solver;

public enum SolverType {
    UNKNOWN
}
