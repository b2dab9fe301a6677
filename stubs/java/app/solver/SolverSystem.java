/* Stand-in for the constraint solver's system of rows (bundled app/solver). */
package app.solver;

public class SolverSystem {
}
