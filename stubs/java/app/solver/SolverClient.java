/* Stand-in for the constraint solver's row, told of a variable's changes (bundled app/solver). */
package app.solver;

public interface SolverClient {
    void updateFromFinalVariable(SolverSystem system, SolverVariable variable, boolean removeFromDefinition);

    void updateFromRow(SolverSystem system, SolverClient row, boolean removeFromDefinition);
}
