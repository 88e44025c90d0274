/*
 * Abstract activity base that must handle adapter item clicks; adds no members.
 */
package com.mivorio.dev630353.app663243;

import android.widget.AdapterView;

public abstract class ActionBarListActivity
    extends MivorioActivity
    implements AdapterView.OnItemClickListener
{}
