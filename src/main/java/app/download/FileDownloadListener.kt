/*
 * Handles WebView download requests by turning the Content-Disposition header into a file name,
 * picking a MIME type from its lowercased extension, and queuing the file with the system
 * DownloadManager. The WebView's cookies for the URL and the page's user agent are copied onto the
 * request so the server sees the same session. Any exception on that path is caught. If the
 * external-storage write permission is then missing, the user gets a toast and a permission
 * request, and the download is not retried here.
 */
package app.download

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import co.kr.prisavex.hymnbible.App
import java.net.URLDecoder
import java.util.Locale

class FileDownloadListener : DownloadListener {

    companion object {
        /**
         * Shared instance; the class holds no state, so one listener can serve any number of
         * WebViews.
         */
        val instance = FileDownloadListener()
    }

    override fun onDownloadStart(url: String, userAgent: String,
                                 contentDisposition: String, mimetype: String,
                                 contentLength: Long) {
        try {
            // URL-decodes the header and strips the usual prefix, e.g. attachment;
            // filename="a%20b.PDF" becomes "a b.PDF" with its quotes still on; the quotes are
            // removed further down.
            val decodedFileName = URLDecoder.decode(contentDisposition, "UTF-8").replace("attachment; filename=", "")

            var fileName = decodedFileName
            if (decodedFileName.isNotEmpty()) {
                val beforeFileNameStr = "filename="
                // A second search covers headers where filename= follows some other leading token,
                // such as inline; filename=x.pdf, which the replace above leaves whole.
                val fileNameStrIdx = decodedFileName.indexOf(beforeFileNameStr)
                if (fileNameStrIdx > -1) {
                    fileName = decodedFileName.substring(fileNameStrIdx + beforeFileNameStr.length).trim { it <= ' ' }
                }
                if (fileName.endsWith(";")) {
                    fileName = fileName.substring(0, fileName.length - 1)
                }

                if (fileName.startsWith("\"") && fileName.endsWith("\"")) {
                    fileName = fileName.substring(1, fileName.length - 1)
                }

            } else {
                fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
            }

            // Keeps only the text after the last / or \, so the destination is a bare name inside
            // Downloads; an empty, "." or ".." result falls back to URLUtil's guess from the URL
            // and MIME type.
            fileName = fileName.substringAfterLast('/').substringAfterLast('\\')
            if (fileName.isEmpty() || fileName == "." || fileName == "..") {
                fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
            }

            //***Notice *** to change the file extension with small letters
            val fileExt = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length)
            // With no dot, lastIndexOf gives -1, so the whole name becomes the extension;
            // lowercasing lets PDF map like pdf, and an unknown extension yields a null MIME type.
            val modFileExt = fileExt.lowercase(Locale.getDefault())
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(modFileExt)

            val request = DownloadManager.Request(Uri.parse(url))
            request.setMimeType(mimeType)
            val cookies = CookieManager.getInstance().getCookie(url)
            request.addRequestHeader("cookie", cookies)
            request.addRequestHeader("User-Agent", userAgent)
            request.setDescription("Downloading file...")
            request.setAllowedOverRoaming(true)
            request.setAllowedOverMetered(true)
            request.setTitle(fileName)
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The file is written to the public Downloads directory under the parsed name, and the
            // notification shows while downloading and stays after completion.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            val dm =
                App.getAppContext().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)
        } catch (e: Exception) {
            e.printStackTrace()

            val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
            val result =
                ContextCompat.checkSelfPermission(App.getAppContext(), permission)
            // Reached for any failure above, not only storage errors; permission is requested only
            // when not already granted, and otherwise the failure is just logged.
            if (result != PackageManager.PERMISSION_GRANTED) { // Do you have permission or not

                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        App.getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) { // Do you deny permission or not
                    Toast.makeText(
                        App.getAppContext(),
                        "다운로드를 위해\n권한이 필요합니다.",
                        Toast.LENGTH_LONG
                    ).show()
                    ActivityCompat.requestPermissions(
                        App.getCurrentActivity(),
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1004
                    ) // 1004 is the request code
                } else {

                    Toast.makeText(
                        App.getAppContext(),
                        "다운로드를 위해\n권한이 필요합니다.",
                        Toast.LENGTH_LONG
                    ).show()
                    ActivityCompat.requestPermissions(
                        App.getCurrentActivity(),
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1004
                    )
                }
            }
        }
    }
}
