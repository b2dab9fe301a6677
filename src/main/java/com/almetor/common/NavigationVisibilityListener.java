package com.almetor.common;

import android.os.Bundle;
import android.view.View;

import m0.D_2;
import m0.n;
import m0.y_2;

public final class NavigationVisibilityListener implements n {
  
  public final MainActivity activity;
  
  public NavigationVisibilityListener(MainActivity activity) {
    this.activity = activity;
  }
  
  /**
   * Shows or hides the bottom navigation depending on the new destination.
   *
   * @param controller The controller whose destination changed
   * @param destination The new destination
   * @param arguments The arguments for the destination
   */
  @Override
  public final void a(D_2 controller, y_2 destination, Bundle arguments) {
    // Destinations not listed here leave the bottom navigation's visibility unchanged from the
    // previous destination.
    int destinationId = destination.r;
    if (destinationId == R.id.home) {
      activity.binding.bottomNavigation.setVisibility(View.VISIBLE);
    } else if (destinationId == R.id.initial_dashboard) {
      activity.binding.bottomNavigation.setVisibility(View.VISIBLE);
    } else if (destinationId == R.id.filtro_timbratura) {
      activity.binding.bottomNavigation.setVisibility(View.GONE);
    } else if (destinationId == R.id.filtro_assenze) {
      activity.binding.bottomNavigation.setVisibility(View.GONE);
    } else if (destinationId == R.id.marking) {
      activity.binding.bottomNavigation.setVisibility(View.GONE);
    } else if (destinationId == R.id.absence) {
      activity.binding.bottomNavigation.setVisibility(View.GONE);
    } else if (destinationId == R.id.loading) {
      activity.binding.bottomNavigation.setVisibility(View.VISIBLE);
    }
  }
}
