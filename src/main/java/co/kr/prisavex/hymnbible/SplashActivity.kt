/*
 * The launcher activity shows a single WebView as its whole content and hands every download it
 * starts to the shared listener.
 */
package co.kr.prisavex.hymnbible

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import app.download.FileDownloadListener

class SplashActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.setDownloadListener(FileDownloadListener.instance)
        setContentView(webView)
    }
}
