/*
 * Keeps the state of one variable: an id, a fixed value once known, and a list of clients kept
 * without duplicates. setFinalValue and removeFromRows both call into each client and then empty
 * the list. reset returns the fields to their starting values so the object can be reused.
 */
package app.solver;

import java.util.Arrays;

public final class SolverVariable
  implements Comparable
{
  public boolean inGoal;
  public float constantValue;
  /**
   * Stays -1 until assigned; compareTo and toString rely on it.
   */
  public int id = -1;
  public int definitionId = -1;
  public int usageCount = 0;
  public boolean hasFinalValue = false;
  public final float[] strengths = new float[9];
  public final float[] weights = new float[9];
  /**
   * Starts with room for 16 clients and doubles when full; only the first clientCount slots count.
   */
  public SolverClient[] clients = new SolverClient[16];
  public int clientCount = 0;
  public int generation = 0;
  public SolverType type;

  public SolverVariable(SolverType type)
  {
    this.type = type;
  }

  /**
   * Scans by identity and ignores a client that is already present. A full array is doubled first,
   * so adding a 17th client grows the capacity from 16 to 32.
   */
  public final void addClient(SolverClient client)
  {
    int i = 0;
    int count;
    for (;;)
    {
      count = this.clientCount;
      if (i >= count)
        break;
      if (this.clients[i] == client)
        return;
      i++;
    }
    SolverClient[] current = this.clients;
    if (count >= current.length)
      this.clients = Arrays.copyOf(current, current.length * 2);
    SolverClient[] grown = this.clients;
    int index = this.clientCount;
    grown[index] = client;
    this.clientCount = (index + 1);
  }

  /**
   * Shifts every later entry left by one to close the gap; a client that is not in the list
   * changes nothing.
   */
  public final void removeClient(SolverClient client)
  {
    int count = this.clientCount;
    for (int j = 0; j < count; j++)
    {
      if (this.clients[j] == client)
      {
        while (j < count - 1)
        {
          SolverClient[] current = this.clients;
          current[j] = current[(j + 1)];
          j++;
        }
        this.clientCount -= 1;
        return;
      }
    }
  }

  public final void reset()
  {
    this.type = SolverType.UNKNOWN;
    this.usageCount = 0;
    this.id = -1;
    this.definitionId = -1;
    this.constantValue = 0.0F;
    this.hasFinalValue = false;
    int count = this.clientCount;
    for (int j = 0; j < count; j++)
      this.clients[j] = null;
    this.clientCount = 0;
    this.generation = 0;
    this.inGoal = false;
    Arrays.fill(this.weights, 0.0F);
  }

  /**
   * The value is stored before the clients are called, so they already see the final value. The
   * loop covers only the clients present on entry, and the list is emptied afterwards.
   */
  public final void setFinalValue(SolverSystem system, float value)
  {
    this.constantValue = value;
    this.hasFinalValue = true;
    int count = this.clientCount;
    this.definitionId = -1;
    for (int j = 0; j < count; j++)
      this.clients[j].updateFromFinalVariable(system, this, false);
    this.clientCount = 0;
  }

  /**
   * Orders by id, lower ids first.
   */
  public final int compareTo(Object other)
  {
    return this.id - ((SolverVariable)other).id;
  }

  /**
   * Passes the given row to each current client's updateFromRow, then empties the client list.
   */
  public final void removeFromRows(SolverSystem system, SolverClient row)
  {
    int count = this.clientCount;
    for (int j = 0; j < count; j++)
      this.clients[j].updateFromRow(system, row, false);
    this.clientCount = 0;
  }

  /**
   * Prints only the id, so a variable that was never assigned prints "-1".
   */
  public final String toString()
  {
    return "" + this.id;
  }
}
