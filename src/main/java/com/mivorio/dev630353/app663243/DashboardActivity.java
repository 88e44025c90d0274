/*
 * Base activity for dashboard screens. onCreate either hides the action bar or finds this
 * activity's position in the dashboard class-name list. It shows an ad when the subclass asks for
 * one. The options menu inflates the dashboard menu and adds a share action. Selections go to a
 * share intent, then to MenuActions, then to the superclass.
 */
package com.mivorio.dev630353.app663243;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity
    extends MivorioActivity {
  /**
   * Stays -1 when the action bar is hidden or no dashboard entry matches this class.
   */
  int           dashboardIndex = -1;
  private ImageView adImage;

  protected abstract boolean shouldHideActionBar();

  protected abstract boolean shouldShowAd();

  @Override
  public void onBackPressed() {
    super.onBackPressed();

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);



    if (shouldHideActionBar()) {
      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {
        actionBar.hide();
      }
    }
    else if (dashboardIndex == -1) {
      // An entry matches only when the package name, a dot and the entry equal this class's fully
      // qualified name.
      String[] classNames = getDashboardClassNames();

      String className = getClass().getName();
      String classPrefix = getPackageName() + ".";

      for (int i = 0, n = classNames.length; i < n; i++) {
        if (className.equals(classPrefix + classNames[i])) {
          dashboardIndex = i;
          break;
        }
      }
    }

    if (shouldShowAd()) {
      // The view found with this id, if any, must be a LinearLayout for the cast to succeed.
      AdHelper.show(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    AdHelper.init();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();

    if(inflater != null) {
      inflater.inflate(R.menu.dashboard_options_menu, menu);
    }

    // The share item is added in code after the inflated items and always appears as an action.
    MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
    if (shareMenuItem != null) {
      shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
    }


    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the drawable references so the view stops holding images once the activity is
    // destroyed.
    if(adImage != null) {
      adImage.setImageDrawable(null);
      adImage.setBackgroundDrawable(null);
      adImage = null;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;

    switch(item.getItemId()) {
      case R.id.share: {
        Intent intent = ShareIntents.create(this);
        startActivity(intent);
        break;
      }
      default:
        // Returns false only when neither MenuActions nor the superclass handles the item.
        if(!MenuActions.handle(this, item)) {
          if(!super.onOptionsItemSelected(item))
            result = false;
        }
    }

    return result;
  }

  @Override
  protected void onPause() {
    super.onPause();


  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  @Override
  protected void onStart() {
    super.onStart();

  }

  @Override
  protected void onStop() {
    super.onStop();

  }
}
