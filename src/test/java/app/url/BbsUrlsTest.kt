package app.url

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The forum page links a post opens with: its post page, or the update page for a post without an id. */
@RunWith(RobolectricTestRunner::class)
class BbsUrlsTest {

    @Test
    fun postLinkNamesThePostOrFallsBackToTheUpdatePage() {
        assertEquals("https://bbs.xrhome.example/hybrid-new/post/42", BbsUrls.buildPostUrl("42"))
        assertEquals("https://h5-assistant.vrhome.example/update", BbsUrls.buildPostUrl(""))
        assertEquals("https://h5-assistant.vrhome.example/update", BbsUrls.buildPostUrl(null))
    }

    @Test
    fun sharedLinkKeepsItsQueryOnThePostPage() {
        assertEquals(
            "https://bbs.xrhome.example/hybrid-new/post/42?from=share&uid=7",
            BbsUrls.mergeQueryUrl("42", "https://share.example/p?from=share&uid=7")
        )
    }
}
