/*
 * Declares one callback that receives a Bundle for each event.
 */
package app.analytics;

import android.os.Bundle;

public abstract interface AnalyticsListener
{
  public abstract void onEvent(Bundle bundle);
}
