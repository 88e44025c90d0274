/*
 * Dashboard activity base that must also handle adapter item clicks; adds nothing else.
 */
package com.mivorio.dev630353.app663243;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity
    extends DashboardActivity
    implements AdapterView.OnItemClickListener
{}
