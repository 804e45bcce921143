/*
 * Checks under Robolectric that CipherUtil.decrypt encodes a long query string into multi-line
 * text, that CipherUtil.encrypt restores it and turns input that is not BASE64 into an empty
 * string, and that app_name reads 电视台.
 */
package com.belvenix.util.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.belvenix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CipherUtilTest {

    /** q 和加密字段的编码：DES 加密后 BASE64，长文本按行折开，解回原文。 */
    @Test
    public void desBase64RoundTrip() {
        StringBuilder sb = new StringBuilder("uid=12&username=张三&time=1700000000");
        while (sb.length() < 200) sb.append("&pad=x");
        String plain = sb.toString();
        String coded = CipherUtil.decrypt(plain);
        assertNotEquals(plain, coded);
        assertTrue(coded.contains("\n"));
        assertEquals(plain, CipherUtil.encrypt(coded));
        assertEquals("", CipherUtil.encrypt("not base64 ***"));
        assertEquals("电视台", RuntimeEnvironment.getApplication().getString(R.string.app_name));
    }
}
