/*
 * Robolectric tests that the app's Application singleton is the instance Robolectric created, and
 * that UrlParser splits an app link into scheme, host and query parameters.
 */
package com.prirenix.app000005;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.prirenix.app000005.common.utils.ImageLoader;
import com.prirenix.app000005.common.utils.UrlParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

    @Test
    public void startsTheAppAndItsImageLoader() {
        assertSame(RuntimeEnvironment.getApplication(), Application.getInstance());
        // Nothing in this test has loaded an image, so the loader reports this address as not
        // cached.
        assertFalse(ImageLoader.isImageCached("http://127.0.0.1:1/cover.png"));
    }

    @Test
    public void parsesAnAppLink() {
        UrlParser link = UrlParser.parse("wandu://book_detail?novel_id=12&from=push");
        assertEquals("wandu", link.getScheme());
        assertEquals("book_detail", link.getHost());
        assertEquals("12", link.getQueryParameter("novel_id"));
    }
}
