/*
 * Drives the download listener carried by the launched activity's WebView and checks, through
 * Robolectric's download manager shadow, which requests get queued with what title, type and
 * headers, and what happens when a download cannot start.
 */
package app.download

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.webkit.MimeTypeMap
import co.kr.prisavex.hymnbible.launchFromLauncher
import co.kr.prisavex.hymnbible.webViewOf
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FileDownloadListenerTest {
    /**
     * JUnit builds a new instance per test, so each test launches its own activity and starts with
     * no queued requests.
     */
    private val activity = launchFromLauncher()
    private val listener = shadowOf(webViewOf(activity)).downloadListener
    private val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)

    /**
     * Every call uses the same user agent and content type, so only the URL and disposition vary.
     */
    private fun download(url: String, contentDisposition: String) =
        listener.onDownloadStart(url, "agent/1", contentDisposition, "application/octet-stream", 10)

    @Test
    fun queuesRequestWithNameTypeAndHeaders() {
        // Gives the shadow MimeTypeMap a pdf entry; the expected type shows that the uppercase PDF
        // in the name still resolves to it.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        download("https://example.org/get?id=1", "attachment; filename=\"a b.PDF\"")

        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals("a b.PDF", request.title)
        assertEquals("application/pdf", request.mimeType)
        assertEquals("agent/1", request.requestHeaders.single { it.first == "User-Agent" }.second)
    }

    @Test
    fun fileNameBranches() {
        // Quotes and a trailing semicolon are dropped, and only the part after the last slash or
        // backslash is kept.
        val cases = listOf(
            "attachment; filename=song.mp3;" to "song.mp3",
            "inline; filename=\"../../etc/passwd\"" to "passwd",
            "attachment; filename=dir\\sub\\x.txt" to "x.txt",
            "" to "report.bin", // guessed from the URL and the octet-stream type
        )
        // Requests accumulate across the loop, so the i-th download is request i.
        cases.forEachIndexed { i, (disposition, expected) ->
            download("https://example.org/files/report.pdf", disposition)
            assertEquals(disposition, expected, shadowOf(downloads.getRequest(i.toLong())).title)
        }
    }

    @Test
    fun failedDownloadShowsToastAndAsksForWritePermission() {
        // DownloadManager.Request refuses schemes other than http and https, so this download
        // fails before anything is queued.
        download("ftp://example.org/a.pdf", "attachment; filename=a.pdf")

        assertEquals(0, downloads.requestCount)
        assertEquals("다운로드를 위해\n권한이 필요합니다.", ShadowToast.getTextOfLatestToast())
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(1004, asked.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions)
    }
}
