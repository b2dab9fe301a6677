/*
 * Sets up the app's main screen. onCreate first restores the SessionManager and ProjectData
 * singletons from JSON that onSaveInstanceState wrote, then inflates the layout and ties the
 * bottom bar and action bar to the NavController of nav_host_fragment. Which tabs appear depends
 * on the session's activeModules flags. After navigating to the default tab, an incomplete session
 * user sends the app to SplashActivity, while a complete one is reported to Crashlytics and
 * Analytics. isFirstStart is set at the end of onCreate and cleared in the next onResume.
 */
package com.almetor.common

import android.content.Intent
import android.os.Bundle
import android.os.Debug
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.almetor.c6.cmn.models.common.ProjectData
import databinding.MainBinding
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import session.SessionManager
import utils.AppUtils
import androidx.viewbinding.ViewBindings

class MainActivity: AppCompatActivity(){

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    lateinit var binding: MainBinding
    lateinit var configuration: AppBarConfiguration
    /**
     * Looks the host fragment up on every read, so it only works once setContentView has added
     * nav_host_fragment; before that it throws IllegalStateException.
     */
    val navController: NavController
        get() {
            val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            if (fragment !is NavHostFragment) {
                throw IllegalStateException("Activity " + this + " does not have a NavHostFragment")
            }
            return fragment.navController ?: throw IllegalStateException("NavController is not available before onCreate()")
        }

    /**
     * Calls super.onCreate itself, so onCreate must call this in place of super. A key that is
     * absent leaves that singleton as it is; a key that is present replaces it with a new object
     * parsed by Gson.
     */
    fun restoreState(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null)
        {
            if (savedInstanceState.containsKey("globals")) SessionManager.instance = AppUtils.getGson().fromJson(savedInstanceState.getString("globals"), SessionManager::class.java)
            if (savedInstanceState.containsKey("projectData")) ProjectData.setInstance(AppUtils.getGson().fromJson(savedInstanceState.getString("projectData"), ProjectData::class.java))
        }
    }

    public override fun onBackPressed() { navController.navigateUp() }

    public override fun onCreate(savedInstanceState: Bundle?) {
        restoreState(savedInstanceState)

        // inflate the layout and bind the required views
        val view: View = layoutInflater.inflate(R.layout.activity_main, null, false)
        // The cast throws ClassCastException if the root of activity_main is not a
        // ConstraintLayout.
        val layout = view as ConstraintLayout
        // Holds the ID of the view being checked, so the exception at the end names the first one
        // missing. For example, if the host is found but the bar is not, it names
        // buttons_navigation.
        var missingId = R.id.nav_host_fragment
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.nav_host_fragment) != null) {
            missingId = R.id.buttons_navigation
            val navigationView = ViewBindings.findChildViewById<BottomNavigationView>(view, R.id.buttons_navigation)
            if (navigationView != null) {
                this.binding = MainBinding(layout, navigationView)
                setContentView(layout)

                val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
                val crashlytics = FirebaseCrashlytics.getInstance()
                // A null module map acts as empty, which leaves only laboralProfileFragment as a
                // tab.
                val permissionList = SessionManager.getInstance().activeModules ?: emptyMap()
                val bundleAnalytics = Bundle();

                val navigationMenu = binding.buttonsNavigation.menu
                val navigationOptions: HashSet<Int> = HashSet()
                var defaultNavOption: Int? = null
                // Comparing with true treats an absent key the same as false.
                if (true == permissionList[101]){
                    navigationOptions.add(R.id.projectFragment)
                    navigationMenu.findItem(R.id.projectFragment).isVisible = true
                    defaultNavOption = R.id.projectFragment
                }

                if (true == permissionList[102]){
                    navigationOptions.add(R.id.photoFragment)
                    navigationMenu.findItem(R.id.photoFragment).isVisible = true
                    // The project tab wins as default when both flags are set.
                    if (defaultNavOption==null){
                        defaultNavOption = R.id.photoFragment
                    }
                }


                // Only 102 set gives photoFragment; neither set gives laboralProfileFragment.
                defaultNavOption=defaultNavOption ?: R.id.laboralProfileFragment

                navigationOptions.add(R.id.laboralProfileFragment)

                val topLevelDestinations: HashSet<Int> = HashSet()
                topLevelDestinations.addAll(navigationOptions)
                // Top-level destinations show no Up arrow, and onSupportNavigateUp does not go up
                // from them.
                configuration = AppBarConfiguration.Builder(topLevelDestinations).build()

                //BottomBar Behaviour
                val navController = navController
                NavigationUI.setupActionBarWithNavController(this, navController, configuration)
                val bottomNavView = binding.buttonsNavigation
                NavigationUI.setupWithNavController(bottomNavView, navController)
                navController.addOnDestinationChangedListener(NavigationVisibilityListener(this))
                // Runs after the bar is linked, so the bar's selection follows this first
                // destination.
                navController.navigate(defaultNavOption, null, null)

                try {

                    // Any null or empty username, name or surname counts as no valid login.
                    if(SessionManager.getInstance()==null || SessionManager.getInstance().user==null || SessionManager.getInstance().user!!.username==null || SessionManager.getInstance().user!!.name==null || SessionManager.getInstance().user!!.surname==null ||
                            SessionManager.getInstance().user!!.username.isEmpty() || SessionManager.getInstance().user!!.name.isEmpty() || SessionManager.getInstance().user!!.surname.isEmpty()
                    ) {
                        val intent = Intent(this, SplashActivity::class.java)
                        // CLEAR_TOP plus finish() keeps the back button from coming back to this
                        // screen.
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        finish()
                        startActivity(intent)
                    } else {
                        // Skips reporting while a debugger is attached.
                        if (!Debug.isDebuggerConnected()) {
                            // report the user to Crashlytics
                            val userId = SessionManager.getInstance().user!!.idUser.toString()
                            crashlytics.setUserId(userId)
                            val username = SessionManager.getInstance().user!!.username
                            crashlytics.setCustomKey("username", username)

                            bundleAnalytics.putString(FirebaseAnalytics.Param.ITEM_ID, SessionManager.getInstance().user!!.idUser.toString())
                            bundleAnalytics.putString(FirebaseAnalytics.Param.ITEM_NAME, SessionManager.getInstance().user!!.username)
                            bundleAnalytics.putString(FirebaseAnalytics.Param.METHOD, "login")
                            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundleAnalytics)
                        }
                    }

                } catch (error: Exception) { }
                // Reached after the try even on the splash path, because any exception in the
                // check or reporting is caught.
                SessionManager.getInstance().isFirstStart = true
                return
            }
        }
        // Reached only when one of the two required views is absent.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun onSupportNavigateUp(): Boolean {
        val navController = navController
        navController.currentDestination
        // Falls back to the activity's own up handling when the NavController cannot go up, such
        // as on a top-level tab.
        return NavigationUI.navigateUp(navController, configuration) || super.onSupportNavigateUp()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    public override fun onResume() {
        super.onResume()
        // So isFirstStart is true only between onCreate and the first onResume.
        if (SessionManager.getInstance().isFirstStart) {
            SessionManager.getInstance().isFirstStart = false
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // These keys must match the ones restoreState reads.
        savedInstanceState.putString("globals", AppUtils.getGson().toJson(SessionManager.getInstance()))
        savedInstanceState.putString("projectData", AppUtils.getGson().toJson(ProjectData.getInstance()))
        super.onSaveInstanceState(savedInstanceState)
    }
}
