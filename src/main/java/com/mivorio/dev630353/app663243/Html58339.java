/*
 * Hosts a WebView activity that loads bundled or configured web content and routes link clicks
 * either to the WebView or to other apps. onCreate configures the WebView and chooses the first
 * page from an intent extra, saved state or a string resource. PageClient decides per URL whether
 * to hand it to an external app, load it in place or let the WebView load it. PageClient also
 * toggles pageLoading and the refresh-item spinner. ChromeClient raises database quotas and
 * answers geolocation prompts; a prompt that needs a runtime permission is parked in
 * geoCallback/geoOrigin until onRequestPermissionsResult answers it.
 */
package com.mivorio.dev630353.app663243;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Html58339 extends MivorioActivity {
	/**
	 * Static, so the computed answer is shared by every instance and computed at most once per
	 * process.
	 */
	private static CachedBoolean actionBarNeeded = new CachedBoolean();
	/**
	 * Position of this class in R.array.activity_000_classes; stays -1 until onCreate finds a
	 * matching entry.
	 */
	int activityIndex = -1;
	WebView webView;


	/**
	 * Null until onCreateOptionsMenu runs, so every spinner update checks it first.
	 */
	MenuItem refreshItem;
    private int pendingIndex = -1;
	/**
	 * When true, shouldOverrideUrlLoading sends non-asset URLs to other apps instead of the
	 * WebView.
	 */
	private boolean openExternally = false;
	/**
	 * Set by PageClient so a menu created after a load has already started can still show the
	 * spinner.
	 */
	private boolean pageLoading = false;
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Holds a geolocation prompt while the location permission request is pending; cleared once
     * answered in onRequestPermissionsResult.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

	/**
	 * Looks up a public no-argument WebView method by name and invokes it; any lookup or
	 * invocation failure is swallowed, so the call quietly does nothing where the method is
	 * absent.
	 */
	private void callWebViewMethod(final String methodName) {
		if (webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(webView);
			} catch (NoSuchMethodException nsme) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
		}
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final boolean isActionBarNeeded() {
        if (!actionBarNeeded.isSet) {
            // The string comparison is always true, so the result depends only on whether
            // ActivityLookup.lookup finds something for this activity.
            actionBarNeeded.value = !"none".equals("none") || ActivityLookup.lookup(this) != null;
            actionBarNeeded.isSet = true;
        }
		return actionBarNeeded.value;
	}

	@Override
	protected final void initLayout() {
		setContentView(R.layout.webview_main);
	}

	protected final void showLoadingIndicator() {
        if (refreshItem != null) {
            MenuItemCompat.setActionView(refreshItem, R.layout.actionbar_indeterminate_progress);
		}
	}
	
	@Override
	public void onBackPressed() {
			super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Compares the full class name with package name plus each array entry; with package p and
		// entry "Html58339" the match is "p.Html58339".
		if (activityIndex == -1) {
			final String[] classes = getResources().getStringArray(R.array.activity_000_classes);
			final String className = this.getClass().getName();
			final String classPrefix = getPackageName() + ".";
			for (int i = 0; i < classes.length; i ++) {
				if (className.equals(classPrefix + classes[i])) {
					activityIndex = i;
					break;
				}
			}
		}

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.show();
		}
		
		//Enable Cookies
		CookieSyncManager.createInstance(this);

		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new ChromeClient());
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }
		webView.setWebViewClient(new PageClient());
		webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Keeps the WebView database under this app's private data directory.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);
        // Plugin state is only set on releases newer than ECLAIR_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
        	webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // zoomEnabled drives zoom support, pinch zoom, overview mode and wide viewport together;
        // the on-screen zoom buttons stay hidden either way.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        // Asks the system to view the download with its MIME type; if no app can handle it,
        // ShareIntents.openUrl gets the URL instead.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {     
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    ShareIntents.openUrl(webView.getContext(), url);
                }
            }
        });

		String initialPage = "";
		final Intent intent = getIntent();
		if (intent != null) {
			initialPage = intent.getStringExtra("com.mivorio.dev630353.app663243.NAVIGATION_PAGE");
		}
		if (initialPage != null && !initialPage.equals("")) {
			final String url = "file:///android_asset/Html58339" + initialPage;
			webView.loadUrl(url);
		} else if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Html58339_webview_content));
		}

		AdHelper.showAds(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
		// If a page is already loading when the menu is built, the spinner is shown at once.
		refreshItem = menu.findItem(R.id.refresh);
		if (pageLoading) {
			showLoadingIndicator();
		}
		return super.onCreateOptionsMenu(menu);
	}
	
    @Override
    protected void onDestroy() {		
        super.onDestroy();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Check if the key event was the Back button and if there's history
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
	        webView.goBack();
	        return true;
	    }
	    // If it wasn't the Back key or there's no web page history, bubble up to the default
	    // system behavior (probably exit the activity)
	    return super.onKeyDown(keyCode, event);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Consumes the refresh item even when there is no WebView to reload.
            case R.id.refresh:
            	if (webView != null) {
            		webView.reload();									
                  }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
	protected void onPause() {
    	super.onPause();
        // Pauses the WebView and stops cookie syncing; onResume reverses both in the opposite
        // order relative to super.
        callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
	}
    
	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the requests made in ChromeClient; an empty result array counts as
            // denied, and the origin is not remembered. With no pending prompt the case falls
            // through to super.
            case 1:
            	if (geoCallback != null && geoOrigin != null) {
            		boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            		geoCallback.invoke(geoOrigin, granted, false);
            		geoCallback = null;
            		geoOrigin = null;
            		break;
            	}
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
	protected void onResume() {
    	super.onResume();
        callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
	}
    
	@Override
	public void onSaveInstanceState(Bundle outState) {
        // Writes the WebView history that onCreate restores when no navigation extra is given.
        webView.saveState(outState);
	}

	@Override
	protected void onStart() {
        super.onStart();
	}

	@Override
	protected void onStop() {
        super.onStop();
	}

    /**
     * Routes page navigation and keeps the loading flag and refresh spinner in step with page
     * start and finish.
     */
    private final class PageClient extends WebViewClient {
    	/**
    	 * Last URL loaded or handed to another app; it is reloaded in place of about:blank.
    	 */
    	String lastUrl = "";
    	
        @Override
        public final void onLoadResource(WebView view, String url) {
        }
        @Override
        public final void onPageFinished(WebView view, String url) {
            // Clears the spinner and flushes cookies so the finished page's cookies persist.
            pageLoading = false;
            if (refreshItem != null) {
            	MenuItemCompat.setActionView(refreshItem, null);
            }
            CookieSyncManager.getInstance().sync();
        }
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageLoading = true;
            showLoadingIndicator();
        }
        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
        
        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
  
          return super.shouldInterceptRequest(view, url);
        }
        
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// Checks run in order: share URLs, then tel, mailto/geo/market and vnd.youtube
        	// schemes, then the general rule; returning true stops the WebView from loading the
        	// URL itself.
        	if (url != null && !url.equals("")) {
        		Uri uri = Uri.parse(url);
        		String scheme = null;
        		if (uri != null) {
        			scheme = uri.getScheme();
        		}

        		if (ShareIntents.isShareUrl(url) && ShareIntents.handleShareUrl(Html58339.this, url)) {
					return true;
				}
        		
        		if (scheme != null) {
        			// Opens the dialer without placing a call; if that fails, a toast is shown and
        			// the URL is still consumed.
        			if (scheme.equals("tel")) {
        				try {
        					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        					startActivity(intent);
        					lastUrl = url;
        					return true;
        				} catch (Exception e) {
        					Toast toast = Toast.makeText(getApplicationContext(), R.string.dialer_not_available, Toast.LENGTH_SHORT);
        					toast.show();			
        					return true;
        				}
        			} else if (scheme.equals("mailto") || scheme.equals("geo") || scheme.equals("market")) {
        				try {
        					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        					startActivity(intent);
        					lastUrl = url;
        					return true;			
        				} catch (Exception e) {
        					view.loadUrl(url);
        					lastUrl = url;
        					return true;
        				}
        			} else if (scheme.equals("vnd.youtube")) {				
        				try {
        					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        					startActivity(intent);
        					lastUrl = url;
        					return true;				 
        				
        				} catch (Exception e) {
        					view.loadUrl(url);
        					lastUrl = url;
        					return true;
        				}
        			}
        		}
        	}
        	
        	// General rule for URLs no scheme handler took.
        	boolean retVal = false;

        	if (openExternally) {
        		retVal = true;
        		try {
        			// Asset URLs always stay in the WebView; other URLs go to an external app and
        			// fall back to the WebView when no app accepts them.
        			if (!URLUtil.isAssetUrl(url)) {
        				try {
        					ShareIntents.openUrl(view.getContext(), url);
        					lastUrl = url;
        				} catch (ActivityNotFoundException e) {
        					view.loadUrl(url);
        					lastUrl = url;
        				}
        			} else {
        				view.loadUrl(url);
        				lastUrl = url;
        			}
        		} catch (Exception e) {
        			view.loadUrl(url);
        			lastUrl = url;
				}
        	} else {
        		// Only this asset URL returns false so the WebView loads it itself; about:blank is
        		// replaced by reloading lastUrl, and any other URL is loaded explicitly.
        		if 	(url.equals("file:///android_asset/webkit/")) {
        			retVal = false;
        		} else if (!url.equals("about:blank")) {
            		retVal = true;
					view.loadUrl(url);
					lastUrl = url;
            	} else {
            		retVal = true;
            		
            		view.loadUrl(lastUrl);            		 
            	}
        	}
        	return retVal;
        }
    }
    
    /**
     * Handles storage quota and geolocation requests from page content.
     */
    private final class ChromeClient extends WebChromeClient {
        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

        	// Grants twice the page's estimate, so an estimated 5 MB yields a 10 MB quota.
        	quotaUpdater.updateQuota(2 * estimatedSize);
       }

        @Override
        public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
            	// Without the location permission the prompt is parked; a rationale dialog sends
            	// OK to the permission request and Cancel or dismissal to a denial.
            	if (ContextCompat.checkSelfPermission(Html58339.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
	                geoCallback = callback;
	                geoOrigin = origin;
					if (ActivityCompat.shouldShowRequestPermissionRationale(Html58339.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
						String message = getString(R.string.location_permission_request);
						DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Html58339.this,
												new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
												1);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										geoCallback.invoke(geoOrigin, false, false);
										break;
								}
							}
						};
						DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialogInterface) {
								geoCallback.invoke(geoOrigin, false, false);
							}
						};
						new AlertDialog.Builder(Html58339.this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, listener)
								.setNegativeButton(android.R.string.cancel, listener)
								.setOnCancelListener(cancelListener)
								.create()
								.show();
					} else {
						// Request the permission. The result will be received in onRequestPermissionsResult().
						ActivityCompat.requestPermissions(Html58339.this,
								new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
								1);
					}
				} else {
					// Permission already held: allow the origin without retaining the decision.
					callback.invoke(origin, true, false);
				}
            } else {
            	// Geolocation is off for this activity, so every origin is denied.
            	callback.invoke(origin, false, false);
			}
        }
    }
    
}
