/*
 * Hosts a WebView that opens a fixed mobile page with JavaScript enabled and a cache-first policy,
 * and shows JavaScript alerts as native dialogs. The back key first steps back through the WebView
 * history. At the start of that history, a first press shows a toast and sets exitPending; a
 * second press within about 2 seconds finishes the activity and ends the process. exitHandler
 * clears the flag when its delayed message arrives.
 */
package com.briterix.lcs.ghlt.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.briterix.lcs.ghlt.R;
import com.briterix.lcs.ghlt.base.BaseActivity;

public class MyWebViewActivity extends BaseActivity{
	
	
	@BindView(R.id.mWebView)
	WebView webView;
	
	
    /**
     * Static, so the flag is shared by all instances of this activity; the first back press sets
     * it, and exitHandler clears it 2000 ms later.
     */
    private static boolean exitPending = false;  
    /**
     * Its only message is the delayed one from handleBackPress; handling it closes the window for
     * a second press.
     */
    Handler exitHandler = new Handler() {  
    	  
        @Override  
        public void handleMessage(Message msg) {  
            super.handleMessage(msg);  
            exitPending = false;  
        }  
  
    };  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_web_view);
		
		ButterKnife.bind(this);

		initWebView();
	}
	
	 /**
	  * Created at construction, before onCreate runs, so it is ready when initWebView installs it.
	  */
	 private WebChromeClient chromeClient = new WebChromeClient() {  
         @Override  
         public boolean onJsAlert(WebView view, String url, String message, JsResult result) {  
             AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());  
             builder.setMessage(message)  
                     .setPositiveButton("确定",null);  
             builder.setCancelable(false);  
             builder.create().show();  
             // confirm is called at once rather than from the button, so the page's script
             // continues without waiting for the dialog to close.
             result.confirm();  
             // Returning true tells the WebView that the alert was handled here, so it shows no
             // dialog of its own.
             return true;  
         }  
   
         @Override  
         public void onProgressChanged(WebView view, int newProgress) {  
   
         }  
   
         @Override  
         public void onReceivedTitle(WebView view, String title) {  
             super.onReceivedTitle(view, title);  
             Log.i("MyWebView", "网页标题:" + title);  
         }  
     };  

	public void initWebView() {

		webView = (WebView) findViewById(R.id.mWebView);
		webView.loadUrl("https://erp.example/wap");

		// A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
		// an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(chromeClient);


		WebSettings webset = webView.getSettings();
		webset.setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
		// network only when nothing is cached.
		webset.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	}
	 @Override  
		public boolean onKeyDown(int keyCode, KeyEvent event) {  
			boolean handled = false;
			// Back presses walk the page history first; the exit logic runs only when there is no
			// page to go back to.
			if (keyCode == KeyEvent.KEYCODE_BACK) {  
			            if (webView.canGoBack()) { 
			                webView.goBack();   
			                handled = true; 
			            } else {  
			                handleBackPress();  
			                handled = false;
			            }  
			        } else {  
			        	handled = super.onKeyDown(keyCode, event);
			        }  
			        return handled;
	    }  
	   
	  private void handleBackPress() {  
	        if (!exitPending) {  
	            exitPending = true;  
	            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();  
	            // Message 0 arrives after 2000 ms and resets exitPending, which ends the window
	            // for the second press.
	            exitHandler.sendEmptyMessageDelayed(0, 2000);
	              
	        } else {  
	        	// Finishes the activity and then terminates the whole process.
	        	finish();
	            System.exit(0);
	        }  
	    }  

	
}
