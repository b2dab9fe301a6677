package com.almetor.common;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

public final class NavigationVisibilityListener implements NavController.OnDestinationChangedListener {
  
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
  public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
    // The filter and form screens hide the bottom navigation; every other destination shows it.
    int destinationId = destination.getId();
    if (destinationId == R.id.home) {
      activity.binding.buttonsNavigation.setVisibility(View.VISIBLE);
    } else if (destinationId == R.id.initial_dashboard) {
      activity.binding.buttonsNavigation.setVisibility(View.VISIBLE);
    } else if (destinationId == R.id.filtro_timbratura) {
      activity.binding.buttonsNavigation.setVisibility(View.GONE);
    } else if (destinationId == R.id.filtro_assenze) {
      activity.binding.buttonsNavigation.setVisibility(View.GONE);
    } else if (destinationId == R.id.marking) {
      activity.binding.buttonsNavigation.setVisibility(View.GONE);
    } else if (destinationId == R.id.absence) {
      activity.binding.buttonsNavigation.setVisibility(View.GONE);
    } else {
      activity.binding.buttonsNavigation.setVisibility(View.VISIBLE);
    }
  }
}
