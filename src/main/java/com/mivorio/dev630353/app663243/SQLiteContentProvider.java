/*
 * An abstract ContentProvider base that holds a per-thread Boolean flag.
 */
package com.mivorio.dev630353.app663243;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

	private final ThreadLocal<Boolean> threadFlag = new ThreadLocal<Boolean>();

}
